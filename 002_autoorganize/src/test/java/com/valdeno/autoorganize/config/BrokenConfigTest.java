package com.valdeno.autoorganize.config;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonSyntaxException;

import com.valdeno.autoorganize.GameHarness;

import net.fabricmc.loader.api.FabricLoader;

/** A broken config.json found at start: the JSON error is not caught, so loading the mod throws. */
class BrokenConfigTest {
    @Test
    void brokenConfigFileMakesLoadingThrow() throws Exception {
        Path config = GameHarness.prepare("BrokenConfigTest").resolve("config/autoorganize/config.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "{\"debugMode\": ");

        assertThrows(JsonSyntaxException.class, () -> FabricLoader.getInstance().runEntrypoints());
        assertNull(ModConfig.getGlobalConfig());
    }
}
