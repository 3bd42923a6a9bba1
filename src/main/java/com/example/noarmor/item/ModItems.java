/*
 * Four item types are declared under the noarmor namespace through one DeferredRegister. Each
 * RegistryObject holds its item only after ITEMS has registered with Forge, so the objects must
 * not be read before that.
 */
package com.example.noarmor.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * ITEMS must be registered with Forge before any RegistryObject below can return its item.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "noarmor");

    public static final RegistryObject<Item> TOTEM_OF_OTHERDYING =
            ITEMS.register("totem_of_otherdying", SubstituteDollItem::new);

    public static final RegistryObject<Item> ALLSUMMON_HORN =
            ITEMS.register("allsummon_horn", SummonHornItem::new);

    public static final RegistryObject<Item> MASTER_OF_ORNAMENT =
            ITEMS.register("master_of_ornament", OrnamentMasteryItem::new);

    public static final RegistryObject<Item> ENCHANTMENT_SPREADER =
            ITEMS.register("enchantment_spreader", EnchantmentSpreaderItem::new);
}
