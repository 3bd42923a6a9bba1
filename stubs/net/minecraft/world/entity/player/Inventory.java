// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);
    public int f_35977_;

    public ItemStack getSelected() { return f_35974_.get(f_35977_); }

    @Override
    public int m_6643_() { return 41; }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 36 ? f_35974_.get(slot) : slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(0);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else f_35976_.set(0, stack);
    }

    /** Uses up the stack given; false when some is left. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack held : f_35974_) {
            if (!held.m_41619_() && ItemStack.isSameItemSameTags(held, stack)) {
                int moved = Math.max(0, Math.min(stack.m_41613_(), held.getMaxStackSize() - held.m_41613_()));
                held.m_41764_(held.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            // An empty slot takes the whole remainder here, even above the item's maximum stack
            // size, whereas Minecraft caps each slot at that size.
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.split(stack.m_41613_()));
        }
        return stack.m_41619_();
    }
}
