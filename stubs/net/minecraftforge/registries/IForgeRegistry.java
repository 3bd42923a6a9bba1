// Stand-in for Forge's registry.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();

    public <T extends V> T register(ResourceLocation id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public V getValue(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(V value) { return byValue.get(value); }
    public Set<ResourceLocation> getKeys() { return byId.keySet(); }
}
