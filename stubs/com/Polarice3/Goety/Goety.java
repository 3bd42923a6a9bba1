// Stand-in for the Goety mod's registrations that NoArmor looks up by id.
package com.Polarice3.Goety;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Goety {
    public static final Item TOTEM_OF_ROOTS = Items.register("goety:totem_of_roots", new Item(new Item.Properties()));
    public static final Item DARK_WAND = Items.register("goety:dark_wand", new Item(new Item.Properties()));
    public static final Item SOUL_BOLT_FOCUS = Items.register("goety:soul_bolt_focus", new Item(new Item.Properties()));
    public static final Block DARK_ALTAR = Blocks.register("goety:dark_altar");
    public static final String CRAFT_DARK_WAND = "goety:goety/craft_dark_wand";
}
