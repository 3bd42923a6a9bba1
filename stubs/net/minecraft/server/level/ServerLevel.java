// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    public Entity m_8791_(UUID id) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /**
     * Only entities tick; no blocks, weather or time advance.
     */
    public void tick() { List.copyOf(entities).forEach(Entity::tick); }
}
