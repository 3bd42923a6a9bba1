// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Entity {
    public int f_19797_;
    protected final Level level;
    private final UUID uuid = UUID.randomUUID();
    /**
     * Persistent data is kept in memory only; nothing here saves or loads it.
     */
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private boolean shiftKeyDown, glowing;

    protected Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean hasGlowingTag() { return glowing; }
    public void m_146915_(boolean glowing) { this.glowing = glowing; }

    /**
     * Only counts ticks; no movement or physics run.
     */
    public void tick() { f_19797_++; }
}
