/*
 * Checks what loading the mod leaves behind: a players dir and a config.json under configDir with
 * Random & Up on by default, and exactly three key bindings, R, V and B in that order, all in the
 * mod's keybind category.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.class_304;

/** Job 1: the game loads the mod from fabric.mod.json, which writes its config and binds R, V, B. */
class StartJobTest {
    @BeforeAll
    static void startGame() {
        GameHarness.start("StartJobTest");
    }

    @Test
    void loadingTheModWritesTheConfigAndRegistersItsKeys() {
        assertTrue(Files.isDirectory(GameHarness.configDir().resolve("players")));
        String config = GameHarness.read(GameHarness.configDir().resolve("config.json"));
        assertTrue(config.contains("\"enableRandomAndUpOrganizer\": true"), config);

        List<class_304> keys = class_304.registered();
        // registered() must hold only these three codes in this order, so adding or reordering a
        // binding changes what this test expects.
        assertEquals(List.of(GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_B),
                keys.stream().map(class_304::getCode).collect(Collectors.toList()));
        assertTrue(keys.stream().allMatch(key -> key.getCategory().equals("category.autoorganize.keybinds")));
    }
}
