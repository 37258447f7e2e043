package com.valdeno.autoorganize.config;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.valdeno.autoorganize.util.VersionSpecificFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Keeps one global file at autoorganize/config.json and one file per player at
 * autoorganize/players/<uuid>.json, both under the Fabric config directory.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIRECTORY = FabricLoader.getInstance().getConfigDir().resolve("autoorganize");
    private static final Path GLOBAL_CONFIG_PATH = CONFIG_DIRECTORY.resolve("config.json");
    private static final Path PLAYERS_DIRECTORY = CONFIG_DIRECTORY.resolve("players");
    
    /**
     * Cache keyed by the UUID string. Entries are added on first request and nothing here removes
     * them, so a player's file is read at most once per run.
     */
    private static Map<String, PlayerConfig> playerConfigs = new HashMap<>();
    private static GlobalConfig globalConfig;
    
    /**
     * Gson builds this through its no-arg constructor, so a field missing from the file keeps the
     * default set here.
     */
    public static class GlobalConfig {
        public boolean showButtonInInventory = true;
        public boolean enableRandomAndUpOrganizer = true;
        // Keep for backwards compatibility
        @Deprecated
        public boolean enableAIOrganizer = true;
        public boolean debugMode = false;
        
        // True unless the current flag or the legacy flag is cleared
        public boolean isEnableRandomAndUpOrganizer() {
            // Either flag set to false turns it off, so a file that only clears the current flag
            // turns the organizer off although the legacy flag is still true.
            return enableRandomAndUpOrganizer && enableAIOrganizer;
        }
        
        // Helper method to set both flags
        public void setEnableRandomAndUpOrganizer(boolean value) {
            // Both flags are set, so the getter, which ANDs them together, reads the new value.
            this.enableRandomAndUpOrganizer = value;
            this.enableAIOrganizer = value;
        }
    }
    
    public static void init() {
        try {
            // The directories must exist before loadGlobalConfig, which writes a new file when
            // none is found.
            Files.createDirectories(CONFIG_DIRECTORY);
            Files.createDirectories(PLAYERS_DIRECTORY);
            
            loadGlobalConfig();
            AutoOrganizeMod.LOGGER.info("Auto Organize config initialized");
        } catch (IOException e) {
            // Errors are only logged, so globalConfig can still be null after init if the
            // directories cannot be made, and getGlobalConfig then returns null.
            AutoOrganizeMod.LOGGER.error("Failed to initialize Auto Organize config", e);
        }
    }
    
    private static void loadGlobalConfig() throws IOException {
        File configFile = GLOBAL_CONFIG_PATH.toFile();
        // With no file yet, the defaults are written out right away so the file exists from then
        // on.
        if (!configFile.exists()) {
            globalConfig = new GlobalConfig();
            saveGlobalConfig();
        } else {
            try (FileReader reader = new FileReader(configFile)) {
                globalConfig = GSON.fromJson(reader, GlobalConfig.class);
            } catch (JsonParseException e) {
                AutoOrganizeMod.LOGGER.error("Invalid config file, using the defaults", e);
                globalConfig = null;
            }
            // Gson returns null for an empty file. An empty or broken file gives the defaults and
            // is left as it is.
            if (globalConfig == null) {
                globalConfig = new GlobalConfig();
            }
        }
    }
    
    public static void saveGlobalConfig() throws IOException {
        try (FileWriter writer = new FileWriter(GLOBAL_CONFIG_PATH.toFile())) {
            GSON.toJson(globalConfig, writer);
        }
    }
    
    public static PlayerConfig getPlayerConfig(UUID playerUuid) {
        String playerIdStr = playerUuid.toString();
        
        // Only uncached players hit the disk. Later calls return the same cached object, so
        // callers' edits to it are shared.
        if (!playerConfigs.containsKey(playerIdStr)) {
            try {
                loadPlayerConfig(playerUuid);
            } catch (IOException e) {
                AutoOrganizeMod.LOGGER.error("Failed to load player config for " + playerIdStr, e);
                // On failure a default config is cached, so the load is not retried this run. It
                // also replaces the entry if saving a brand-new file is what failed.
                playerConfigs.put(playerIdStr, new PlayerConfig());
            }
        }
        
        return playerConfigs.get(playerIdStr);
    }
    
    private static void loadPlayerConfig(UUID playerUuid) throws IOException {
        String playerIdStr = playerUuid.toString();
        Path playerConfigPath = PLAYERS_DIRECTORY.resolve(playerIdStr + ".json");
        File configFile = playerConfigPath.toFile();
        
        if (!configFile.exists()) {
            PlayerConfig newConfig = new PlayerConfig();
            // The entry must be cached before savePlayerConfig runs, because that method reads
            // from the cache and writes nothing for a missing entry.
            playerConfigs.put(playerIdStr, newConfig);
            savePlayerConfig(playerUuid);
        } else {
            try (FileReader reader = new FileReader(configFile)) {
                Type type = new TypeToken<PlayerConfig>(){}.getType();
                PlayerConfig config = GSON.fromJson(reader, type);
                // Gson gives null for an empty file. That and a JSON error go to the fallback in
                // getPlayerConfig.
                if (config == null) {
                    throw new IOException("Empty player config " + configFile);
                }
                playerConfigs.put(playerIdStr, config);
            } catch (JsonParseException e) {
                throw new IOException("Invalid player config " + configFile, e);
            }
        }
    }
    
    public static void savePlayerConfig(UUID playerUuid) throws IOException {
        String playerIdStr = playerUuid.toString();
        Path playerConfigPath = PLAYERS_DIRECTORY.resolve(playerIdStr + ".json");
        
        PlayerConfig config = playerConfigs.get(playerIdStr);
        // Uncached players are skipped silently, leaving any existing file untouched.
        if (config != null) {
            try (FileWriter writer = new FileWriter(playerConfigPath.toFile())) {
                GSON.toJson(config, writer);
            }
        }
    }
    
    public static String itemStackToString(class_1799 stack) {
        // Only stack.method_7909() feeds the string, so nothing else about the stack survives a
        // round trip through stringToItemStack.
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }
    
    public static class_1799 stringToItemStack(String itemId) {
        try {
            class_2960 id = VersionSpecificFactory.getVersionSpecificHelper().createIdentifier(itemId);
            // An id that parses but is absent from the registry falls through to the fallback
            // without being logged. Only exceptions are logged.
            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799(class_7923.field_41178.method_63535(id));
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Invalid item ID: " + itemId, e);
        }
        // Every failure path returns this same fallback stack rather than null.
        return new class_1799(class_1802.field_8162);
    }
    
    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }
}
