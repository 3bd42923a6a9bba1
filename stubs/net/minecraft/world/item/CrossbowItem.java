// Stand-in for Minecraft's CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem() { super(new Properties().m_41487_(1)); }
}
