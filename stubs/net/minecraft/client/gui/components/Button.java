// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }
    public void m_93666_(Component message) { this.message = message; }
    public void m_5691_() { onPress.onPress(this); }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * Position and size are ignored, so the built button has no bounds, unlike the game's.
         */
        public Builder m_252987_(int x, int y, int width, int height) { return this; }
        public Button m_253136_() { return new Button(message, onPress); }
    }
}
