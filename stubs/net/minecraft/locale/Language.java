// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

public class Language {
    private static Map<String, String> texts;

    @SuppressWarnings("unchecked")
    public static synchronized String getOrDefault(String key) {
        if (texts == null) {
            texts = new HashMap<>();
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                // Only en_us files are read, whatever language the game has chosen.
                scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json").forEachByteArrayIgnoringIOException(
                        (resource, bytes) -> texts.putAll(new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), Map.class)));
            }
        }
        return texts.getOrDefault(key, key);
    }
}
