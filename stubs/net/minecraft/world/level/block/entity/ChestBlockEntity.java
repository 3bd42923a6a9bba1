// Stand-in for Minecraft's ChestBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class ChestBlockEntity extends BlockEntity {
    public final SimpleContainer items = new SimpleContainer(27);

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (capability != ForgeCapabilities.ITEM_HANDLER) return super.getCapability(capability);
        // A new handler on each call, whereas Minecraft's chest hands back one cached handler.
        return LazyOptional.of((T) new IItemHandler() {
            @Override
            public int getSlots() { return items.m_6643_(); }
            @Override
            public ItemStack getStackInSlot(int slot) { return items.m_8020_(slot); }
        });
    }
}
