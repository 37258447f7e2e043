/*
 * Tests the 1.21.4 build against one shared game: ModConfig's id conversion, CustomizeScreen's
 * search field and Random & Up toggle, and the version helper's compareItems and
 * hasSpecialHandling. The helper is fetched once after start, and each test begins with no screen
 * open and an empty inventory. compare wraps each item in a one-item stack; a negative result
 * means the first item sorts before the second, a positive one after it, and zero means no order
 * between them.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.gui.CustomizeScreen;
import com.valdeno.autoorganize.util.VersionSpecificFactory;
import com.valdeno.autoorganize.util.VersionSpecificHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.ToolMaterial;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7923;

/** The 1.21.4 build's own files: registry lookup, customize screen search and toggle, its version helper. */
class Build1214Test {
    private static class_310 client;
    private static VersionSpecificHelper helper;

    @BeforeAll
    static void startGame() {
        client = GameHarness.start("Build1214Test");
        // The helper is fetched only after start has loaded the mod.
        helper = VersionSpecificFactory.getVersionSpecificHelper();
    }

    @BeforeEach
    void reset() {
        client.method_1507(null);
        GameHarness.clearInventory();
    }

    @Test
    void itemIdsRoundTripThroughTheRegistry() {
        String id = ModConfig.itemStackToString(new class_1799(class_1802.field_8802));
        assertEquals("minecraft:diamond_sword", id);
        assertEquals(class_1802.field_8802, ModConfig.stringToItemStack(id).method_7909());
        // Both an unknown id and a string that is not an id give an empty stack rather than null.
        assertTrue(ModConfig.stringToItemStack("minecraft:no_such_item").method_7960());
        assertTrue(ModConfig.stringToItemStack("Not An Id").method_7960());
    }

    @Test
    void searchFiltersItemsByDisplayName() {
        client.method_1507(new CustomizeScreen(null, 0));
        // The search field starts empty, so it is found by the text "" and clicked to focus it
        // before the typing below.
        GameHarness.click(GameHarness.widget(class_342.class, ""));
        // A space only matches names, never ids.
        client.typeText("golden apple");
        // Only items drawn to the right of x 222 count as listed.
        List<String> listed = client.render().getItems().stream().filter(item -> item.x() > 222)
                .map(item -> item.id()).collect(Collectors.toList());
        assertEquals(List.of("minecraft:golden_apple", "minecraft:enchanted_golden_apple"), listed);
    }

    @Test
    void randomAndUpToggleIsAWideButtonThatWritesTheConfig() {
        client.method_1507(new CustomizeScreen(null, 0));
        class_4185 toggle = GameHarness.widget(class_4185.class, "Random & Up Organizer: On");
        // The toggle is 240 wide and 20 high at 93,170, so GameHarness.click below presses it at
        // 213,180.
        assertEquals(List.of(93, 170, 240, 20), List.of(toggle.method_46426(), toggle.method_46427(),
                toggle.getWidth(), toggle.getHeight()));
        GameHarness.click(toggle);
        // The label changes on the same widget object, and config.json must already hold the new
        // value.
        assertEquals("Random & Up Organizer: Off", toggle.method_25369().getString());
        String config = GameHarness.read(GameHarness.configDir().resolve("config.json"));
        assertTrue(config.contains("\"enableRandomAndUpOrganizer\": false"), config);
    }

    @Test
    void factoryLoadsThisBuildsHelper() {
        assertEquals("1.21.4", helper.getVersionName());
    }

    @Test
    void swordsCompareByMaterialNamedInTheirId() {
        assertTrue(compare(class_1802.field_22022, class_1802.field_8802) < 0);
        // Netherite-made, but its id names no material, so it scores 4 and falls behind diamond.
        class_1792 blade = class_7923.field_41178.register("minecraft:test_blade_sword", new class_1829(ToolMaterial.NETHERITE));
        assertTrue(compare(blade, class_1802.field_8802) > 0);
    }

    @Test
    void toolsCompareByMaterialNamedInTheirId() {
        // Gold is the weakest tier, so iron comes first.
        assertTrue(compare(class_1802.field_8475, class_1802.field_8825) < 0);
        assertTrue(compare(class_1802.field_22025, class_1802.field_8377) < 0);
    }

    @Test
    void foodComparesByStackSizeUsingIdWords() {
        // The stack of 3 sorts after the stack of 10, so the larger stack comes first.
        assertTrue(helper.compareItems(new class_1799(class_1802.field_8176, 3), new class_1799(class_1802.field_8463, 10)) > 0);
        // Honey bottle's id has none of the food words.
        assertEquals(0, helper.compareItems(new class_1799(class_1802.field_8176, 3), new class_1799(class_1802.field_20417, 10)));
    }

    @Test
    void pairsOfDifferentKindsCompareEqual() {
        // A weapon against a tool, and a food against a weapon, both give 0, so only items of the
        // same kind get an order.
        assertEquals(0, compare(class_1802.field_8802, class_1802.field_22025));
        assertEquals(0, compare(class_1802.field_8176, class_1802.field_8802));
    }

    @Test
    void tridentShieldWolfArmorAndTrialKeyHaveSpecialHandling() {
        for (class_1792 item : List.of(class_1802.field_8547, class_1802.field_8255, class_1802.field_47831, class_1802.field_47315)) {
            assertTrue(helper.hasSpecialHandling(item), item.toString());
        }
        // field_8288 gets no special handling, so the check does not return true for every item.
        assertFalse(helper.hasSpecialHandling(class_1802.field_8288));
    }

    @Test
    void enchantmentsFromTheComponentCountTowardsArmorChoice() {
        // Diamond with 3 enchantments scores 850, above plain netherite's 800.
        GameHarness.give(9, class_1802.field_22027);
        // enchant is called three times on the field_8805 stack in slot 10, and that stack must
        // then take slot 39 over the plain field_22027 in slot 9.
        GameHarness.inventory().setStack(10, new class_1799(class_1802.field_8805).enchant("a").enchant("b").enchant("c"));
        client.pressKey(GLFW.GLFW_KEY_B);
        assertEquals(class_1802.field_8805, GameHarness.itemAt(39));
    }

    private static int compare(class_1792 first, class_1792 second) {
        return helper.compareItems(new class_1799(first), new class_1799(second));
    }
}
