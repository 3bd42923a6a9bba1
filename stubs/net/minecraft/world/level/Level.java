// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public abstract MinecraftServer m_7654_();

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) { blockEntities.put(pos, blockEntity); }

    /**
     * Tests each entity's position against the box, whereas Minecraft tests its bounding box, so
     * entities reaching in from outside count there.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance)
                .filter(entity -> box.contains(entity.getX(), entity.getY(), entity.getZ())).map(type::cast).toList();
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }
}
