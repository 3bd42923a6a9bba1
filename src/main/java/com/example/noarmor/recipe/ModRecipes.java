package com.example.noarmor.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Deferred registry for this mod's recipe serializers under the "noarmor" namespace; no recipe
 * type has entries yet.
 */
public class ModRecipes {
    /**
     * Entries added here only take effect if this register is attached to the mod event bus.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPES =
        DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "noarmor");
}
