// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> files;
    private final String folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> files, String folder) {
        this.files = files;
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            CompoundTag saved = files.get(folder + "/" + key);
            return saved == null ? create.get() : load.apply(saved.m_6426_());
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            // Stores the tag as is, whereas Minecraft wraps it under a data key with a data
            // version.
            if (data.isDirty()) files.put(folder + "/" + name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
    }
}
