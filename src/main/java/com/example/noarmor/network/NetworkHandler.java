/*
 * Sets up one network channel with one empty packet type. When the server handles that packet, it
 * opens the enchantment spreader menu for the player who sent it. init must run before the packet
 * is sent or received. The version lambdas compare each side's protocol string with "1", so a peer
 * reporting any other string is refused.
 */
package com.example.noarmor.network;

import com.example.noarmor.client.EnchantmentSpreaderContainer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("noarmor", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void init() {
        // Message id 0. The encoder writes nothing and the decoder builds a fresh packet, so the
        // payload is empty and all state comes from the sender on the server.
        CHANNEL.registerMessage(0, OpenSpreaderScreenPacket.class,
                (packet, buf) -> { }, buf -> new OpenSpreaderScreenPacket(), OpenSpreaderScreenPacket::handle);
    }

    /**
     * Carries nothing: the server looks up the spreader the sender carries itself.
     */
    public static class OpenSpreaderScreenPacket {
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            // The work is queued to run on the main game thread instead of the network thread,
            // because it reads the player's items and opens a menu.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // getSender is null when the packet arrives on the client, so nothing opens there.
                if (player == null) return;
                ItemStack spreader = EnchantmentSpreaderContainer.findSpreader(player);
                // An empty stack from the lookup ends the request without any menu being opened.
                if (spreader.m_41619_()) return;
                // The carried stack goes into the open-menu buffer, which the client constructor
                // of the container reads.
                NetworkHooks.openScreen(player, new SimpleMenuProvider(
                        (id, playerInv, p) -> new EnchantmentSpreaderContainer(id, playerInv, spreader),
                        spreader.m_41786_()), buf -> buf.m_130055_(spreader));
            });
            // The packet is marked handled at once, before the queued work runs.
            ctx.get().setPacketHandled(true);
        }
    }
}
