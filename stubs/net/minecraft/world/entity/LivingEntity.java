// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = new RandomSource();
    /**
     * Health starts at 20 with no max-health attribute behind it.
     */
    private float health = 20;

    protected LivingEntity(Level level) { super(level); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public RandomSource m_217043_() { return random; }

    /** As in Forge, Added is posted before the effect is put in place. */
    public boolean m_7292_(MobEffectInstance effect) {
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect));
        // A new instance replaces any existing one of the same effect; the game merges them,
        // keeping the longer or stronger.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /** As in Forge, Remove is posted before the effect is taken off. */
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effects.get(effect)))) return false;
        return effects.remove(effect) != null;
    }

    public float getHealth() { return health; }

    public boolean m_6084_() { return health > 0; }

    public void hurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        // Damage goes straight to health, with no armour, invulnerability frames or death
        // handling.
        if (!MinecraftForge.EVENT_BUS.post(event)) health -= event.getAmount();
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance effect : List.copyOf(effects.values())) {
            if (!effect.tick(this)) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, effect));
                effects.remove(effect.m_19544_());
            }
        }
    }
}
