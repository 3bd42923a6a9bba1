package com.example.noarmor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.noarmor.item.EnchantmentSpreaderItem;
import com.example.noarmor.item.ModItems;

import host.Launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class EnchantmentSpreaderMenuTest {
    private final Minecraft minecraft = Minecraft.m_91087_();

    private static ServerPlayer playerHolding(ItemStack stack) throws Exception {
        ServerPlayer player = Launcher.startWorld(new HashMap<>());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    private EnchantmentSpreaderContainer leftClickInAir(ServerPlayer player) {
        minecraft.m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        return (EnchantmentSpreaderContainer) player.f_36096_;
    }

    @Test
    void tooltipShowsAStableIdThenTwoLines() {
        ItemStack spreader = new ItemStack(ModItems.ENCHANTMENT_SPREADER.get());
        List<Component> tooltip = new ArrayList<>();
        spreader.m_41720_().m_7373_(spreader, null, tooltip, null);

        int id = EnchantmentSpreaderItem.getSpreaderId(spreader);
        assertTrue(id > 0);
        assertEquals(id, EnchantmentSpreaderItem.getSpreaderId(spreader));
        assertEquals(List.of("Spreader ID: " + id, "Holds one enchanted book for each armor piece and weapon kind",
                "Bound and worn as a charm, it lends them to your servants for souls"),
                tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void leftClickWithTheSpreaderOpensItsMenuAndScreen() throws Exception {
        ItemStack spreader = new ItemStack(ModItems.ENCHANTMENT_SPREADER.get());
        ServerPlayer player = playerHolding(spreader);

        assertSame(spreader, leftClickInAir(player).getSpreader());
        EnchantmentSpreaderScreen screen = assertInstanceOf(EnchantmentSpreaderScreen.class, minecraft.f_91080_);
        assertEquals("Enchantment Spreader", screen.getTitle().getString());
        // Over the first template icon, so its tooltip is drawn as well.
        screen.m_88315_(new GuiGraphics(), (427 - 194) / 2 + 13, (240 - 166) / 2 + 30, 0);

        minecraft.m_91152_(null);
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player)));
        assertInstanceOf(EnchantmentSpreaderScreen.class, minecraft.f_91080_);
    }

    @Test
    void leftClickWithAnythingElseOpensNothing() throws Exception {
        ServerPlayer player = playerHolding(new ItemStack(Items.f_42383_));
        minecraft.m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player)));
        assertNull(minecraft.f_91080_);
        assertSame(player.f_36095_, player.f_36096_);
    }

    @Test
    void bookSlotsTakeOneEnchantedBookEachAndWriteItIntoTheSpreader() throws Exception {
        ItemStack spreader = new ItemStack(ModItems.ENCHANTMENT_SPREADER.get());
        ServerPlayer player = playerHolding(spreader);
        EnchantmentSpreaderContainer menu = leftClickInAir(player);
        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantmentHelper.m_44865_(Map.of(Enchantments.SHARPNESS, 3), book);

        assertFalse(menu.f_38839_.get(4).m_5857_(new ItemStack(Items.f_42383_)));
        menu.f_38839_.get(4).m_269060_(book);
        assertEquals(Map.of(Enchantments.SHARPNESS, 3), EnchantmentSpreaderItem.getEnchantmentsForSlot(spreader, 4));

        // Shift-click: menu slots 9-35 are inventory slots 9-35.
        player.m_150109_().m_6836_(9, book.m_41777_());
        player.m_150109_().m_6836_(10, new ItemStack(Items.f_42383_));
        assertTrue(menu.m_7648_(player, 10).m_41619_());
        assertTrue(player.m_150109_().m_8020_(10).m_150930_(Items.f_42383_));
        menu.m_7648_(player, 9);
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        assertEquals(Map.of(Enchantments.SHARPNESS, 3), EnchantmentSpreaderItem.getEnchantmentsForSlot(spreader, 0));
        menu.m_7648_(player, 0);
        assertTrue(EnchantmentSpreaderItem.getStoredBook(spreader, 0).m_41619_());
        assertTrue(player.m_150109_().m_8020_(8).m_150930_(Items.f_42690_));

        // Opened again, the client's menu shows the book the spreader holds.
        player.closeContainer();
        leftClickInAir(player);
        EnchantmentSpreaderScreen screen = (EnchantmentSpreaderScreen) minecraft.f_91080_;
        assertTrue(screen.getMenu().f_38839_.get(4).m_7993_().m_150930_(Items.f_42690_));

        // Valid while carried, in hand or as a charm, and not after.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertFalse(menu.m_6875_(player));
        CuriosApi.getCuriosInventory(player).orElse(null).setEquippedCurio("charm", 0, spreader);
        assertTrue(menu.m_6875_(player));
    }
}
