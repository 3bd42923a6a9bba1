// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing; drawString returns 0, not the end x.
 */
public class GuiGraphics {
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_280480_(ItemStack stack, int x, int y) {}
    public void m_280153_(Font font, ItemStack stack, int x, int y) {}
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return 0; }
}
