// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        /**
         * This and the next method ignore their settings, which Minecraft's Properties records.
         */
        public Properties m_41497_(Rarity rarity) { return this; }
        public Properties m_41486_() { return this; }
    }
}
