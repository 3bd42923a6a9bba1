/*
 * Checks the Orthodox Mode toggle on the create-world screen. It also covers what an orthodox
 * world does: armor is refused, direct hits are weakened, a one-time starter kit is given, and the
 * Soul Recovery effect restores souls. Each helper loads the mod, clears OrthodoxModeTracker and
 * presses the screen's first button before a new world starts. The choice made on the screen
 * therefore decides the mode of the next world started, and the tracker must be cleared for each
 * test to start clean.
 */
package com.example.noarmor;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.entities.Owned;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.noarmor.effect.ModEffects;
import com.example.noarmor.item.EnchantmentSpreaderItem;

import host.Launcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class OrthodoxModeTest {

    /**
     * Opens a new create-world screen and presses its first child button the given number of
     * times. One press reads on and two read off, so each press flips the choice.
     */
    private static Button pressOrthodoxModeButton(int times) throws Exception {
        Launcher.loadMod();
        // Clearing first means a choice left from an earlier test cannot carry into this one.
        OrthodoxModeTracker.clear();
        Minecraft.m_91087_().m_91152_(new CreateWorldScreen());
        // The cast relies on the screen's first child being the toggle button.
        Button button = (Button) Minecraft.m_91087_().f_91080_.children().get(0);
        for (int press = 0; press < times; press++) button.m_5691_();
        return button;
    }

    /**
     * Makes zero presses for off or one for on, then starts a world with an empty save map and
     * returns its player.
     */
    private static ServerPlayer world(boolean orthodox) throws Exception {
        pressOrthodoxModeButton(orthodox ? 1 : 0);
        return Launcher.startWorld(new HashMap<>());
    }

    /**
     * Each step ticks the whole server once, not just this player.
     */
    private static void tick(Player player, int ticks) {
        for (int tick = 0; tick < ticks; tick++) ((ServerPlayer) player).f_8924_.tick();
    }

    /**
     * Returns the item types of the non-empty stacks in f_35974_, in slot order, so empty slots do
     * not affect the assertions.
     */
    private static List<Item> items(Player player) {
        return player.m_150109_().f_35974_.stream().filter(stack -> !stack.m_41619_()).map(ItemStack::m_41720_).toList();
    }

    @Test
    void theCreateWorldChoiceBecomesTheWorldsAtFirstLoginAndIsSavedWithIt() throws Exception {
        // After one press, the world started next takes the on choice.
        assertEquals("Orthodox Mode: options.on", pressOrthodoxModeButton(1).getMessage().getString());
        Map<String, CompoundTag> files = new HashMap<>();
        MinecraftServer server = Launcher.startWorld(files).f_8924_;
        // The mode belongs to the whole world, so another dimension of the same server reports it
        // as enabled too.
        assertTrue(OrthodoxModeTracker.isEnabled(server.getLevel("the_nether")));
        // A player who joins later finds the world still orthodox.
        server.m_6846_().placeNewPlayer(new ServerPlayer(server, server.m_129783_(), "Later"));
        assertTrue(OrthodoxModeTracker.isEnabled(server.m_129783_()));
        // saveAll writes into the files map. A world restarted from that same map keeps the mode.
        server.saveAll();
        assertTrue(OrthodoxModeTracker.isEnabled(Launcher.startWorld(files).m_9236_()));

        // With no press, the new world is not orthodox.
        assertFalse(OrthodoxModeTracker.isEnabled(world(false).m_9236_()));
        // A second press turns the choice back off, and the next world is not orthodox.
        assertEquals("Orthodox Mode: options.off", pressOrthodoxModeButton(2).getMessage().getString());
        assertFalse(OrthodoxModeTracker.isEnabled(Launcher.startWorld(new HashMap<>()).m_9236_()));
    }

    @Test
    void armorCannotBeWornAndDirectHitsDoFivePercentOnlyInOrthodoxMode() throws Exception {
        // The same steps run for an orthodox and a plain world, and each check expects the result
        // that matches its mode.
        for (boolean orthodox : new boolean[] {true, false}) {
            Player player = world(orthodox);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42468_));
            // post returns true when a handler cancels the event. Using this item from the hand is
            // therefore cancelled exactly when the world is orthodox.
            assertEquals(orthodox, EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));

            Owned target = new Owned(player.m_9236_());
            target.hurt(new DamageSource(player, player), 10);
            // The target starts at 20 health. In orthodox mode the direct 10-point hit deals 5
            // percent, 0.5, leaving 19.5. Otherwise the full 10 leaves 10.
            assertEquals(orthodox ? 19.5f : 10f, target.getHealth());
            // The player is behind this hit but did not make it, as with a projectile.
            target.hurt(new DamageSource(target, player), 5);
            // The indirect 5-point hit lands in full in both modes: 19.5 drops to 14.5, and 10
            // drops to 5.
            assertEquals(orthodox ? 14.5f : 5f, target.getHealth());

            Inventory inventory = player.m_150109_();
            inventory.f_35975_.set(3, new ItemStack(Items.f_42468_));
            tick(player, 10);
            // Ten ticks after the piece is put into worn slot 3, the slot is empty only in
            // orthodox mode.
            assertEquals(orthodox, inventory.f_35975_.get(3).m_41619_());
        }
        // With a full inventory the armor drops at the player's feet.
        Player player = world(true);
        Inventory inventory = player.m_150109_();
        // All 36 main slots are filled, so the removed piece has nowhere to go in the inventory.
        for (int slot = 0; slot < 36; slot++) inventory.m_6836_(slot, new ItemStack(Items.f_42383_));
        inventory.f_35975_.set(0, new ItemStack(Items.f_42471_));
        tick(player, 10);
        assertTrue(inventory.f_35975_.get(0).m_41619_());
        // Looks for item entities in the box of the player's block position; the first one must
        // hold the removed piece.
        assertTrue(player.m_9236_().m_45976_(ItemEntity.class, new AABB(player.m_20183_())).get(0).m_32055_().m_150930_(Items.f_42471_));
    }

    @Test
    void firstLoginInAnOrthodoxWorldBringsTheStarterKitOncePerPlayer() throws Exception {
        ServerPlayer player = world(true);
        // The kit is exactly these three Goety items, in this inventory order.
        assertEquals(List.of(Goety.TOTEM_OF_ROOTS, Goety.DARK_WAND, Goety.SOUL_BOLT_FOCUS), items(player));
        MobEffectInstance recovery = player.m_21124_(ModEffects.SOUL_RECOVERY.get());
        // The Soul Recovery effect must be present, and its two values must read 1 and 2000 in
        // that order.
        assertEquals(List.of(1, 2000), List.of(recovery.m_19564_(), recovery.m_19557_()));
        // A second login event adds nothing, so there are still three stacks.
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(3, items(player).size());

        // Nor after a respawn, which keeps a binding too.
        MinecraftServer server = player.f_8924_;
        // A binding of 7 is set so the test can check that the respawned player keeps it.
        EnchantmentSpreaderItem.setBoundSpreaderId(player, 7);
        ServerPlayer respawned = new ServerPlayer(server, server.m_129783_(), "Player");
        // The clone is posted before the login, as happens on a respawn. The new player then gets
        // no kit, yet keeps binding 7.
        EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(respawned));
        assertEquals(List.of(), items(respawned));
        assertEquals(7, EnchantmentSpreaderItem.getBoundSpreaderId(respawned));

        ServerPlayer veteran = new ServerPlayer(server, server.m_129783_(), "Veteran");
        // The advancement named by Goety.CRAFT_DARK_WAND is granted before the player joins. Such
        // a player gets neither the kit nor the effect.
        veteran.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation(Goety.CRAFT_DARK_WAND))).grant();
        server.m_6846_().placeNewPlayer(veteran);
        assertEquals(List.of(), items(veteran));
        assertNull(veteran.m_21124_(ModEffects.SOUL_RECOVERY.get()));
        // A world that is not orthodox gives no kit at all.
        assertEquals(List.of(), items(world(false)));
    }

    @Test
    void soulRecoveryRestoresSoulsWhileItLastsMoreAtLevelTwo() throws Exception {
        ServerPlayer player = world(false);
        int[] gained = new int[2];
        // Amplifier 0 runs first, then amplifier 1, on the same player. Each gain is measured from
        // that run's own starting soul count.
        for (int amplifier = 0; amplifier < 2; amplifier++) {
            int before = SEHelper.getSoulAmountInt(player);
            // The effect lasts 100 ticks, and 200 ticks are run so it ends before the souls are
            // counted. SoulRecoveryEffect acts every 20 ticks, giving amplifier plus one souls
            // each time.
            player.m_7292_(new MobEffectInstance(ModEffects.SOUL_RECOVERY.get(), 100, amplifier, false, false, true));
            tick(player, 200);
            gained[amplifier] = SEHelper.getSoulAmountInt(player) - before;
        }
        assertTrue(gained[0] > 0 && gained[1] > gained[0]);
    }
}
