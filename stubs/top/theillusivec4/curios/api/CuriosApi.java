// Stand-in for Curios' CuriosApi.
package top.theillusivec4.curios.api;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Set<String> PLAYER_SLOTS = new LinkedHashSet<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    static {
        try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
            scan.getResourcesMatchingWildcard("data/*/curios/entities/*.json").forEachByteArrayIgnoringIOException((resource, bytes) -> {
                JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.getAsJsonArray("entities").toString().contains("\"player\"")) {
                    json.getAsJsonArray("slots").forEach(slot -> PLAYER_SLOTS.add(slot.getAsString()));
                }
            });
        }
    }

    /**
     * Only players get an inventory here, and only when some data file lists player, while Curios
     * gives an inventory to any entity that its data files assign slots to.
     */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player) || PLAYER_SLOTS.isEmpty()) return LazyOptional.empty();
        return LazyOptional.of(INVENTORIES.computeIfAbsent(entity, key -> new ICuriosItemHandler(PLAYER_SLOTS)));
    }
}
