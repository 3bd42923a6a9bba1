/*
 * A beneficial mob effect whose m_6584_ override always returns false, so it has no periodic
 * behavior of its own.
 */
package com.example.noarmor.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SoulEnchantmentEffect extends MobEffect {
    public SoulEnchantmentEffect() {
        // The second argument is the effect color.
        super(MobEffectCategory.BENEFICIAL, 0x9B59B6);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // No periodic action; enchantments are applied/removed on add/remove
        return false;
    }
}
