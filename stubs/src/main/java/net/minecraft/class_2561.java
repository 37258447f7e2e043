package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in of the game's Text (class_2561): a literal string or a translation key. A key reads its
 * value from the assets/MODID/lang/en_us.json files of the mods on the classpath, or shows the key
 * itself when none has it, as the game does.
 */
public final class class_2561 {
    private static Map<String, String> language;

    private final String key;
    private final String literal;

    private class_2561(String key, String literal) {
        this.key = key;
        this.literal = literal;
    }

    /** translatable */
    public static class_2561 method_43471(String key) {
        return new class_2561(key, null);
    }

    /** empty */
    public static class_2561 method_43473() {
        return new class_2561(null, "");
    }

    /** of: a literal text */
    public static class_2561 method_30163(String literal) {
        return new class_2561(null, literal);
    }

    public String getString() {
        return key == null ? literal : language().getOrDefault(key, key);
    }

    /**
     * This gives the shown string, while the game's Text prints a debug form of its content
     * instead.
     */
    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        // Only en_us is read, and only once, unlike the game's selected and reloadable language.
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.readModMetadata()) {
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                for (JsonObject entries : FabricLoader.readJsonResources(path)) {
                    entries.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        return language;
    }
}
