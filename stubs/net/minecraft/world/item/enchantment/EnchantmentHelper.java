// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    private static String key(ItemStack stack) {
        return stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        if (!stack.m_41782_()) return result;
        for (Tag tag : stack.m_41783_().m_128437_(key(stack), 10)) {
            CompoundTag entry = (CompoundTag) tag;
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.getString("id")));
            // Levels pass through unclamped, whereas Minecraft clamps them to 0 to 255.
            if (enchantment != null) result.put(enchantment, entry.m_128451_("lvl"));
        }
        return result;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("id", ForgeRegistries.ENCHANTMENTS.getKey(enchantment).toString());
            // Stored as an int here, whereas Minecraft writes the level as a short.
            entry.m_128405_("lvl", level);
            list.add(entry);
        });
        if (list.isEmpty()) stack.m_41749_(key(stack));
        else stack.m_41784_().m_128365_(key(stack), list);
    }
}
