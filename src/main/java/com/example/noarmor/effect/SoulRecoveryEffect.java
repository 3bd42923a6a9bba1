package com.example.noarmor.effect;

import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Only players gain souls; any other living entity holding this effect is left unchanged.
 */
public class SoulRecoveryEffect extends MobEffect {
    public SoulRecoveryEffect() {
        // Beneficial category with a pale soul-blue particle and icon tint.
        super(MobEffectCategory.BENEFICIAL, 0x7FD4FF);
    }

    /**
     * Ticks once a second, so souls come back at a steady pace for as long as the effect lasts.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires whenever the remaining duration is a multiple of 20 ticks.
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Level I restores one soul a second, level II two.
        if (entity instanceof Player player) {
            SEHelper.increaseSouls(player, amplifier + 1);
        }
    }
}
