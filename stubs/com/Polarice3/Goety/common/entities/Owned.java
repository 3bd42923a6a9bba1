// Stand-in for Goety's owned servant entity.
package com.Polarice3.Goety.common.entities;

import java.util.UUID;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Owned extends LivingEntity implements IOwned {
    private UUID ownerId;

    public Owned(Level level) { super(level); }

    @Override
    public UUID getOwnerId() { return ownerId; }
    public void setOwnerId(UUID ownerId) { this.ownerId = ownerId; }
}
