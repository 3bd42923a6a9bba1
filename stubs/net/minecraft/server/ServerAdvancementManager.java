// Stand-in for Minecraft's ServerAdvancementManager.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    /**
     * Adds an empty advancement; the game loads them from data.
     */
    public void add(ResourceLocation id) { advancements.put(id, new Advancement()); }
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
