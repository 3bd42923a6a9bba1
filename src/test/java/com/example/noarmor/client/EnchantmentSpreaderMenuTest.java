/*
 * Tests the enchantment spreader's tooltip and how left clicks open its menu and screen. It also
 * tests how the menu's book slots read and write enchanted books stored in the spreader stack.
 * Each menu test starts a new world with a stack in hand, posts interaction events, and then
 * inspects the player's open container and the client screen.
 */
package com.example.noarmor.client;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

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
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class EnchantmentSpreaderMenuTest {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private ServerPlayer player;

    /**
     * Starts a fresh world and puts the stack in the new player's main hand. It closes any screen
     * so each check starts with none open, and returns the same stack so tests can compare
     * identity.
     */
    private ItemStack hold(ItemStack stack) throws Exception {
        player = Launcher.startWorld(new HashMap<>());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        minecraft.m_91152_(null);
        return stack;
    }

    private EnchantmentSpreaderContainer leftClickInAir() {
        EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        // The menu is read from the player's open-container field; the cast fails if anything else
        // was opened.
        return (EnchantmentSpreaderContainer) player.f_36096_;
    }

    @Test
    void tooltipShowsAStableIdThenTwoLines() {
        ItemStack spreader = new ItemStack(ModItems.ENCHANTMENT_SPREADER.get());
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is built with a null level and a null flag.
        spreader.m_41720_().m_7373_(spreader, null, tooltip, null);
        // The id must be positive and must come back the same on a second read.
        int id = EnchantmentSpreaderItem.getSpreaderId(spreader);
        assertTrue(id > 0);
        assertEquals(id, EnchantmentSpreaderItem.getSpreaderId(spreader));
        assertEquals(List.of("Spreader ID: " + id, "Holds one enchanted book for each armor piece and weapon kind",
                "Bound and worn as a charm, it lends them to your servants for souls"),
                tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void leftClickWithTheSpreaderAndOnlyWithItOpensItsMenuAndScreen() throws Exception {
        ItemStack spreader = hold(new ItemStack(ModItems.ENCHANTMENT_SPREADER.get()));
        // assertSame shows the menu holds the very stack in hand, not a copy, which is why writes
        // through the menu reach the spreader.
        assertSame(spreader, leftClickInAir().getSpreader());
        EnchantmentSpreaderScreen screen = assertInstanceOf(EnchantmentSpreaderScreen.class, minecraft.f_91080_);
        assertEquals("Enchantment Spreader", screen.getTitle().getString());
        // Rendering with the mouse at 130, 68 only has to finish without throwing.
        screen.m_88315_(new GuiGraphics(), 130, 68, 0);

        minecraft.m_91152_(null);
        // A left click on a block is cancelled while the spreader is held, and it opens the screen
        // again.
        assertTrue(EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player)));
        assertInstanceOf(EnchantmentSpreaderScreen.class, minecraft.f_91080_);

        // With another item in hand, neither left click opens anything, and the block click is not
        // cancelled.
        hold(new ItemStack(Items.f_42383_));
        EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        assertFalse(EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player)));
        assertNull(minecraft.f_91080_);
    }

    @Test
    void bookSlotsTakeOneEnchantedBookEachAndWriteItIntoTheSpreader() throws Exception {
        ItemStack spreader = hold(new ItemStack(ModItems.ENCHANTMENT_SPREADER.get()));
        EnchantmentSpreaderContainer menu = leftClickInAir();
        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantmentHelper.m_44865_(Map.of(Enchantments.SHARPNESS, 3), book);

        // Book slot 4 refuses a stack that is not a book.
        assertFalse(menu.f_38839_.get(4).m_5857_(new ItemStack(Items.f_42383_)));
        // Placing the book in slot 4 writes its Sharpness 3 straight into the spreader's data for
        // slot 4.
        menu.f_38839_.get(4).m_269060_(book);
        assertEquals(Map.of(Enchantments.SHARPNESS, 3), EnchantmentSpreaderItem.getEnchantmentsForSlot(spreader, 4));

        // Shift-click: menu slots 9-35 are inventory slots 9-35, 36-44 the hotbar.
        player.m_150109_().m_6836_(9, book.m_41777_());
        player.m_150109_().m_6836_(10, new ItemStack(Items.f_42383_));
        // Shift-clicking menu index 10, which holds a non-book, moves nothing. The result is empty
        // and inventory slot 10 keeps its stack.
        assertTrue(menu.m_7648_(player, 10).m_41619_());
        assertTrue(player.m_150109_().m_8020_(10).m_150930_(Items.f_42383_));
        // Menu index 9 holds the book copy. Shift-clicking it sends the book to book slot 0 and
        // empties inventory slot 9.
        menu.m_7648_(player, 9);
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        assertEquals(Map.of(Enchantments.SHARPNESS, 3), EnchantmentSpreaderItem.getEnchantmentsForSlot(spreader, 0));
        // Shift-clicking book slot 0 clears it from the spreader, and the book turns up in
        // inventory slot 8.
        menu.m_7648_(player, 0);
        assertTrue(EnchantmentSpreaderItem.getStoredBook(spreader, 0).m_41619_());
        assertTrue(player.m_150109_().m_8020_(8).m_150930_(Items.f_42690_));

        // Opened again, the client's menu shows the book the spreader holds.
        player.closeContainer();
        leftClickInAir();
        // The screen's own menu must show the book in slot 4, so the stored data reaches the
        // client side.
        assertTrue(((EnchantmentSpreaderScreen) minecraft.f_91080_).getMenu().f_38839_.get(4).m_7993_().m_150930_(Items.f_42690_));

        // Valid while carried, in hand or as a charm, and not after.
        var curios = CuriosApi.getCuriosInventory(player).orElse(null);
        // With a different spreader in the charm slot and the hand emptied, the menu is no longer
        // valid, because it looks for its own stack.
        curios.setEquippedCurio("charm", 0, new ItemStack(ModItems.ENCHANTMENT_SPREADER.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertFalse(menu.m_6875_(player));
        // With the menu's own stack back in the charm slot, the menu is valid again.
        curios.setEquippedCurio("charm", 0, spreader);
        assertTrue(menu.m_6875_(player));
    }
}
