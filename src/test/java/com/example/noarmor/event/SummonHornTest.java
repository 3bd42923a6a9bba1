/*
 * Tests how the summon horn is handled. Horns are held back from death drops and returned on a
 * respawn clone, and a horn in the world glows. A horn tagged RaidActive cannot be tossed. Closing
 * a container brings horns back to the player, and a sneaking left click in air opens the horn's
 * screen. Each test starts a new world, and horns are made with or without the RaidActive flag in
 * their tag.
 */
package com.example.noarmor.event;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.example.noarmor.client.SummonHornScreen;
import com.example.noarmor.item.ModItems;

import host.Launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SummonHornTest {
    private ServerPlayer player;

    @BeforeEach
    void startWorld() throws Exception {
        player = Launcher.startWorld(new HashMap<>());
    }

    /**
     * When raidActive is true, RaidActive is written as true into the horn's tag; otherwise the
     * horn carries no such entry.
     */
    private static ItemStack horn(boolean raidActive) {
        ItemStack horn = new ItemStack(ModItems.ALLSUMMON_HORN.get());
        if (raidActive) horn.m_41784_().m_128379_("RaidActive", true);
        return horn;
    }

    /**
     * Counts horn stacks, not horns, in f_35974_.
     */
    private static long horns(Player player) {
        return player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(ModItems.ALLSUMMON_HORN.get())).count();
    }

    @Test
    void hornsAreTakenFromTheDropsOfADeathAndGivenBackOnRespawn() {
        // Two tossed stacks are posted as death drops, and the handler removes the horn from the
        // list, leaving only the f_42383_ stack.
        List<ItemEntity> drops = new ArrayList<>(List.of(player.m_36176_(horn(false), false), player.m_36176_(new ItemStack(Items.f_42383_), false)));
        EVENT_BUS.post(new LivingDropsEvent(player, drops));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(Items.f_42383_));

        ServerPlayer respawned = new ServerPlayer(player.f_8924_, player.f_8924_.m_129783_(), "Player");
        // A clone posted with false brings no horn back. Posted again with true, it brings exactly
        // one.
        EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, false));
        assertEquals(0, horns(respawned));
        EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        assertEquals(1, horns(respawned));
    }

    @Test
    void aHornInTheWorldGlows() {
        // A tossed horn's item entity has the glowing tag, and another item's does not.
        assertTrue(player.m_36176_(horn(false), false).hasGlowingTag());
        assertFalse(player.m_36176_(new ItemStack(Items.f_42383_), false).hasGlowingTag());
    }

    @Test
    void aRaidActiveHornCannotBeTossedAndMakesRoomInAFullInventory() {
        // Tossing a RaidActive horn with true returns null, and the horn stays in the inventory as
        // the one horn counted.
        assertNull(player.m_36176_(horn(true), true));
        assertEquals(1, horns(player));

        Inventory inventory = player.m_150109_();
        // Fills slots 1 to 35 with RaidActive horns, except slot 20, which gets a non-horn. Slot 0
        // already holds the first horn.
        for (int slot = 1; slot < 36; slot++) inventory.m_6836_(slot, slot == 20 ? new ItemStack(Items.f_42383_) : horn(true));
        // Another refused toss pushes the non-horn out at the player's feet to make room, so 36
        // horns are now held.
        assertNull(player.m_36176_(horn(true), true));
        assertEquals(36, horns(player));
        List<ItemEntity> dropped = player.m_9236_().m_45976_(ItemEntity.class, new AABB(player.m_20183_()));
        assertTrue(dropped.get(0).m_32055_().m_150930_(Items.f_42383_));
        // With every slot a horn, no room can be made, so the toss goes through and returns an
        // entity.
        assertNotNull(player.m_36176_(horn(true), true));

        // A horn without the flag is tossed normally, even with a full inventory.
        assertTrue(player.m_36176_(horn(false), true).m_32055_().m_150930_(ModItems.ALLSUMMON_HORN.get()));
    }

    @Test
    void aClosingContainerSendsTaggedHornsAndAllButOneUntaggedHornBack() {
        SimpleContainer chest = new SimpleContainer(3);
        chest.m_6836_(0, horn(true));
        chest.m_6836_(1, horn(false));
        chest.m_6836_(2, horn(false));
        player.m_150109_().m_6836_(0, horn(false));
        // A stub menu whose first slot is player inventory slot 0, followed by the three chest
        // slots. Its shift-click moves nothing, and it is always valid.
        player.f_36096_ = new AbstractContainerMenu(null, 1) {
            {
                // The player's own slot comes first and is not the container's.
                m_38897_(new Slot(player.m_150109_(), 0, 0, 0));
                for (int slot = 0; slot < 3; slot++) m_38897_(new Slot(chest, slot, 0, 0));
            }

            @Override
            public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

            @Override
            public boolean m_6875_(Player player) { return true; }
        };
        // Closing takes the tagged horn and one of the two untagged horns out of the chest,
        // leaving the untagged horn in slot 1.
        player.closeContainer();

        assertTrue(chest.m_8020_(0).m_41619_());
        assertTrue(chest.m_8020_(1).m_150930_(ModItems.ALLSUMMON_HORN.get()));
        assertTrue(chest.m_8020_(2).m_41619_());
        // The player started with one horn and gains two, making three.
        assertEquals(3, horns(player));
    }

    @Test
    void sneakLeftClickInAirWithAHornOpensItsScreen() {
        Minecraft minecraft = Minecraft.m_91087_();
        player.m_21008_(InteractionHand.MAIN_HAND, horn(false));
        minecraft.m_91152_(null);
        // Without sneaking, a left click in air opens no screen.
        EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        assertNull(minecraft.f_91080_);

        // While sneaking, the same click opens SummonHornScreen, whose title is the horn's name.
        player.setShiftKeyDown(true);
        EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        assertEquals("Allsummon Horn", assertInstanceOf(SummonHornScreen.class, minecraft.f_91080_).getTitle().getString());
    }
}
