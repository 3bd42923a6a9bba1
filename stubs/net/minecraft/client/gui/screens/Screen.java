// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final Component f_96539_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    public Component getTitle() { return f_96539_; }
    public List<GuiEventListener> children() { return children; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96547_ = new Font();
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
        // Only Init.Post is posted; Forge also posts Init.Pre before init.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void m_7856_() {}
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics graphics) {}
}
