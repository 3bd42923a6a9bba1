// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public void m_6877_(Player player) {}
    public void m_38946_() {}

    /** Merges into matching stacks first, then fills the first empty slot that takes the stack. */
    protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < to - from && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? to - 1 - k : from + k);
                ItemStack held = slot.m_7993_();
                int max = Math.min(slot.m_6641_(), stack.getMaxStackSize());
                if (pass == 0 && !held.m_41619_() && ItemStack.isSameItemSameTags(held, stack) && held.m_41613_() < max) {
                    int amount = Math.min(stack.m_41613_(), max - held.m_41613_());
                    held.m_41764_(held.m_41613_() + amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.split(max));
                    return true;
                }
            }
        }
        return moved;
    }
}
