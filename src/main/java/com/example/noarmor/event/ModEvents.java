/*
 * Forge event handlers for three features. While OrthodoxModeTracker reports the mode on for a
 * level, armor cannot be put on from the hand, a player's direct hits deal 5% damage, and worn
 * armor is moved out every 10 ticks. On the first server login a pending mode value is applied,
 * and players without the goety craft_dark_wand advancement get a one-time starter kit and effect.
 * Summon horns get special handling: they are kept through death, RaidActive horns resist being
 * tossed, and they are pulled back out of closed containers. Horns kept at death sit in a static
 * map that onLivingDrops fills and onPlayerClone empties.
 */
package com.example.noarmor.event;

import com.example.noarmor.OrthodoxModeTracker;
import com.example.noarmor.effect.ModEffects;
import com.example.noarmor.item.EnchantmentSpreaderItem;
import com.example.noarmor.item.SummonHornItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ModEvents {

    // ==================== 正教模式 ====================

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The mode is checked for the level of the player using the item.
        if (!OrthodoxModeTracker.isEnabled(event.getEntity().m_9236_())) return;
        ItemStack stack = event.getItemStack();
        // Cancelling blocks right-click use of any ArmorItem, so armor cannot be equipped straight
        // from the hand.
        if (stack.m_41720_() instanceof ArmorItem) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerAttack(LivingHurtEvent event) {
        // The mode is read from the hurt entity's level, not the attacker's.
        if (!OrthodoxModeTracker.isEnabled(event.getEntity().m_9236_())) return;
        // Damage is scaled only when both source getters return the same player, as in a direct
        // hit. For example, 20 damage becomes 20 * 0.05 = 1.0.
        if (event.getSource().m_7639_() instanceof Player player) {
            if (event.getSource().m_7640_() == player) {
                event.setAmount(event.getAmount() * 0.05f);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick event fires in two phases, so filtering to END keeps this to one pass
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        // 每个玩家每 10 tick 检查一次
        if (player.f_19797_ % 10 != 0) return;
        if (!OrthodoxModeTracker.isEnabled(player.m_9236_())) return;

        Inventory inv = player.m_150109_();
        boolean changed = false;

        // Each non-empty stack in f_35975_ is added to the inventory as a copy. If that add fails,
        // a fresh copy is dropped instead. The slot is then emptied either way.
        for (int i = 0; i < inv.f_35975_.size(); i++) {
            ItemStack armorStack = inv.f_35975_.get(i);
            if (!armorStack.m_41619_()) {
                if (!inv.m_36054_(armorStack.m_41777_())) {
                    player.m_36176_(armorStack.m_41777_(), false);
                }
                inv.f_35975_.set(i, ItemStack.f_41583_);
                changed = true;
            }
        }
        if (changed) {
            // The menu call happens only when at least one slot was emptied.
            player.f_36095_.m_38946_();
        }
    }

    // ==================== 死神剧本 ====================

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // f_46443_ marks the client side, so the rest runs only on the server.
        if (player.m_9236_().f_46443_) return;

        // A pending value is applied to the level of whichever player logs in first, then cleared
        // so later logins skip this step.
        if (OrthodoxModeTracker.hasPending()) {
            OrthodoxModeTracker.setEnabled(player.m_9236_(), OrthodoxModeTracker.getPending());
            OrthodoxModeTracker.clear();
        }

        if (!OrthodoxModeTracker.isEnabled(player.m_9236_())) return;

        if (player instanceof ServerPlayer serverPlayer) {
            // Players whose craft_dark_wand advancement from goety is done get no starter kit. If
            // that advancement is not loaded, adv is null and the check is skipped.
            Advancement adv = serverPlayer.f_8924_.m_129889_()
                    .m_136041_(new ResourceLocation("goety", "goety/craft_dark_wand"));
            if (adv != null && serverPlayer.m_8960_().m_135996_(adv).m_8193_()) {
                return;
            }
        }

        // The flag is set before any items are given, so the kit goes out once per player.
        // onPlayerClone carries it across respawn.
        if (player.getPersistentData().m_128471_("noarmor:starter_items_given")) return;
        player.getPersistentData().m_128379_("noarmor:starter_items_given", true);

        giveItem(player, "goety:totem_of_roots");
        giveItem(player, "goety:dark_wand");
        giveItem(player, "goety:soul_bolt_focus");

        // The effect lasts 2000 ticks at amplifier 1 (level II), is not ambient, shows no
        // particles, and shows its icon.
        player.m_7292_(new MobEffectInstance(ModEffects.SOUL_RECOVERY.get(), 2000, 1, false, false, true));
    }

    /**
     * An id that yields null is skipped silently. Otherwise one item is added to the inventory, or
     * dropped if the add fails.
     */
    private void giveItem(Player player, String itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        if (item != null) {
            ItemStack stack = new ItemStack(item);
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }
    }

    // ==================== 死亡保留号角 ====================

    // 按玩家名暂存死亡时掉落的号角
    private static final Map<String, List<ItemStack>>
            deathSavedHorns = new HashMap<>();

    /**
     * 在掉落物生成前就处理号角：从掉落物中提取所有 SummonHornItem，
     * 用堆叠副本存起来，从实体列表中移除。
     */
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        // Only player deaths are handled, so horns dropped by other entities fall normally.
        if (!(event.getEntity() instanceof Player player)) return;

        List<ItemStack> horns = new ArrayList<>();
        Iterator<ItemEntity> it = event.getDrops().iterator();
        while (it.hasNext()) {
            // Each horn is copied before its entity is removed from the drops, so no ItemEntity
            // for it ever spawns.
            ItemStack stack = it.next().m_32055_();
            if (stack.m_41720_() instanceof SummonHornItem) {
                horns.add(stack.m_41777_());
                it.remove();
            }
        }

        if (!horns.isEmpty()) {
            // The key is the player's name string. A later death under the same name replaces any
            // list not yet claimed.
            deathSavedHorns.put(player.m_7755_().getString(), horns);
        }
    }

    /**
     * 玩家重生时恢复之前保存的号角。
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Forge copies only the PlayerPersisted part of this data to the new player.
        event.getEntity().getPersistentData().m_128379_("noarmor:starter_items_given",
                event.getOriginal().getPersistentData().m_128471_("noarmor:starter_items_given"));
        // The bound spreader id is copied on every clone, including clones that are not from
        // death.
        EnchantmentSpreaderItem.setBoundSpreaderId(event.getEntity(),
                EnchantmentSpreaderItem.getBoundSpreaderId(event.getOriginal()));
        // Horns are restored only after a death.
        if (!event.isWasDeath()) return;

        // remove makes each saved list go back only once.
        List<ItemStack> horns = deathSavedHorns.remove(
                event.getEntity().m_7755_().getString());
        if (horns != null) {
            for (ItemStack horn : horns) {
                if (!event.getEntity().m_150109_().m_36054_(horn)) {
                    event.getEntity().m_36176_(horn, false);
                }
            }
        }
    }

    // ==================== 掉落物/投掷物 ====================

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            // Every horn item entity gets m_146915_(true) as it joins a level, whether it was
            // dropped, tossed or spawned.
            if (itemEntity.m_32055_().m_41720_() instanceof SummonHornItem) {
                itemEntity.m_146915_(true);
            }
        }
    }

    @SubscribeEvent
    public void onItemToss(ItemTossEvent event) {
        ItemStack tossed = event.getEntity().m_32055_();
        if (!(tossed.m_41720_() instanceof SummonHornItem)) return;
        // Only horns whose tag has RaidActive set to true are kept from being tossed.
        if (!tossed.m_41784_().m_128471_("RaidActive")) return;

        event.setCanceled(true);

        Player player = event.getPlayer();
        // The toss is cancelled and a copy goes back into the inventory. If the inventory is full,
        // a slot is freed for it first.
        ItemStack copy = tossed.m_41777_();
        if (!player.m_150109_().m_36054_(copy)) {
            Inventory inv = player.m_150109_();
            List<Integer> evictable = new ArrayList<>();

            // Only the main slots: add never fills armor or offhand, so emptying those makes no room.
            for (int i = 0; i < inv.f_35974_.size(); i++) {
                ItemStack s = inv.m_8020_(i);
                boolean isMarkedHorn = s.m_41720_() instanceof SummonHornItem
                        && s.m_41784_().m_128471_("RaidActive");
                // Empty slots and anything other than a RaidActive horn can be evicted.
                if (s.m_41619_() || !isMarkedHorn) {
                    evictable.add(i);
                }
            }

            if (!evictable.isEmpty()) {
                // The slot to free is chosen at random with the player's random source.
                int slot = evictable.get(player.m_217043_().m_188503_(evictable.size()));
                ItemStack evicted = inv.m_8020_(slot).m_41777_();
                inv.m_6836_(slot, ItemStack.f_41583_);
                player.m_150109_().m_36054_(copy);

                // The evicted item is dropped, not destroyed. An empty slot has nothing to drop.
                if (!evicted.m_41619_()) {
                    player.m_36176_(evicted, false);
                }
            } else {
                // Every main slot holds a marked horn, so this one falls rather than vanishes.
                event.setCanceled(false);
            }
        }
        // The player's inventory menu call runs on every path past the RaidActive check.
        player.f_36095_.m_38946_();
    }

    // ==================== 容器关闭 ====================

    @SubscribeEvent
    public void onContainerClose(PlayerContainerEvent.Close event) {
        Player player = event.getEntity();
        // Only the server side moves items.
        if (player.m_9236_().f_46443_) return;

        AbstractContainerMenu menu = event.getContainer();
        // The player's own inventory menu is skipped, so horns there stay put.
        if (menu instanceof InventoryMenu) return;

        int unmarkedCount = 0;
        for (Slot slot : menu.f_38839_) {
            // Slots backed by the player's Inventory are skipped, so only the container's own
            // slots are checked.
            if (slot.f_40218_ instanceof Inventory) continue;

            ItemStack stack = slot.m_7993_();
            if (!(stack.m_41720_() instanceof SummonHornItem)) continue;

            boolean isMarked = stack.m_41784_().m_128471_("RaidActive");

            // RaidActive horns are always taken back and never count toward the unmarked limit.
            if (isMarked) {
                slot.m_5852_(ItemStack.f_41583_);
                returnHornToPlayer(player, stack);
                continue;
            }

            // Only the first unmarked horn found may stay. With three unmarked horns, the first
            // stays and the other two go back to the player.
            unmarkedCount++;
            if (unmarkedCount > 1) {
                slot.m_5852_(ItemStack.f_41583_);
                returnHornToPlayer(player, stack);
            }
        }
    }

    /**
     * The horn is added to the inventory, or dropped if the add fails.
     */
    private void returnHornToPlayer(Player player, ItemStack horn) {
        if (!player.m_150109_().m_36054_(horn)) {
            player.m_36176_(horn, false);
        }
    }
}
