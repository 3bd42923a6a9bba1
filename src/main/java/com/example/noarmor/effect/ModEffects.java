/*
 * Registers the two noarmor mob effects through a Forge deferred register, each created by its
 * class constructor when registration runs.
 */
package com.example.noarmor.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    /**
     * Entries resolve only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "noarmor");

    public static final RegistryObject<MobEffect> SOUL_RECOVERY =
        EFFECTS.register("soul_recovery", SoulRecoveryEffect::new);

    public static final RegistryObject<MobEffect> SOUL_ENCHANTMENT =
        EFFECTS.register("soul_enchantment", SoulEnchantmentEffect::new);
}
