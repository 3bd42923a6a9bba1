/*
 * A stack-size-1, epic-rarity item whose stack tag holds up to nine book stacks, one under each
 * SLOT_KEYS entry. Each stack gets an int SpreaderId the first time getSpreaderId is called.
 * Binding stores that id in the player's persistent data, and isBoundToPlayer compares the two
 * values. getAllSlotEnchantments reads the enchantments of every filled slot through
 * getStoredBook.
 */
package com.example.noarmor.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * 附魔传播器 —— 在9个槽位中各存储1本附魔书，可绑定到玩家。
 */
public class EnchantmentSpreaderItem extends Item {

    /**
     * SLOTS bounds every slot index check here and equals the length of SLOT_KEYS.
     */
    public static final int SLOTS = 9;
    public static final String[] SLOT_KEYS = {
            "Slot_0", "Slot_1", "Slot_2", "Slot_3", "Slot_4",
            "Slot_5", "Slot_6", "Slot_7", "Slot_8"
    };
    public static final String[] EQUIPMENT_NAMES = {
            "helmet", "chestplate", "leggings", "boots",
            "sword", "axe", "bow", "crossbow", "pickaxe"
    };

    public EnchantmentSpreaderItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Because getSpreaderId assigns an id when none is stored, showing the tooltip can write
        // to the stack's tag.
        int id = getSpreaderId(stack);
        if (id > 0) {
            tooltip.add(Component.m_237110_("tooltip.noarmor.enchantment_spreader.id", id));
        }
        tooltip.add(Component.m_237115_("tooltip.noarmor.enchantment_spreader.1"));
        tooltip.add(Component.m_237115_("tooltip.noarmor.enchantment_spreader.2"));
    }

    public static int getSpreaderId(ItemStack stack) {
        // A stored value of 0 counts as no id. In that case the stack's hashCode is used, 0
        // becomes 1, and the absolute value is stored. For example, a hashCode of -42 stores 42,
        // and later calls return 42.
        int id = stack.m_41784_().m_128451_("SpreaderId");
        if (id == 0) {
            id = stack.hashCode();
            if (id == 0) id = 1;
            stack.m_41784_().m_128405_("SpreaderId", Math.abs(id));
        }
        return Math.abs(stack.m_41784_().m_128451_("SpreaderId"));
    }

    public static void setSpreaderId(ItemStack stack, int id) {
        stack.m_41784_().m_128405_("SpreaderId", id);
    }

    public static int getBoundSpreaderId(Player player) {
        // A player with nothing bound reads 0.
        return player.getPersistentData().m_128451_("noarmor:bound_spreader_id");
    }

    public static void setBoundSpreaderId(Player player, int id) {
        player.getPersistentData().m_128405_("noarmor:bound_spreader_id", id);
    }

    public static boolean isBoundToPlayer(ItemStack stack, Player player) {
        int itemId = getSpreaderId(stack);
        int boundId = getBoundSpreaderId(player);
        // Requiring itemId > 0 means the unbound value of 0 never counts as a match. Calling
        // getSpreaderId here may assign an id to the stack.
        return itemId > 0 && itemId == boundId;
    }

    public static ItemStack getStoredBook(ItemStack stack, int slot) {
        // An out-of-range slot or an empty tag under the slot key both give an empty stack.
        if (slot < 0 || slot >= SLOTS) return ItemStack.f_41583_;
        CompoundTag bookTag = stack.m_41784_().m_128469_(SLOT_KEYS[slot]);
        if (bookTag.m_128456_()) return ItemStack.f_41583_;
        return ItemStack.m_41712_(bookTag);
    }

    public static void setStoredBook(ItemStack stack, int slot, ItemStack book) {
        if (slot < 0 || slot >= SLOTS) return;
        // Storing an empty stack removes the key, so getStoredBook later sees an empty tag. Any
        // other stack is saved whole into a new tag.
        if (book.m_41619_()) {
            stack.m_41784_().m_128473_(SLOT_KEYS[slot]);
        } else {
            CompoundTag bookTag = new CompoundTag();
            book.m_41739_(bookTag);
            stack.m_41784_().m_128365_(SLOT_KEYS[slot], bookTag);
        }
    }

    public static Map<Enchantment, Integer> getEnchantmentsForSlot(ItemStack stack, int slot) {
        ItemStack book = getStoredBook(stack, slot);
        // An empty slot gives an immutable empty map.
        if (book.m_41619_()) return Map.of();
        return EnchantmentHelper.m_44831_(book);
    }

    public static Map<Integer, Map<Enchantment, Integer>> getAllSlotEnchantments(ItemStack stack) {
        // LinkedHashMap keeps slots in order 0 to 8. Slots whose book has no enchantments are left
        // out.
        Map<Integer, Map<Enchantment, Integer>> result = new LinkedHashMap<>();
        for (int i = 0; i < SLOTS; i++) {
            Map<Enchantment, Integer> enchants = getEnchantmentsForSlot(stack, i);
            if (!enchants.isEmpty()) {
                result.put(i, enchants);
            }
        }
        return result;
    }
}
