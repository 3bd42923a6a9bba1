/*
 * Menu that pairs a row of single-book slots with the player's inventory, backed by the spreader
 * item's own NBT. Books are loaded from the stack when the menu opens, and written back whenever a
 * book slot changes and again on close. Slot order is the book slots first, then 27 main inventory
 * slots, then 9 hotbar slots, and quickMove's index ranges rely on that order. The menu stays
 * valid only while findSpreader returns the same stack it was built with.
 */
package com.example.noarmor.client;

import com.example.noarmor.item.EnchantmentSpreaderItem;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class EnchantmentSpreaderContainer extends AbstractContainerMenu {
    private final Container bookSlots;
    private final ItemStack spreader;

    // 客户端构造函数
    public EnchantmentSpreaderContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        // The extra data carries the spreader stack, which is read back here to build the same
        // menu.
        this(id, playerInv, extraData.m_130267_());
    }

    public EnchantmentSpreaderContainer(int id, Inventory playerInv, ItemStack spreader) {
        super(ModMenuTypes.SPREADER_MENU.get(), id);
        this.spreader = spreader;
        this.bookSlots = new SimpleContainer(EnchantmentSpreaderItem.SLOTS);

        // 加载NBT数据
        if (!spreader.m_41619_()) {
            loadFromNBT();
        }

        // 添加书槽（9格，每格最多装1本书）
        for (int i = 0; i < EnchantmentSpreaderItem.SLOTS; i++) {
            final int slotIndex = i;
            // Slot i sits at x 12 + 20i, y 56, so slot 8 is at x 172, matching the frames the
            // screen draws.
            this.m_38897_(new Slot(bookSlots, i, 12 + i * 20, 56) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() == Items.f_42690_; // 只允许书
                }
                @Override
                public int m_6641_() {
                    return 1; // 每格最多1本书
                }
                @Override
                public void m_6654_() {
                    super.m_6654_();
                    // Saving on every change keeps the item's NBT current while the menu is open,
                    // not only when it closes.
                    saveToNBT(); // 内容变化时同步到物品NBT
                }
            });
        }

        // 添加玩家物品栏
        int playerInvY = 84;
        // Inventory indices 9 to 35 fill three rows 18 pixels apart starting at y 84. The hotbar's
        // indices 0 to 8 sit 58 below that, at y 142.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9,
                        8 + col * 18, playerInvY + row * 18));
            }
        }
        // 添加玩家快捷栏
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, playerInvY + 58));
        }
    }

    // 从物品NBT加载数据
    private void loadFromNBT() {
        // Creates the tag if it is absent. Each present slot key is parsed back into a stack, and
        // an empty result leaves the slot empty.
        CompoundTag tag = spreader.m_41784_();
        for (int i = 0; i < EnchantmentSpreaderItem.SLOTS; i++) {
            String key = EnchantmentSpreaderItem.SLOT_KEYS[i];
            if (tag.m_128441_(key)) {
                ItemStack book = ItemStack.m_41712_(tag.m_128469_(key));
                if (!book.m_41619_()) {
                    bookSlots.m_6836_(i, book);
                }
            }
        }
    }

    // 保存数据到物品NBT
    private void saveToNBT() {
        if (spreader.m_41619_()) return;
        for (int i = 0; i < EnchantmentSpreaderItem.SLOTS; i++) {
            ItemStack stack = bookSlots.m_8020_(i);
            if (stack.m_41619_()) {
                // Removing the key for an empty slot keeps a book that was taken out from coming
                // back on the next load.
                spreader.m_41749_(EnchantmentSpreaderItem.SLOT_KEYS[i]);
            } else {
                CompoundTag itemTag = new CompoundTag();
                stack.m_41739_(itemTag);
                spreader.m_41784_().m_128365_(EnchantmentSpreaderItem.SLOT_KEYS[i], itemTag);
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            result = stackInSlot.m_41777_();
            // With 9 book slots the menu holds 45 slots: 0 to 8 are books and 9 to 44 belong to
            // the player. The true flag fills the player's slots from the end, so the hotbar fills
            // first.
            if (index < 9) {
                if (!this.m_38903_(stackInSlot, 9, 45, true))
                    return ItemStack.f_41583_;
            } else {
                // Only the accepted book item moves in. It goes into the first free book slot, one
                // book per slot.
                if (stackInSlot.m_41720_() != Items.f_42690_)
                    return ItemStack.f_41583_;
                if (!this.m_38903_(stackInSlot, 0, 9, false))
                    return ItemStack.f_41583_;
            }
            // An emptied slot is cleared explicitly. Otherwise the slot is marked changed, which
            // for a book slot also saves the NBT.
            if (stackInSlot.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }

    /**
     * The comparison is by reference, so an equal but different stack does not keep the menu
     * valid.
     */
    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while its own spreader is in either hand or a curios "charm" slot.
        return findSpreader(player) == spreader;
    }

    @Override
    public void m_6877_(Player player) {
        // Books are written back before the base close logic runs.
        saveToNBT();
        super.m_6877_(player);
    }

    // 查找携带的扩散器（主手/副手/饰品栏）
    public static ItemStack findSpreader(Player player) {
        // The search order is main hand, off hand, then each curios "charm" slot, and the first
        // spreader found is returned. An empty stack means none was found, which is also the
        // result when the player has no curios inventory.
        ItemStack stack = player.m_21205_();
        if (stack.m_41720_() instanceof EnchantmentSpreaderItem) return stack;
        stack = player.m_21206_();
        if (stack.m_41720_() instanceof EnchantmentSpreaderItem) return stack;
        List<SlotResult> result = CuriosApi.getCuriosInventory(player)
                .map(handler -> handler.findCurios("charm"))
                .orElse(List.of());
        for (SlotResult r : result) {
            if (r.stack().m_41720_() instanceof EnchantmentSpreaderItem) {
                return r.stack();
            }
        }
        return ItemStack.f_41583_;
    }

    public ItemStack getSpreader() { return spreader; }
}
