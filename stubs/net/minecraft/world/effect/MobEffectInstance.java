// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }

    public boolean tick(LivingEntity entity) {
        if (duration > 0 && effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
        // An infinite duration of -1 expires on its first tick here; the game keeps it.
        return --duration > 0;
    }
}
