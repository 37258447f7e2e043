/*
 * Checks the per-player JSON that ModConfig writes and reads. Asking for PLAYER's config creates
 * and saves the defaults, and the test parses that file and compares it as JSON trees, so key
 * order and spacing do not matter. It then edits the parsed copy, saves it under a new random id
 * and reads it back through getPlayerConfig to check the parsing side.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.config.PlayerConfig;

import net.minecraft.class_1802;

/** Job 8: a new player's four default presets are written as item ids and read back; an unknown id reads as air. */
class PresetsJobTest {
    @BeforeAll
    static void startGame() {
        GameHarness.start("PresetsJobTest");
    }

    @Test
    void defaultPresetsAreSavedAsItemIdsAndReadBack() throws IOException {
        // The return value is ignored; the call is needed only so that the file for a new player
        // gets written.
        ModConfig.getPlayerConfig(GameHarness.PLAYER);
        JsonObject saved = JsonParser.parseString(GameHarness.read(GameHarness.playerFile())).getAsJsonObject();
        assertEquals(JsonParser.parseString("[\"Preset 1\", \"Preset 2\", \"Preset 3\", \"Preset 4\"]"),
                saved.get("presetNames"));
        assertEquals(JsonParser.parseString("[{\"0\": \"minecraft:diamond_sword\", \"1\": \"minecraft:golden_apple\","
                + " \"2\": \"minecraft:ender_pearl\", \"3\": \"minecraft:water_bucket\","
                + " \"4\": \"minecraft:diamond_pickaxe\", \"5\": \"minecraft:cobblestone\","
                + " \"6\": \"minecraft:cooked_beef\", \"7\": \"minecraft:bow\", \"8\": \"minecraft:arrow\"},"
                + " {\"36\": \"minecraft:diamond_boots\", \"37\": \"minecraft:diamond_leggings\","
                + " \"38\": \"minecraft:diamond_chestplate\", \"39\": \"minecraft:diamond_helmet\","
                + " \"40\": \"minecraft:shield\"}, {}, {}]"), saved.get("presets"));
        assertEquals(0, saved.get("currentPreset").getAsInt());

        // A new random id makes getPlayerConfig read the file written below, not PLAYER's config.
        UUID other = UUID.randomUUID();
        saved.addProperty("currentPreset", 1);
        // Slot 40 of the second preset gets an id that matches no registered item.
        saved.getAsJsonArray("presets").get(1).getAsJsonObject().addProperty("40", "minecraft:no_such_item");
        Files.writeString(GameHarness.configDir().resolve("players").resolve(other + ".json"), saved.toString());
        PlayerConfig read = ModConfig.getPlayerConfig(other);
        // currentPreset 1 selects the second preset, so the slot lookups below read its armor
        // entries.
        assertEquals(1, read.getCurrentPreset());
        assertEquals(class_1802.field_8285, read.getItemForSlot(36).method_7909());
        assertEquals(class_1802.field_8805, read.getItemForSlot(39).method_7909());
        // The unknown id reads back as an empty stack, not as null.
        assertTrue(read.getItemForSlot(40).method_7960());
        // Slot 0 is absent from the second preset, which gives null, unlike the empty stack
        // returned for the unknown id.
        assertNull(read.getItemForSlot(0));
    }
}
