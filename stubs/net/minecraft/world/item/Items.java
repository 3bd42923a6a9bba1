// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * A plain Item here, whereas Minecraft registers the enchanted book as its own item class.
     */
    public static final Item f_42690_ = register("enchanted_book", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42614_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42468_ = register("iron_helmet", new ArmorItem());
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem());
    public static final Item f_42470_ = register("iron_leggings", new ArmorItem());
    public static final Item f_42471_ = register("iron_boots", new ArmorItem());
    public static final Item f_42383_ = register("iron_sword", new SwordItem());
    public static final Item f_42386_ = register("iron_axe", new AxeItem());
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem());
    public static final Item f_42411_ = register("bow", new BowItem());
    public static final Item f_42717_ = register("crossbow", new CrossbowItem());

    public static Item register(String id, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
    }
}
