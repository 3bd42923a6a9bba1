/*
 * Registers the spreader menu type under the "noarmor" namespace. IForgeMenuType.create uses the
 * buffer-reading container constructor, so the client builds its menu from the spreader stack sent
 * in the extra data.
 */
package com.example.noarmor.client;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "noarmor");

    public static final RegistryObject<MenuType<EnchantmentSpreaderContainer>> SPREADER_MENU =
            MENU_TYPES.register("enchantment_spreader",
                    () -> IForgeMenuType.create(EnchantmentSpreaderContainer::new));
}
