// Stand-in for Minecraft's Create World screen.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    public CreateWorldScreen() { super(Component.m_237115_("selectWorld.create")); }
}
