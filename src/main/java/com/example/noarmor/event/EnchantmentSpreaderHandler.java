package com.example.noarmor.event;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.noarmor.effect.ModEffects;
import com.example.noarmor.item.EnchantmentSpreaderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Lends a spreader owner's per-slot enchantments to nearby owned servants while the Soul
 * Enchantment effect lasts, keeping each item's own enchantments in NBT so they can be put back.
 */
public class EnchantmentSpreaderHandler {

    private static final String TEMP_TAG = "noarmor:temporary_enchanted";
    private static final String ORIG_ENCH = "noarmor:original_enchants";

    /** Range to apply the Soul Enchantment effect to servants */
    private static final double RANGE = 72.0;

    /** Duration of the Soul Enchantment effect in ticks (10 seconds) */
    private static final int EFFECT_DURATION = 200;

    /** Enchantments waiting to be applied once the Soul Enchantment effect is added */
    private static final Map<UUID, Map<Integer, Map<Enchantment, Integer>>> pendingEnchants = new HashMap<>();

    /**
     * Instance field, so the once-per-second cadence is counted per registered handler instance,
     * not shared across instances.
     */
    private int tickCounter = 0;

    // ======== Periodic check: apply Soul Enchantment to nearby servants ========

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire for both START and END; without this filter the counter would advance
        // twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // Run every second (20 ticks)
        if (tickCounter % 20 != 0) return;

        MinecraftServer server = event.getServer();
        Set<UUID> servantsInRange = new HashSet<>();

        // A soul is spent every second a bound spreader is worn, even when no servant is in range.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_5833_()) continue;
            if (!player.m_6084_()) continue; // dead

            // Check Curios charm slot for spreader
            ItemStack spreader = findEquippedSpreader(player);
            if (spreader.m_41619_()) continue;
            if (!EnchantmentSpreaderItem.isBoundToPlayer(spreader, player)) continue;

            // Must have at least 1 soul
            int soulCount = SEHelper.getSoulAmountInt(player);
            // Players with zero souls skip the whole pass, so their servants get no new effect and
            // the effect lapses on its own.
            if (soulCount < 1) continue;

            // Consume 1 soul and apply Soul Enchantment to nearby servants
            SEHelper.decreaseSouls(player, 1);
            Map<Integer, Map<Enchantment, Integer>> slotEnchants =
                EnchantmentSpreaderItem.getAllSlotEnchantments(spreader);

