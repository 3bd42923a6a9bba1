// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /**
     * Minecraft holds these as resource keys.
     */
    public static final ResourceLocation f_256869_ = new ResourceLocation("tools_and_utilities");
    public static final ResourceLocation f_256797_ = new ResourceLocation("combat");
}
