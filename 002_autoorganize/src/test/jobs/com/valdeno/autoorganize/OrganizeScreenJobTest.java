/*
 * Opens OrganizeScreen with key R before each test, on a cleared inventory with Random & Up on and
 * preset 0 current. It checks the screen through rendered frames: render returns a class_332 that
 * lists the drawn items and can be read pixel by pixel. hotbarPreview and drawn read that item
 * list, one by row y 188 and the other by id, so the preview and the scrolling are checked from
 * what is drawn. Widgets are clicked through GameHarness.click, and fixed points such as the
 * scroll arrows through client.click.
 */
package com.valdeno.autoorganize;

import static com.valdeno.autoorganize.GameHarness.give;
import static com.valdeno.autoorganize.GameHarness.itemAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.gui.CustomizeScreen;
import com.valdeno.autoorganize.gui.ItemButton;
import com.valdeno.autoorganize.gui.PresetButton;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;

/** Job 6: the organize screen's presets, action buttons, item grid with scroll arrows and preview. */
class OrganizeScreenJobTest {
    private static class_310 client;

    @BeforeAll
    static void startGame() {
        client = GameHarness.start("OrganizeScreenJobTest");
    }

    @BeforeEach
    void reset() {
        GameHarness.clearInventory();
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(true);
        ModConfig.getPlayerConfig(GameHarness.PLAYER).setCurrentPreset(0);
        // The screen is closed before R is pressed, so R opens a new OrganizeScreen rather than
        // acting on one left over.
        client.method_1507(null);
        client.pressKey(GLFW.GLFW_KEY_R);
    }

    @Test
    void presetButtonsSaveTheChoiceThePreviewFollowsAndCustomizeOpensOnIt() {
        class_1792[] preset1 = {class_1802.field_8802, class_1802.field_8463, class_1802.field_8634,
            class_1802.field_8705, class_1802.field_8377, class_1802.field_20412, class_1802.field_8176,
            class_1802.field_8102, class_1802.field_8107};
        List<class_332.DrawnItem> hotbar = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            // Expected preview: item i of preset1 at x 140 + 18 * i on row y 188, so the ninth
            // item sits at x 284.
            hotbar.add(new class_332.DrawnItem(preset1[slot].toString(), 140 + slot * 18, 188));
        }
        assertEquals(hotbar, hotbarPreview());
        // The sidebar panel is not drawn over by the background.
        class_332 frame = client.render();
        assertNotEquals(frame.getPixel(5, 5), frame.getPixel(12, 100));

        // Button labels count from 1 and the stored index from 0, so "Preset 3" saves 2, and the
        // player file must already hold that value.
        GameHarness.click(GameHarness.widget(PresetButton.class, "Preset 3"));
        assertEquals(2, ModConfig.getPlayerConfig(GameHarness.PLAYER).getCurrentPreset());
        assertTrue(GameHarness.read(GameHarness.playerFile()).contains("\"currentPreset\": 2"));
        GameHarness.click(GameHarness.widget(PresetButton.class, "Preset 2"));
        // The second preset names no hotbar slots, so the preview row is empty.
        assertEquals(List.of(), hotbarPreview());

        GameHarness.click(GameHarness.widget(class_4185.class, "Customize"));
        assertInstanceOf(CustomizeScreen.class, client.field_1755);
        // widget throws unless a class_342 shows "Preset 2", so this checks that CustomizeScreen
        // opened on the preset selected last.
        GameHarness.widget(class_342.class, "Preset 2");
    }

    @Test
    void actionButtonsOrganizeAndTheItemGridPicksUpAndScrolls() {
        give(9, class_1802.field_8176);
        // With Random & Up on, the item from slot 9 lands in hotbar slot 1; with it off, preset 0
        // puts the same item in slot 6, its index in preset1.
        GameHarness.click(GameHarness.widget(class_4185.class, "Auto Organize"));
        assertEquals(class_1802.field_8176, itemAt(1));
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(false);
        GameHarness.click(GameHarness.widget(class_4185.class, "Auto Organize"));
        assertEquals(class_1802.field_8176, itemAt(6));

        give(20, class_1802.field_8058);
        GameHarness.click(GameHarness.widget(class_4185.class, "Armor Organize"));
        assertEquals(class_1802.field_8058, itemAt(38));

        give(3, class_1802.field_8634);
        class_332 frame = client.render();
        // An item is drawn 2 pixels inside its button's top-left corner, so the button that has
        // the ender_pearl id drawn at its x + 2, y + 2 is the one holding it.
        GameHarness.click(GameHarness.widgets(ItemButton.class).stream().filter(button -> frame.getItems().contains(
                new class_332.DrawnItem("minecraft:ender_pearl", button.method_46426() + 2, button.method_46427() + 2)))
                .findFirst().orElseThrow());
        // The click must move the stack onto the cursor and leave inventory slot 3 empty.
        assertEquals(class_1802.field_8634, client.field_1724.field_7512.method_34255().method_7909());
        assertTrue(GameHarness.inventory().getStack(3).method_7960());

        // The grid keeps above the preview's label at y 120.
        assertTrue(GameHarness.widgets(ItemButton.class).stream()
                .allMatch(button -> button.method_46427() + button.getHeight() <= 120));
        // Only one of the two ids is drawn at a time: the first page shows the netherite_sword id,
        // the lower arrow scrolls to the diamond_axe id, and the upper arrow scrolls back.
        assertEquals(List.of(true, false), drawn("minecraft:netherite_sword", "minecraft:diamond_axe"));
        client.click(392, 105);
        assertEquals(List.of(false, true), drawn("minecraft:netherite_sword", "minecraft:diamond_axe"));
        client.click(392, 80);
        assertEquals(List.of(true, false), drawn("minecraft:netherite_sword", "minecraft:diamond_axe"));
    }

    /** The items the preview draws in its hotbar row (the window is 427x240). */
    private static List<class_332.DrawnItem> hotbarPreview() {
        // Row y 188 is the preview's hotbar row; items drawn anywhere else in the frame are
        // dropped.
        return client.render().getItems().stream().filter(item -> item.y() == 188).toList();
    }

    /** Whether each item is drawn on the next frame (the arrows sit at x 382, y 70 and 95). */
    private static List<Boolean> drawn(String... ids) {
        // Only ids are compared, so where an item is drawn does not matter here.
        List<String> drawn = client.render().getItems().stream().map(class_332.DrawnItem::id).toList();
        return Arrays.stream(ids).map(drawn::contains).toList();
    }
}
