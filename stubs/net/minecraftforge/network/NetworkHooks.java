// Stand-in for Forge's NetworkHooks.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerId;

    /**
     * Builds the menu and opens the client screen directly in this process, with window ids from a
     * counter, instead of sending Forge's open-screen packet.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);
        AbstractContainerMenu menu = provider.m_7208_(++containerId, player.m_150109_(), player);
        player.f_36096_ = menu;
        AbstractContainerMenu clientMenu = menu.getType().create(containerId, player.m_150109_(), buffer);
        Minecraft.m_91087_().m_91152_(
                MenuScreens.create(menu.getType(), clientMenu, player.m_150109_(), provider.getDisplayName()));
    }
}
