// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem() { super(new Properties().m_41487_(1)); }
}
