// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen f_91080_;
    public Player f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Uses a fixed 427 by 240 size, not the window's scaled size.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }
}
