// Stand-in for Minecraft's BlockEntity with Forge's capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    public <T> LazyOptional<T> getCapability(Capability<T> capability) { return LazyOptional.empty(); }
}
