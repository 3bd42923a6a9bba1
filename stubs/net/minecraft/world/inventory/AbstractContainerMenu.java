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

    /**
     * Fills only the first empty slot that accepts the stack, whereas Minecraft first merges into
     * matching stacks and can spread the stack over several slots.
     */
    protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
        for (int k = 0; k < to - from; k++) {
            Slot slot = f_38839_.get(reverse ? to - 1 - k : from + k);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_269060_(stack.split(slot.m_6641_()));
                return true;
            }
        }
        return false;
    }
}
