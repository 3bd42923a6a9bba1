// Stand-in for Forge's MobEffectEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class MobEffectEvent extends Event {
    private final LivingEntity entity;
    private final MobEffectInstance effect;

    MobEffectEvent(LivingEntity entity, MobEffectInstance effect) {
        this.entity = entity;
        this.effect = effect;
    }

    public LivingEntity getEntity() { return entity; }
    public MobEffectInstance getEffectInstance() { return effect; }

    public static class Added extends MobEffectEvent {
        public Added(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
    }

    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
    }
}
