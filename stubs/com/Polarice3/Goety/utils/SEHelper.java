// Stand-in for Goety's SEHelper.
package com.Polarice3.Goety.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class SEHelper {
    /**
     * Souls are kept in a static map by player UUID and are not saved, unlike Goety, which keeps
     * them on the player.
     */
    private static final Map<UUID, Integer> SOULS = new HashMap<>();

    public static int getSoulAmountInt(Player player) { return SOULS.getOrDefault(player.m_20148_(), 0); }
    public static void increaseSouls(Player player, int souls) { SOULS.merge(player.m_20148_(), souls, Integer::sum); }
    public static void decreaseSouls(Player player, int souls) { SOULS.put(player.m_20148_(), Math.max(0, getSoulAmountInt(player) - souls)); }
}
