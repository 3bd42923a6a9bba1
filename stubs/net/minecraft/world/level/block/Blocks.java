// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");

    public static Block register(String id) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation(id), new Block());
    }
}
