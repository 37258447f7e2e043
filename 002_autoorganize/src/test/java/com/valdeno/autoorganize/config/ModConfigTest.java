/*
 * Covers ModConfig's file handling and PlayerConfig's rules. Before each test the global
 * config.json is deleted and init runs again, so every test starts from freshly written defaults.
 * The json helper parses a file on disk, letting the tests check what was written rather than what
 * is held in memory. Player files live under players/ keyed by UUID and are cached after their
 * first read.
 */
package com.valdeno.autoorganize.config;

import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdeno.autoorganize.GameHarness;

import net.minecraft.class_1799;

/** ModConfig's global and player files, item id strings, and PlayerConfig's preset and slot rules. */
class ModConfigTest {
    private static Path config;

    @BeforeAll
    static void startGame() {
        GameHarness.start("ModConfigTest");
        config = GameHarness.configDir().resolve("config.json");
    }

    @BeforeEach
    void defaultGlobalConfig() throws Exception {
        // Files.delete throws if the file is missing, so every test must leave config.json present
        // for the next one; init then writes the defaults again.
        Files.delete(config);
        ModConfig.init();
    }

    private static JsonObject json(Path file) {
        return JsonParser.parseString(GameHarness.read(file)).getAsJsonObject();
    }

    @Test
    void globalConfigDefaultsAreWrittenAndSavedChangesReadBack() throws Exception {
        JsonObject saved = json(config);
        assertTrue(saved.get("showButtonInInventory").getAsBoolean());
        assertTrue(saved.get("enableRandomAndUpOrganizer").getAsBoolean());
        assertTrue(saved.get("enableAIOrganizer").getAsBoolean());
        assertFalse(saved.get("debugMode").getAsBoolean());

        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(false);
        ModConfig.saveGlobalConfig();
        saved = json(config);
        assertFalse(saved.get("enableRandomAndUpOrganizer").getAsBoolean());
        // Saving with Random & Up off also writes enableAIOrganizer as false, so the two keys are
        // kept in step on save.
        assertFalse(saved.get("enableAIOrganizer").getAsBoolean());

        // A second init rereads the file, showing the false value survives a reload.
        ModConfig.init();
        assertFalse(ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer());
    }

    @Test
    void clearingOnlyTheCurrentFlagTurnsRandomAndUpOff() throws Exception {
        // The two flags disagree here, and the result shows only enableRandomAndUpOrganizer
        // decides the setting.
        Files.writeString(config, "{\"enableRandomAndUpOrganizer\": false, \"enableAIOrganizer\": true}");
        ModConfig.init();
        assertFalse(ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer());
    }

    @Test
    void missingPlayerFileIsCreatedWithTheDefaultPresets() {
        assertFalse(Files.exists(GameHarness.playerFile()));
        // Asking for a player's config with no file on disk creates the file with the defaults as
        // a side effect.
        ModConfig.getPlayerConfig(GameHarness.PLAYER);

        JsonObject saved = json(GameHarness.playerFile());
        assertEquals(4, saved.getAsJsonArray("presetNames").size());
        JsonObject first = saved.getAsJsonArray("presets").get(0).getAsJsonObject();
        JsonObject second = saved.getAsJsonArray("presets").get(1).getAsJsonObject();
        // Preset entries are keyed by slot number as a string: preset 0 fills slot 0 and preset 1
        // fills slot 40.
        assertEquals("minecraft:diamond_sword", first.get("0").getAsString());
        assertEquals("minecraft:shield", second.get("40").getAsString());
        assertEquals(0, saved.get("currentPreset").getAsInt());
    }

    @Test
    void existingPlayerFileIsReadOnceAndCached() throws Exception {
        // A UUID no other test uses, so this file has not been cached before the first read.
        UUID other = UUID.nameUUIDFromBytes("other".getBytes());
        Path file = GameHarness.configDir().resolve("players").resolve(other + ".json");
        Files.writeString(file, "{\"presetNames\": [\"Duel\", \"Build\"], \"presets\": [{\"0\": \"minecraft:bow\"},"
                + " {\"3\": \"minecraft:cobblestone\"}], \"currentPreset\": 1}");

        PlayerConfig loaded = ModConfig.getPlayerConfig(other);
        assertEquals("Duel", loaded.getPresetName(0));
        assertEquals(2, loaded.getPresetCount());
        assertEquals(field_20412, loaded.getItemForSlot(3).method_7909());

        // The file is overwritten with an empty object, yet the same instance comes back, so a
        // second lookup never rereads disk.
        Files.writeString(file, "{}");
        assertSame(loaded, ModConfig.getPlayerConfig(other));
    }

    @Test
    void itemIdStringsRoundTripAndBadIdsReadAsAir() {
        assertEquals("minecraft:diamond_sword", ModConfig.itemStackToString(new class_1799(field_8802)));
        assertEquals(field_8802, ModConfig.stringToItemStack("minecraft:diamond_sword").method_7909());
        // An unknown id in a valid form and an id that is not valid at all both give an empty
        // stack, not null and not an exception.
        assertTrue(ModConfig.stringToItemStack("minecraft:ruby").method_7960());
        assertTrue(ModConfig.stringToItemStack("Bad Id!").method_7960());
    }

    @Test
    void presetIndexOutOfRangeIsIgnored() {
        PlayerConfig player = new PlayerConfig();
        // With four presets only 0 to 3 are accepted: 2 is taken, while 4 and -1 are ignored and
        // leave 2 in place.
        player.setCurrentPreset(2);
        player.setCurrentPreset(4);
        player.setCurrentPreset(-1);
        assertEquals(2, player.getCurrentPreset());
        // Out-of-range indexes get a placeholder name instead of an exception.
        assertEquals("Invalid Preset", player.getPresetName(4));
        assertEquals("Invalid Preset", player.getPresetName(-1));
    }

    @Test
    void emptyStackRemovesTheSlotEntry() {
        PlayerConfig player = new PlayerConfig();
        assertNull(player.getItemForSlot(20));
        // Setting an empty stack deletes the slot's entry instead of storing an empty item, so
        // later reads give null as for a slot never set.
        player.setItemForSlot(0, class_1799.EMPTY);
        assertNull(player.getItemForSlot(0));
        assertFalse(player.getCurrentLayout().containsKey(0));
    }
}
