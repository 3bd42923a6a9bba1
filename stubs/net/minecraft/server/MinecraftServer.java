// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public MinecraftServer(Map<String, CompoundTag> worldFiles) {
        // Only the overworld and nether exist; the game also has the end and any data-pack
        // dimensions.
        for (String dimension : List.of("overworld", "the_nether")) {
            levels.put(dimension, new ServerLevel(this, new DimensionDataStorage(worldFiles, dimension)));
        }
    }

    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129783_() { return levels.get("overworld"); }
    public ServerLevel getLevel(String dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerAdvancementManager m_129889_() { return advancements; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void saveAll() { levels.values().forEach(level -> level.m_8895_().save()); }
}
