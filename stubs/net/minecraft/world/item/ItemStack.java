// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }
    /**
     * Gives null for an empty stack, whereas Minecraft gives the air item.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int amount) { count -= amount; }
    public int getMaxStackSize() { return item.maxStackSize; }

    public ItemStack split(int amount) {
        ItemStack part = m_41777_();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41749_(String key) {
        if (tag != null) tag.m_128473_(key);
    }

    public boolean m_41793_() {
        return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    /**
     * Ignores any custom name in the tag, which Minecraft's hover name shows first.
     */
    public Component m_41786_() { return Component.m_237115_(item.getDescriptionId()); }

    public CompoundTag m_41739_(CompoundTag out) {
        if (m_41619_()) return out;
        out.putString("id", ForgeRegistries.ITEMS.getKey(item).toString());
        // Count is written as an int here, whereas Minecraft writes it as a byte.
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.getString("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }
}