            List<LivingEntity> nearby = findNearbyServants(player, player.m_9236_(), RANGE);
            for (LivingEntity servant : nearby) {
                UUID id = servant.m_20148_();
                servantsInRange.add(id);
                // Servants already under the effect are skipped, so nothing is re-applied until it
                // ends; with a 200-tick duration and a 20-tick check, it is refreshed no more
                // often than every 10 seconds.
                if (!servant.m_21023_(ModEffects.SOUL_ENCHANTMENT.get())) {
                    // Store pending enchants before applying the effect
                    if (!slotEnchants.isEmpty()) {
                        // The pending entry must exist before applySoulEnchantment, because
                        // onEffectAdded fires synchronously inside it and pulls this entry out.
                        pendingEnchants.put(id, new HashMap<>(slotEnchants));
                    }
                    applySoulEnchantment(servant);
                }
            }
        }

        // Drop pending entries for servants no longer in range.
        // If such a servant no longer has the effect, restore its gear as well.
        pendingEnchants.keySet().removeIf(id -> {
            if (servantsInRange.contains(id)) return false;
            LivingEntity entity = findEntityByUUID(server, id);
            // A servant that still has the effect keeps its borrowed enchantments until the effect
            // expires or is removed.
            if (entity != null && !entity.m_21023_(ModEffects.SOUL_ENCHANTMENT.get())) {
                clearTemporaryEnchants(entity);
            }
            return true;
        });
    }

    // ======== Enchantment lifecycle: apply or strip based on effect lifecycle ========

    /**
     * Apply enchantments to the servant's gear when the Soul Enchantment effect is actually added,
     * so no enchants are applied if the effect never takes hold.
     */
    @SubscribeEvent
    public void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() != ModEffects.SOUL_ENCHANTMENT.get()) return;

        LivingEntity entity = event.getEntity();
        // Client-side copies of the entity are ignored; enchantment NBT is only edited on the
        // server.
        if (entity.m_9236_().m_5776_()) return;

        Map<Integer, Map<Enchantment, Integer>> enchants = pendingEnchants.remove(entity.m_20148_());
        if (enchants != null && !enchants.isEmpty()) {
            applyEnchantsToServant(entity, enchants);
        }
    }

    /**
     * Strip temporary enchantments when the Soul Enchantment effect naturally EXPIRES.
     */
    @SubscribeEvent
    public void onEffectExpired(MobEffectEvent.Expired event) {
        // Expired and Remove can carry a null instance, so the check avoids an NPE on the
        // following getter.
        if (event.getEffectInstance() == null) return;
        if (event.getEffectInstance().m_19544_() != ModEffects.SOUL_ENCHANTMENT.get()) return;

        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        clearTemporaryEnchants(entity);
    }

    /**
     * Also strip enchantments when the effect is REMOVED.
     */
    @SubscribeEvent
    public void onEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEffectInstance() == null) return;
        if (event.getEffectInstance().m_19544_() != ModEffects.SOUL_ENCHANTMENT.get()) return;

        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        // Forge posts Remove while the entity still has the effect.
        clearTemporaryEnchants(entity);
    }

    // ======== Item entity spawn: strip ALL temporary enchants ========

    /**
     * When a temporarily-enchanted item spawns as a world item,
     * strip ALL enchants (original + injected temp ones).
     */
    @SubscribeEvent
    public void onItemEntitySpawn(EntityJoinLevelEvent event) {
        // Any temporarily enchanted item that drops into the world loses every enchantment,
        // including the originals saved under ORIG_ENCH, so borrowed gear cannot be farmed.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;

        ItemStack stack = itemEntity.m_32055_();
        if (isTemporaryEnchanted(stack)) {
            stripAllEnchants(stack);
            // Re-sets the stack so the item entity syncs the changed NBT.
            itemEntity.m_32045_(stack);
        }
    }

    // ======== Enchantment management ========

    /**
     * Restore original enchantments on all equipped armor and held weapon.
     * Only restores items that have been temporarily enchanted.
     */
    public static void clearTemporaryEnchants(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only the four armor slots and the main hand receive borrowed enchantments, matching
            // applyEnchantsToServant.
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR && slot != EquipmentSlot.MAINHAND) continue;
            ItemStack stack = entity.m_6844_(slot);
            if (stack.m_41619_()) continue;
            if (!isTemporaryEnchanted(stack)) continue;
            restoreOriginalEnchants(stack);
        }
    }

    private void applySoulEnchantment(LivingEntity entity) {
        // Amplifier 0, not ambient, no particles, icon shown.
        entity.m_7292_(new MobEffectInstance(
            ModEffects.SOUL_ENCHANTMENT.get(),
            EFFECT_DURATION, 0, false, false, true
        ));
    }

    /**
     * Map keys 0-3 are armor in HEAD, CHEST, LEGS, FEET order; 4-8 are weapon kinds picked by the
     * held item's class.
     */
    private void applyEnchantsToServant(LivingEntity servant, Map<Integer, Map<Enchantment, Integer>> slotEnchants) {
        // Apply armor enchants (slots 0-3 → HEAD, CHEST, LEGS, FEET)
        EquipmentSlot[] armorSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            Map<Enchantment, Integer> enchants = slotEnchants.get(i);
            if (enchants == null || enchants.isEmpty()) continue;
            ItemStack armor = servant.m_6844_(armorSlots[i]);
            if (armor.m_41619_()) continue;
            applyCompatibleEnchants(armor, enchants);
        }

        // Apply weapon enchants to held item
        ItemStack mainHand = servant.m_21205_();
        if (!mainHand.m_41619_()) {
            Map<Enchantment, Integer> enchants = getEnchantsForHeldItem(mainHand, slotEnchants);
            if (enchants != null && !enchants.isEmpty()) {
                applyCompatibleEnchants(mainHand, enchants);
            }
        }
    }

    /**
     * Get the enchants to apply for the held item based on what weapon slot it maps to
     * (4 sword, 5 axe, 6 bow, 7 crossbow, 8 pickaxe).
     */
    private Map<Enchantment, Integer> getEnchantsForHeldItem(ItemStack held, Map<Integer, Map<Enchantment, Integer>> slotEnchants) {
        // First match wins, so an item extending more than one of these classes takes the earliest
        // slot.
        if (held.m_41720_() instanceof SwordItem) return slotEnchants.get(4);
        if (held.m_41720_() instanceof AxeItem) return slotEnchants.get(5);
        if (held.m_41720_() instanceof BowItem) return slotEnchants.get(6);
        if (held.m_41720_() instanceof CrossbowItem) return slotEnchants.get(7);
        if (held.m_41720_() instanceof PickaxeItem) return slotEnchants.get(8);
        return null;
    }

    /**
     * Apply only compatible enchants to a stack.
     * Skip if item already has its own (non-temporary) enchants.
     */
    private void applyCompatibleEnchants(ItemStack stack, Map<Enchantment, Integer> enchants) {
        // Item has its own enchants — don't overwrite
        if (stack.m_41793_() && !isTemporaryEnchanted(stack)) {
            return;
        }

        // Runs before the compatibility filter, so an item can gain an ORIG_ENCH tag while staying
        // unmarked if nothing applies; the next call saves again over it.
        saveOriginalEnchants(stack);

        Map<Enchantment, Integer> toApply = new HashMap<>();
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            // canEnchant filter keeps, say, Protection off a sword; the levels given are applied
            // as-is, beyond any normal cap.
            if (entry.getKey().m_6081_(stack)) {
                toApply.put(entry.getKey(), entry.getValue());
            }
        }
        if (!toApply.isEmpty()) {
            // Replaces the whole enchantment list, not merging; the originals survive only in
            // ORIG_ENCH.
            EnchantmentHelper.m_44865_(toApply, stack);
            markTemporaryEnchanted(stack);
        }
    }

    // ======== Enchantment NBT helpers ========

    private static void saveOriginalEnchants(ItemStack stack) {
        // Only save if we haven't already saved original enchants
        if (isTemporaryEnchanted(stack)) return;
        // Creates the tag if absent; 10 is the NBT compound type id expected for each list entry.
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("Enchantments")) {
            // Copied so later edits to "Enchantments" do not alter the saved list.
            tag.m_128365_(ORIG_ENCH, tag.m_128437_("Enchantments", 10).m_6426_());
        } else {
            // No real enchants — store empty list so we can restore to "no enchants"
            tag.m_128365_(ORIG_ENCH, new ListTag());
        }
    }

    private static void restoreOriginalEnchants(ItemStack stack) {
        // Does not create a tag; items never enchanted have nothing to restore.
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;

        if (tag.m_128441_(ORIG_ENCH)) {
            ListTag original = tag.m_128437_(ORIG_ENCH, 10);
            // An empty saved list means the item had no enchantments, so the key is removed rather
            // than left as an empty list.
            if (original.isEmpty()) {
                tag.m_128473_("Enchantments");
            } else {
                tag.m_128365_("Enchantments", original);
            }
            tag.m_128473_(ORIG_ENCH);
            tag.m_128473_(TEMP_TAG);
        }
    }

    private static void markTemporaryEnchanted(ItemStack stack) {
        stack.m_41784_().m_128379_(TEMP_TAG, true);
    }

    private static boolean isTemporaryEnchanted(ItemStack stack) {
        // getBoolean yields false when the key is absent.
        return stack.m_41782_() && stack.m_41783_().m_128471_(TEMP_TAG);
    }

    /**
     * Remove ALL enchantments and cleanup tags from an item.
     */
    private static void stripAllEnchants(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        tag.m_128473_("Enchantments");
        tag.m_128473_(ORIG_ENCH);
        tag.m_128473_(TEMP_TAG);
        // Remove the tag entirely once it is empty
        if (tag.m_128456_()) stack.m_41751_(null);
    }

    // ======== Helpers ========

    private ItemStack findEquippedSpreader(Player player) {
        // Players without a Curios inventory yield an empty list; only the first spreader in a
        // "charm" slot is used.
        List<SlotResult> results = CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findCurios("charm"))
            .orElse(List.of());
        for (SlotResult r : results) {
            if (r.stack().m_41720_() instanceof EnchantmentSpreaderItem) {
                return r.stack();
            }
        }
        return ItemStack.f_41583_;
    }

    private List<LivingEntity> findNearbyServants(Player player, Level level, double range) {
        List<LivingEntity> servants = new ArrayList<>();
        // Box of radius 72 around the player's block position, so the cube reaches 72 blocks along
        // each axis, farther at the corners than a sphere.
        AABB aabb = new AABB(player.m_20183_()).m_82400_(range);
        for (LivingEntity living : level.m_45976_(LivingEntity.class, aabb)) {
            if (living == player) continue;
            if (living instanceof IOwned owned) {
                // Only servants whose owner id equals this player's UUID count; ownerless ones are
                // skipped.
                if (owned.getOwnerId() != null && owned.getOwnerId().equals(player.m_20148_())) {
                    servants.add(living);
                }
            }
        }
        return servants;
    }

    private LivingEntity findEntityByUUID(MinecraftServer server, UUID uuid) {
        // Searches every loaded dimension; returns null when the entity is unloaded or gone, and
        // then its gear is left as is.
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_8791_(uuid) instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    /**
     * With ONLY the spreader in the containers around a Dark Altar,
     * right-click the altar holding a totem of undying to bind the spreader to the player (10 souls).
     */
    @SubscribeEvent
    public void onDarkAltarInteract(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;

        BlockPos pos = event.getHitVec().m_82425_();
        Level level = event.getLevel();
        ResourceLocation blockKey = ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_());
        // Matches the block id "goety:dark_altar" by string so no compile-time reference to that
        // block is needed.
        if (blockKey == null || !"goety".equals(blockKey.m_135827_()) || !"dark_altar".equals(blockKey.m_135815_()))
            return;

        Player player = event.getEntity();
        // Must be holding a totem of undying
        ItemStack held = player.m_21120_(event.getHand());
        if (!held.m_150930_(Items.f_42614_)) return;

        // Scan nearby containers for our spreader
        ItemStack foundSpreader = ItemStack.f_41583_;
        int totalItems = 0;

        // Scans an 11x5x11 box around the altar, 605 positions, every right-click holding a totem.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -5; dz <= 5; dz++) {
                    BlockPos checkPos = pos.m_7918_(dx, dy, dz);
                    BlockEntity be = level.m_7702_(checkPos);
                    if (be == null) continue;

                    Optional<IItemHandler> cap = be.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
                    if (cap.isPresent()) {
                        IItemHandler handler = cap.get();
                        for (int s = 0; s < handler.getSlots(); s++) {
                            ItemStack stack = handler.getStackInSlot(s);
                            if (!stack.m_41619_()) {
                                // Counts filled slots, not item quantity, so a stack of many items
                                // counts once.
                                totalItems++;
                                if (stack.m_41720_() instanceof EnchantmentSpreaderItem) {
                                    foundSpreader = stack;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Must be exactly 1 item: the spreader
        if (foundSpreader.m_41619_() || totalItems != 1) return;

        // Check spreader has a valid ID
        int spreaderId = EnchantmentSpreaderItem.getSpreaderId(foundSpreader);
        // Ids of zero or below are treated as unassigned.
        if (spreaderId <= 0) return;

        // Check souls
        final int SOUL_COST = 10;
        int soulCount = SEHelper.getSoulAmountInt(player);
        if (soulCount < SOUL_COST) {
            player.m_5661_(Component.m_237115_("message.noarmor.not_enough_souls"), true);
            return;
        }

        // Success! Deduct souls, bind spreader, consume totem unless in creative
        SEHelper.decreaseSouls(player, SOUL_COST);
        EnchantmentSpreaderItem.setBoundSpreaderId(player, spreaderId);
        // Creative players keep the totem but still pay souls.
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }

        player.m_5661_(Component.m_237110_("message.noarmor.spreader_bound", spreaderId), true);
        // Cancelling stops the altar's own right-click handling after a successful bind.
        event.setCanceled(true);
    }
}
