/*
 * Starts the mod over a zero-length config.json and checks that loading uses the defaults and
 * writes nothing. An empty file is treated like an unreadable one, not as a file to fill in.
 */
package com.valdeno.autoorganize.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.GameHarness;

import net.fabricmc.loader.api.FabricLoader;

/** An empty config.json found at start: the mod loads with the defaults and leaves the file alone. */
class EmptyConfigTest {
    @Test
    void emptyConfigFileGivesTheDefaults() throws Exception {
        Path config = GameHarness.prepare("EmptyConfigTest").resolve("config/autoorganize/config.json");
        Files.createDirectories(config.getParent());
        // A zero-length file is a separate case from truncated JSON, which BrokenConfigTest
        // covers.
        Files.writeString(config, "");

        FabricLoader.getInstance().runEntrypoints();

        assertTrue(ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer());
        // The file is still empty, so the defaults were kept only in memory.
        assertEquals("", Files.readString(config));
    }
}
