/*
 * Starts the mod over a config.json cut off mid-object and checks that the global config falls
 * back to defaults while the file keeps its broken text byte for byte, so loading never overwrites
 * a file it could not parse.
 */
package com.valdeno.autoorganize.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.GameHarness;

import net.fabricmc.loader.api.FabricLoader;

/** A broken config.json found at start: the mod loads with the defaults and leaves the file alone. */
class BrokenConfigTest {
    @Test
    void brokenConfigFileGivesTheDefaults() throws Exception {
        // prepare gives the game directory before any entrypoint runs, so the file is in place
        // when the mod first reads it.
        Path config = GameHarness.prepare("BrokenConfigTest").resolve("config/autoorganize/config.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "{\"debugMode\": ");

        FabricLoader.getInstance().runEntrypoints();

        assertTrue(ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer());
        // The exact string comparison shows nothing was written back, not even the defaults.
        assertEquals("{\"debugMode\": ", Files.readString(config));
    }
}
