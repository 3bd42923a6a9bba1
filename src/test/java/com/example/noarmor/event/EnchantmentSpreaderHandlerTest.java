/*
 * Tests binding the enchantment spreader at a Goety dark altar, and what a worn, bound spreader
 * does for owned servants. Before each test, a new world gets an altar at 0, 64, 0. A chest offset
 * by 3, -1, 5 holds the spreader alone in slot 0, and the player's main hand holds a totem.
 * Binding tests post right clicks as events and check souls, hand, last message and binding.
 * Servant tests bind and equip the spreader directly, spawn owned servants along the x axis, and
 * run server seconds.
 */
package com.example.noarmor.event;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.entities.Owned;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.noarmor.effect.ModEffects;
import com.example.noarmor.item.EnchantmentSpreaderItem;
import com.example.noarmor.item.ModItems;

import host.Launcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class EnchantmentSpreaderHandlerTest {
    private static final BlockPos ALTAR = new BlockPos(0, 64, 0);
    /**
     * JUnit makes a new test instance for each test, so each test gets its own chest, which the
     * setup places and fills.
     */
    private final ChestBlockEntity chest = new ChestBlockEntity();
    private ItemStack spreader;
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void spreaderAloneInAChestBesideTheAltar() throws Exception {
        player = Launcher.startWorld(new HashMap<>());
        level = (ServerLevel) player.m_9236_();
        level.setBlock(ALTAR, Goety.DARK_ALTAR.defaultBlockState());
        level.setBlockEntity(ALTAR.m_7918_(3, -1, 5), chest);
        spreader = new ItemStack(ModItems.ENCHANTMENT_SPREADER.get());
        chest.items.m_6836_(0, spreader);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42614_));
    }

    /**
     * Returns whether the right click on that block was cancelled, which the tests treat as the
     * bind going through.
     */
    private boolean rightClick(BlockPos pos) {
        return EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos)));
    }

    private int souls() { return SEHelper.getSoulAmountInt(player); }

    @Test
    void aTotemAndTenSoulsBindTheSpreaderAtTheAltar() {
        // With 12 souls and a cost of 10, binding leaves 2 souls and uses up the totem from the
        // hand.
        SEHelper.increaseSouls(player, 12);
        assertTrue(rightClick(ALTAR));
        assertTrue(EnchantmentSpreaderItem.isBoundToPlayer(spreader, player));
        assertEquals(2, souls());
        assertTrue(player.m_21205_().m_41619_());
        assertEquals("Enchantment Spreader " + EnchantmentSpreaderItem.getSpreaderId(spreader) + " is bound to you",
                player.lastMessage.getString());
    }

    @Test
    void bindingNeedsTenSoulsTheSpreaderAloneTheAltarAndATotem() {
        // 9 souls is one short. Binding is refused with a message, and no souls or totem are
        // taken.
        SEHelper.increaseSouls(player, 9);
        assertFalse(rightClick(ALTAR));
        assertEquals("Not enough souls: binding needs 10", player.lastMessage.getString());
        assertEquals(9, souls());
        assertTrue(player.m_21205_().m_150930_(Items.f_42614_));

        // Adding 91 brings the total to 100. lastMessage is cleared so the failures below can be
        // shown to send nothing.
        SEHelper.increaseSouls(player, 91);
        player.lastMessage = null;
        BlockPos stone = ALTAR.m_7918_(1, 0, 0);
        level.setBlock(stone, Blocks.STONE.defaultBlockState());
        // A right click on a stone block beside the altar does not bind.
        assertFalse(rightClick(stone));
        // A second stack in the chest blocks binding, because the spreader must be alone.
        chest.items.m_6836_(1, new ItemStack(Items.f_42383_));
        assertFalse(rightClick(ALTAR));
        chest.items.m_6836_(1, ItemStack.f_41583_);
        // With an empty hand, binding also fails.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertFalse(rightClick(ALTAR));
        // None of these three failures sends a message, spends souls or binds.
        assertNull(player.lastMessage);
        assertEquals(100, souls());
        assertFalse(EnchantmentSpreaderItem.isBoundToPlayer(spreader, player));

        // A creative player pays the souls and keeps the totem.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42614_));
        // With this ability flag set, binding still costs 10 of the 100 souls, leaving 90, but the
        // totem stays in the hand.
        player.m_150110_().f_35937_ = true;
        assertTrue(rightClick(ALTAR));
        assertEquals(90, souls());
        assertTrue(player.m_21205_().m_150930_(Items.f_42614_));
    }

    /**
     * Builds an enchanted-book stack carrying the given enchantments.
     */
    private static ItemStack book(Map<Enchantment, Integer> enchantments) {
        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantmentHelper.m_44865_(enchantments, book);
        return book;
    }

    /** Protection and Sharpness for the helmet, Sharpness for the sword. */
    private void wearBoundSpreader(int souls) {
        // Binds the player to this spreader's id directly, without the altar. The spreader then
        // goes into charm slot 0, and the given souls are added last.
        EnchantmentSpreaderItem.setBoundSpreaderId(player, EnchantmentSpreaderItem.getSpreaderId(spreader));
        EnchantmentSpreaderItem.setStoredBook(spreader, 0, book(Map.of(Enchantments.ALL_DAMAGE_PROTECTION, 4, Enchantments.SHARPNESS, 5)));
        EnchantmentSpreaderItem.setStoredBook(spreader, 4, book(Map.of(Enchantments.SHARPNESS, 5)));
        CuriosApi.getCuriosInventory(player).orElse(null).setEquippedCurio("charm", 0, spreader);
        SEHelper.increaseSouls(player, souls);
    }

    /**
     * Spawns an Owned at x, 64, 0 owned by the given UUID, with f_42468_ on its head and f_42383_
     * in its main hand. Both items start unenchanted.
     */
    private Owned servant(UUID owner, double x) {
        Owned servant = new Owned(level);
        servant.setOwnerId(owner);
        servant.setPos(x, 64, 0);
        servant.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        servant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        level.m_7967_(servant);
        return servant;
    }

    /**
     * Runs 20 server ticks for each second.
     */
    private void tickSeconds(int seconds) {
        for (int tick = 0; tick < seconds * 20; tick++) player.f_8924_.tick();
    }

    @Test
    void aWornBoundSpreaderLendsItsBooksToOwnedServantsInRangeForASoulASecond() {
        // With 5 souls, four servants are spawned. near is at x 40, and ownGear is at 20 with a
        // Protection 1 helmet of its own. The other two are one at 80 and one with a random owner
        // at 10.
        wearBoundSpreader(5);
        Owned near = servant(player.m_20148_(), 40);
        Owned ownGear = servant(player.m_20148_(), 20);
        EnchantmentHelper.m_44865_(Map.of(Enchantments.ALL_DAMAGE_PROTECTION, 1), ownGear.m_6844_(EquipmentSlot.HEAD));
        List<Owned> untouched = List.of(servant(player.m_20148_(), 80), servant(UUID.randomUUID(), 10));
        tickSeconds(1);

        // One second costs one soul in total, 5 down to 4, not one soul per servant.
        assertEquals(4, souls());
        assertTrue(near.m_21023_(ModEffects.SOUL_ENCHANTMENT.get()));
        // Of slot 0's book, near's helmet receives only Protection 4, not Sharpness 5. The sword
        // receives slot 4's Sharpness 5.
        assertEquals(Map.of(Enchantments.ALL_DAMAGE_PROTECTION, 4), EnchantmentHelper.m_44831_(near.m_6844_(EquipmentSlot.HEAD)));
        assertEquals(Map.of(Enchantments.SHARPNESS, 5), EnchantmentHelper.m_44831_(near.m_21205_()));
        // A helmet that already carries its own Protection 1 keeps exactly that and is not given
        // Protection 4.
        assertEquals(Map.of(Enchantments.ALL_DAMAGE_PROTECTION, 1), EnchantmentHelper.m_44831_(ownGear.m_6844_(EquipmentSlot.HEAD)));
        // The servant at x 80 and the one with another owner get neither the effect nor an
        // enchanted sword.
        for (Owned servant : untouched) {
            assertFalse(servant.m_21023_(ModEffects.SOUL_ENCHANTMENT.get()));
            assertFalse(servant.m_21205_().m_41793_());
        }
    }

    @Test
    void noSoulsOrAnotherBindingGiveNothing() {
        // With 0 souls, even a nearby servant at x 10 gets nothing.
        wearBoundSpreader(0);
        Owned servant = servant(player.m_20148_(), 10);
        tickSeconds(1);
        assertFalse(servant.m_21023_(ModEffects.SOUL_ENCHANTMENT.get()));

        // Binding the player to the next id no longer matches the worn spreader. Even with 5
        // souls, nothing is lent and no soul is spent.
        EnchantmentSpreaderItem.setBoundSpreaderId(player, EnchantmentSpreaderItem.getSpreaderId(spreader) + 1);
        SEHelper.increaseSouls(player, 5);
        tickSeconds(1);
        assertFalse(servant.m_21023_(ModEffects.SOUL_ENCHANTMENT.get()));
        assertEquals(5, souls());
    }

    @Test
    void lentEnchantmentsGoBackWhenTheEffectEndsAndDroppedItemsLoseThemAll() {
        // All three servants get the effect in the first second, and then each one loses it a
        // different way.
        wearBoundSpreader(5);
        Owned expiring = servant(player.m_20148_(), 10);
        Owned removed = servant(player.m_20148_(), 20);
        Owned dropping = servant(player.m_20148_(), 30);
        tickSeconds(1);

        // Removing the effect at once strips the lent enchantments from both the head and the
        // hand.
        removed.m_21195_(ModEffects.SOUL_ENCHANTMENT.get());
        assertFalse(removed.m_6844_(EquipmentSlot.HEAD).m_41793_() || removed.m_21205_().m_41793_());

        // After the lent sword is added to the level inside an item entity, the stack must test
        // false on m_41782_.
        ItemStack sword = dropping.m_21205_();
        level.m_7967_(new ItemEntity(level, 30, 64, 0, sword));
        assertFalse(sword.m_41782_());

        // Out of range, so the effect is not given again and runs out.
        expiring.setPos(500, 64, 0);
        // Ten seconds is long enough for the effect given in the first second to end, and both
        // pieces lose what was lent.
        tickSeconds(10);
        assertFalse(expiring.m_21023_(ModEffects.SOUL_ENCHANTMENT.get()));
        assertFalse(expiring.m_6844_(EquipmentSlot.HEAD).m_41793_() || expiring.m_21205_().m_41793_());
    }
}
