// Stand-in for Minecraft's DamageSource: the entity that hit (m_7640_) and the one behind it (m_7639_).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity m_7640_, Entity m_7639_) {}
