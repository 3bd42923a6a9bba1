// Stand-in for Minecraft's ArmorItem.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem() { super(new Properties().m_41487_(1)); }
}
