// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    public static final Enchantment ALL_DAMAGE_PROTECTION = register("protection", item -> item instanceof ArmorItem);
    public static final Enchantment SHARPNESS =
            register("sharpness", item -> item instanceof SwordItem || item instanceof AxeItem);
    public static final Enchantment POWER_ARROWS = register("power", item -> item instanceof BowItem);

    private static Enchantment register(String id, Predicate<Item> category) {
        return ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), new Enchantment(category));
    }
}
