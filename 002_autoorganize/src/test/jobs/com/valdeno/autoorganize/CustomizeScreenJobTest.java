/*
 * Opens the customize screen through the real key bindings and buttons and checks what it writes
 * and where it returns. Before each test the screen is closed, the window set to 427x240 and
 * Random & Up turned on, because tests here resize the window and switch the toggle off. The
 * private helpers find slot buttons by class name, pick an item through the search box, test
 * whether earlier widgets cover a point, and render a frame to list drawn item ids. A pick changes
 * the in-memory player config at once, while only Save writes the player file and the toggle
 * writes the global config straight away.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.gui.CustomizeScreen;
import com.valdeno.autoorganize.gui.ItemButton;
import com.valdeno.autoorganize.gui.OrganizeButton;

import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

/** Job 7: the customize screen stores picked items, searches, renames, saves, cancels and toggles Random & Up. */
class CustomizeScreenJobTest {
    private static class_310 client;

    @BeforeAll
    static void startGame() {
        // Every test here shares one started game, so each test's changes rely on reset to undo
        // them.
        client = GameHarness.start("CustomizeScreenJobTest");
    }

    @BeforeEach
    void reset() {
        client.method_1507(null);
        client.setWindowSize(427, 240);
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(true);
    }

    @Test
    void pickedItemGoesToThePresetAndSaveWritesTheRenamedPreset() {
        client.pressKey(GLFW.GLFW_KEY_E);
        // Keeps the inventory screen so Save can be shown to return to this same instance.
        class_437 inventory = client.field_1755;
        GameHarness.click(GameHarness.widget(OrganizeButton.class, "Customize"));
        assertInstanceOf(CustomizeScreen.class, client.field_1755);

        pick(9, "netherite s");
        assertEquals(class_1802.field_22022,
                ModConfig.getPlayerConfig(GameHarness.PLAYER).getItemForSlot(9).method_7909());

        GameHarness.click(GameHarness.widget(class_342.class, "Preset 1"));
        // Typing appends to the existing name, giving "Preset 1 PvP".
        client.typeText(" PvP");
        GameHarness.click(GameHarness.widget(class_4185.class, "Save"));
        assertSame(inventory, client.field_1755);
        String saved = GameHarness.read(GameHarness.playerFile());
        // The file now holds both the renamed preset and slot 9's item, keyed by the string "9".
        assertTrue(saved.contains("\"Preset 1 PvP\"") && saved.contains("\"9\": \"minecraft:netherite_sword\""), saved);
    }

    @Test
    void cancelAndEscReturnWithoutWritingAndTheToggleWritesAtOnce() {
        client.pressKey(GLFW.GLFW_KEY_R);
        class_437 organize = client.field_1755;
        // Snapshot of the player file before any change; the comparison below shows neither Cancel
        // nor Esc writes it.
        String before = GameHarness.read(GameHarness.playerFile());
        GameHarness.click(GameHarness.widget(class_4185.class, "Customize"));
        pick(20, "cobblestone");
        GameHarness.click(GameHarness.widget(class_4185.class, "Cancel"));
        assertSame(organize, client.field_1755);
        GameHarness.click(GameHarness.widget(class_4185.class, "Customize"));
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // Esc, like Cancel, returns to the screen that opened the customize screen, not to none.
        assertSame(organize, client.field_1755);
        assertEquals(before, GameHarness.read(GameHarness.playerFile()));

        GameHarness.click(GameHarness.widget(class_4185.class, "Customize"));
        // The toggle is found by its label prefix because its text ends in On or Off.
        class_4185 toggle = GameHarness.widgets(class_4185.class).stream()
                .filter(widget -> widget.method_25369().getString().startsWith("Random & Up"))
                .findFirst().orElseThrow();
        assertTrue(toggle.method_25369().getString().endsWith(": On"));
        // Widgets added before the toggle take clicks first and overlap it (the name field in 1.20.4
        // and 1.21, hotbar slots in 1.21.4), so this clicks the first row of it that none covers.
        List<class_339> widgets = GameHarness.widgets(class_339.class);
        List<class_339> earlier = widgets.subList(0, widgets.indexOf(toggle));
        int x = toggle.method_46426() + toggle.getWidth() / 2;
        // Starts at the toggle's top edge and moves down one pixel at a time until no earlier
        // widget claims the point.
        int y = toggle.method_46427();
        while (covers(earlier, x, y)) y++;
        client.click(x, y);
        assertTrue(toggle.method_25369().getString().endsWith(": Off"));
        assertFalse(ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer());
        String config = GameHarness.read(GameHarness.configDir().resolve("config.json"));
        // The global file already holds false after one click, with no Save.
        assertTrue(config.contains("\"enableRandomAndUpOrganizer\": false"), config);
    }

