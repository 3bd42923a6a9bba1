// Stand-in for Forge's ScreenEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        Init(Screen screen) { super(screen); }

        public void addListener(GuiEventListener listener) { getScreen().children().add(listener); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}
