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
 * Configuration loader for the Auto Organize mod.
 * Manages both global and player-specific configurations.
 */
public class ModConfig {
    // Config instance
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * All files live under the loader's config directory in an autoorganize folder. Per-player
     * files go in its players subfolder, named by UUID with a .json suffix.
     */
    private static final Path CONFIG_DIRECTORY = FabricLoader.getInstance().getConfigDir().resolve("autoorganize");
    private static final Path GLOBAL_CONFIG_PATH = CONFIG_DIRECTORY.resolve("config.json");
    private static final Path PLAYERS_DIRECTORY = CONFIG_DIRECTORY.resolve("players");

    // Player configurations cache
    private static Map<String, PlayerConfig> playerConfigs = new HashMap<>();

    // Global config
    private static GlobalConfig globalConfig;

    /**
     * Initialize the config system.
     * Creates necessary directories and loads global config.
     */
    public static void init() {
        // An IOException here is only logged. If it happens before loadGlobalConfig assigns
        // globalConfig, the field stays null and getGlobalConfig returns null.
        try {
            Files.createDirectories(CONFIG_DIRECTORY);
            Files.createDirectories(PLAYERS_DIRECTORY);

            loadGlobalConfig();

            AutoOrganizeMod.LOGGER.info("Auto Organize config initialized");
        } catch (IOException e) {
            AutoOrganizeMod.LOGGER.error("Failed to initialize Auto Organize config", e);
        }
    }

    private static void loadGlobalConfig() throws IOException {
        File configFile = GLOBAL_CONFIG_PATH.toFile();
        // A missing file gets defaults that are written out at once, so the next start reads the
        // same values.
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

        // After a load or a caught IOException the UUID stays in the cache, so its file is not
        // read again this run.
        if (!playerConfigs.containsKey(playerIdStr)) {
            try {
                loadPlayerConfig(playerUuid);
            } catch (IOException e) {
                AutoOrganizeMod.LOGGER.error("Failed to load player config for " + playerIdStr, e);
                // This fallback is cached but never written, so the file on disk keeps whatever it
                // held.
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
            // Create new player config
            PlayerConfig newConfig = new PlayerConfig();
            // The config must be cached before saving, because savePlayerConfig writes only what
            // is in the cache and would otherwise write nothing.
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

        // This does nothing for a UUID that has not been loaded into the cache.
        PlayerConfig config = playerConfigs.get(playerIdStr);
        if (config != null) {
            try (FileWriter writer = new FileWriter(playerConfigPath.toFile())) {
                GSON.toJson(config, writer);
            }
        }
    }

    // Convert item stack to string for storing in config
    public static String itemStackToString(class_1799 stack) {
        // Only the identifier looked up from method_7909() ends up in the string. Nothing else
        // about the stack is stored, so reading it back builds a new stack from that identifier
        // alone.
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * An unknown or unparsable id falls back to the default stack at the end instead of throwing.
     */
    public static class_1799 stringToItemStack(String itemId) {
        try {
            // Use VersionSpecificFactory for identifier creation
            class_2960 id = VersionSpecificFactory.getVersionSpecificHelper().createIdentifier(itemId);

            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799(class_7923.field_41178.method_10223(id));
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Invalid item ID: " + itemId, e);
        }

        // Default to air if invalid
        return new class_1799(class_1802.field_8162);
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /**
     * Gson maps these field names directly to JSON keys in config.json, so renaming a field drops
     * its stored value.
     */
    public static class GlobalConfig {
        public boolean showButtonInInventory = true;

        public boolean enableRandomAndUpOrganizer = true;

        // Legacy toggle, kept in sync with enableRandomAndUpOrganizer
        @Deprecated
        public boolean enableAIOrganizer = true;

        public boolean debugMode = false;

        // Enabled unless the current or the legacy toggle is cleared
        public boolean isEnableRandomAndUpOrganizer() {
            // Either flag set to false in the file turns the feature off. Use the setter to switch
            // both.
            return enableRandomAndUpOrganizer && enableAIOrganizer;
        }

        // Setter that updates both properties
        public void setEnableRandomAndUpOrganizer(boolean value) {
            enableRandomAndUpOrganizer = value;
            // Keep legacy value in sync
            enableAIOrganizer = value;
        }
    }
}
