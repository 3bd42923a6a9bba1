/*
 * Client-only listeners on the Forge bus. A left-click in air or on a block with a spreader asks
 * the server to open its menu, and a left-click in air with a SummonHornItem that passes the
 * entity's m_6144_ check opens SummonHornScreen locally. A toggle button is also added to the
 * world-creation screen; it flips OrthodoxModeTracker's pending value and relabels itself.
 */
package com.example.noarmor.client;

import com.example.noarmor.OrthodoxModeTracker;
import com.example.noarmor.item.EnchantmentSpreaderItem;
import com.example.noarmor.item.SummonHornItem;
import com.example.noarmor.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        ItemStack stack = event.getItemStack();
        // SummonHorn
        if (event.getEntity().m_6144_() && stack.m_41720_() instanceof SummonHornItem) {
            // The horn screen is built directly on the client from the held stack, and no packet
            // is sent for it.
            Minecraft.m_91087_().m_91152_(new SummonHornScreen(stack));
        }
        // EnchantmentSpreader – 请求服务端打开GUI
        if (stack.m_41720_() instanceof EnchantmentSpreaderItem) {
            // Only a request goes out; nothing is opened on the client here.
            NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.OpenSpreaderScreenPacket());
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof EnchantmentSpreaderItem) {
            // Cancelling stops the block click's normal handling while the spreader is held, and
            // then the same open request is sent.
            event.setCanceled(true);
            NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.OpenSpreaderScreenPacket());
        }
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The choice stays pending until the first login, so it is offered before the world exists.
        if (!(event.getScreen() instanceof CreateWorldScreen screen)) return;
        // The button is 150 by 20, placed 160 pixels left of the right edge and 8 from the top. On
        // a 427-wide screen it starts at x 267.
        event.addListener(Button.m_253074_(orthodoxModeLabel(), button -> {
            OrthodoxModeTracker.setPending(!OrthodoxModeTracker.getPending());
            // The label is rebuilt after each toggle because it captures the on/off text when it
            // is created.
            button.m_93666_(orthodoxModeLabel());
        }).m_252987_(screen.f_96543_ - 160, 8, 150, 20).m_253136_());
    }

    private static Component orthodoxModeLabel() {
        // Fills the translation key's argument with the localized on or off text for the current
        // pending value.
        return Component.m_237110_("options.noarmor.orthodox_mode",
                Component.m_237115_(OrthodoxModeTracker.getPending() ? "options.on" : "options.off"));
    }
}
