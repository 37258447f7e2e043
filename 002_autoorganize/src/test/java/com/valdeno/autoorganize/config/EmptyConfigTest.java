package com.valdeno.autoorganize.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;

/** An empty config.json found at start: the mod loads, leaves the file alone and getGlobalConfig() is null. */
class EmptyConfigTest {
    @Test
    void emptyConfigFileLeavesTheGlobalConfigNull() throws Exception {
        Path gameDir = Path.of(System.getProperty("game.dir", "target/game")).resolve("EmptyConfigTest");
        Path config = gameDir.resolve("config/autoorganize/config.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "");
        FabricLoader.getInstance().setGameDir(gameDir);

        FabricLoader.getInstance().runEntrypoints();

        assertNull(ModConfig.getGlobalConfig());
        assertEquals("", Files.readString(config));
    }
}