    @Test
    void arrowsPageTheItemList() {
        // The larger window is needed for the arrows, placed relative to the search field: down at
        // 285 right and 65 below, up 25 above that.
        client.setWindowSize(720, 400);
        client.pressKey(GLFW.GLFW_KEY_R);
        GameHarness.click(GameHarness.widget(class_4185.class, "Customize"));
        class_342 search = GameHarness.widget(class_342.class, "");
        int arrowX = search.method_46426() + 285;
        int downY = search.method_46427() + 65;
        assertTrue(drawn("minecraft:stone_axe"));
        client.click(arrowX, downY);
        // One click on the down arrow pages the list so the axe is no longer drawn; the up arrow
        // brings it back.
        assertFalse(drawn("minecraft:stone_axe"));
        client.click(arrowX, downY - 25);
        assertTrue(drawn("minecraft:stone_axe"));
    }

    @Test
    void afterAResizeAPickShowsInItsSlotAndThePanelsStayOverTheBackground() {
        client.pressKey(GLFW.GLFW_KEY_R);
        GameHarness.click(GameHarness.widget(class_4185.class, "Customize"));
        // Resizing after the screen is open makes it lay itself out again, so the pick below uses
        // the re-laid-out buttons.
        client.setWindowSize(500, 300);
        pick(27, "obsidian");
        class_4185 slot = slotButton(27);
        class_332 frame = client.render();
        assertTrue(frame.getItems().contains(
                new class_332.DrawnItem("minecraft:obsidian", slot.method_46426(), slot.method_46427())));
        // Left of the slots, inside the inventory panel.
        assertNotEquals(frame.getPixel(1, 1), frame.getPixel(slot.method_46426() - 5, slot.method_46427()));
    }

    @Test
    void keysReachAScreenOpenedWithoutAPlayer() {
        class_746 player = client.field_1724;
        client.field_1724 = null;
        // The try/finally restores the player so later tests still have one even if an assertion
        // fails.
        try {
            client.method_1507(new CustomizeScreen(null, 0));
            client.pressKey(GLFW.GLFW_KEY_A);
            client.pressKey(GLFW.GLFW_KEY_ESCAPE);
            // With a null parent, Esc leaves no screen open at all.
            assertNull(client.field_1755);
        } finally {
            client.field_1724 = player;
        }
    }

    /**
     * Matches on the simple class name, and the slot number is the button's position in widget
     * order.
     */
    private static class_4185 slotButton(int slot) {
        return GameHarness.widgets(class_4185.class).stream()
                .filter(widget -> widget.getClass().getSimpleName().equals("SlotButton")).toList().get(slot);
    }

    /** Clicks the slot's button, searches the item list and clicks the one item found. */
    private static void pick(int slot, String search) {
        GameHarness.click(slotButton(slot));
        GameHarness.click(GameHarness.widget(class_342.class, ""));
        client.typeText(search);
        List<ItemButton> found = GameHarness.widgets(ItemButton.class);
        // Exactly one search result is required, so each search string must match a single item.
        assertEquals(1, found.size());
        GameHarness.click(found.get(0));
    }

    private static boolean covers(List<class_339> widgets, int x, int y) {
        // A point counts as covered when any earlier widget reports the mouse over it.
        return widgets.stream().anyMatch(widget -> widget.isMouseOver(x, y));
    }

    private static boolean drawn(String id) {
        // Renders a fresh frame on each call, so it reflects the list after any click.
        return client.render().getItems().stream().anyMatch(item -> item.id().equals(id));
    }
}
