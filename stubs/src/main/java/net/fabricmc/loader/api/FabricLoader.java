package net.fabricmc.loader.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Stand-in of Fabric Loader: the game and config directories, and loading the mods the way the
 * loader does: every fabric.mod.json on the classpath, each entry point class constructed once,
 * all "main" entry points run, then all "client" ones.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("").toAbsolutePath();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        // Only resolves the path; Fabric Loader's getConfigDir also creates the directory when it
        // is missing.
        return gameDir.resolve("config");
    }

    /**
     * Fabric Loader has no such setter; there the game directory is fixed at launch.
     */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    /** The loader the mods are found and loaded with. */
    public static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : FabricLoader.class.getClassLoader();
    }

    /** Every fabric.mod.json on the classpath. */
    public static List<JsonObject> readModMetadata() {
        return readJsonResources("fabric.mod.json");
    }

    /** Every resource of this name on the classpath, each read as a JSON object. */
    public static List<JsonObject> readJsonResources(String name) {
        List<JsonObject> objects = new ArrayList<>();
        try {
            Enumeration<URL> files = classLoader().getResources(name);
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream();
                     Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    objects.add(new Gson().fromJson(reader, JsonObject.class));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + name, e);
        }
        return objects;
    }

    /** Loads the mods and runs their entry points; returns the ids of the mods loaded. */
    public List<String> runEntrypoints() throws ReflectiveOperationException {
        List<JsonObject> mods = readModMetadata();
        Map<String, Object> instances = new HashMap<>();
        List<String> ids = new ArrayList<>();
        for (JsonObject mod : mods) {
            ids.add(mod.get("id").getAsString());
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main", instances)) {
                ((ModInitializer) entrypoint).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client", instances)) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
        return ids;
    }

    private static List<Object> entrypoints(JsonObject mod, String kind, Map<String, Object> instances)
            throws ReflectiveOperationException {
        List<Object> result = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return result;
        for (JsonElement entry : all.getAsJsonArray(kind)) {
            // The object form's adapter key is ignored and its value is taken as a plain class
            // name; Fabric Loader also accepts Class::member values, which Class.forName rejects
            // here.
            String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString()
                    : entry.getAsString();
            Object instance = instances.get(className);
            if (instance == null) {
                instance = Class.forName(className, true, classLoader()).getDeclaredConstructor().newInstance();
                instances.put(className, instance);
            }
            result.add(instance);
        }
        return result;
    }
}
