/*
 * Loads the mod and checks which entries it registered. Items, mob effects and menu types under
 * the noarmor namespace must match exactly, in order. Each of the two creative tabs must hold its
 * items only once.
 */
package com.example.noarmor;

import static org.junit.jupiter.api.Assertions.*;

import com.example.noarmor.item.ModItems;

import host.Launcher;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class NoArmorModTest {

    /**
     * Keeps registry keys tagged "noarmor" and maps each one to its short name. The result stays
     * in registry key order, so the assertions below also check registration order.
     */
    private static List<String> noarmorIds(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("noarmor")).map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void loadingRegistersTheModAndFillsTabsOnce() throws Exception {
        Launcher.loadMod();

        // Comparing lists catches an extra, missing or reordered registration.
        assertEquals(List.of("totem_of_otherdying", "allsummon_horn", "master_of_ornament", "enchantment_spreader"),
                noarmorIds(ForgeRegistries.ITEMS));
        assertEquals(List.of("soul_recovery", "soul_enchantment"), noarmorIds(ForgeRegistries.MOB_EFFECTS));
        assertEquals(List.of("enchantment_spreader"), noarmorIds(ForgeRegistries.MENU_TYPES));

        // The tab handler is registered by the constructor and by its annotation, yet fills each tab once.
        assertEquals(List.of(ModItems.ALLSUMMON_HORN.get(), ModItems.MASTER_OF_ORNAMENT.get()),
                Launcher.TABS.get(CreativeModeTabs.f_256869_));
        // A second list with no repeated entries shows that the second tab was also filled only
        // once.
        assertEquals(List.of(ModItems.TOTEM_OF_OTHERDYING.get(), ModItems.ENCHANTMENT_SPREADER.get()),
                Launcher.TABS.get(CreativeModeTabs.f_256797_));
    }
}
