/*
 * Checks the 1.20.4 build end to end: one game start, a click-recording interaction manager
 * installed once, and the version helper fetched once and shared by every test. Each test first
 * runs reset, which clears the screen, the inventory, the preset choice and the click log. Tests
 * then act through key presses (E, B) or direct InventoryOrganizer calls and read back inventory
 * slots, the recorded screen-slot ids or helper results. The private compare method wraps two
 * items in single stacks so the helper's ordering can be asserted by sign.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.gui.OrganizeButton;
import com.valdeno.autoorganize.util.InventoryOrganizer;
import com.valdeno.autoorganize.util.VersionSpecificFactory;
import com.valdeno.autoorganize.util.VersionSpecificHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.ToolMaterial;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_636;
import net.minecraft.class_746;

/** The 1.20.4 build's own files: button column, slot moves, NBT enchantments and its version helper. */
class Build1204Test {
    /**
     * Screen-slot ids in the order the organizer clicked them. This is static because the
     * anonymous manager is created once in startGame and outlives each test, so reset must clear
     * it.
     */
    private static final List<Integer> clicks = new ArrayList<>();
    private static class_310 client;
    private static VersionSpecificHelper helper;

    @BeforeAll
    static void startGame() {
        client = GameHarness.start("Build1204Test");
        // The override records the slot and then calls super, so the click still moves stacks;
        // without super the inventory assertions after each organize would see nothing change.
        client.field_1761 = new class_636() {
            @Override
            public void method_2906(int syncId, int slot, int button, class_1713 type, class_746 player) {
                clicks.add(slot);
                super.method_2906(syncId, slot, button, type, player);
            }
        };
        // Fetched once; factoryLoadsThisBuildsHelper confirms it is this build's helper and not a
        // fallback.
        helper = VersionSpecificFactory.getVersionSpecificHelper();
    }

    @BeforeEach
    void reset() {
        // Passes null to method_1507 before the inventory is cleared, so a screen left open by an
        // earlier key press does not carry into the next test.
        client.method_1507(null);
        GameHarness.clearInventory();
        // stackDisplacedFromTheOffhandGoesBackToTheSource switches to preset 1; without this reset
        // every later test would organize against that preset.
        ModConfig.getPlayerConfig(GameHarness.PLAYER).setCurrentPreset(0);
        clicks.clear();
    }

    @Test
    void inventoryScreenStacksFourSixteenPixelButtonsLeftOfThePanel() {
        client.pressKey(GLFW.GLFW_KEY_E);
        // The 176x166 panel on a 427x240 window starts at x 125, y 37.
        String[] names = {"Organize", "Auto Organize", "Armor Organize", "Customize"};
        for (int i = 0; i < names.length; i++) {
            OrganizeButton button = GameHarness.widget(OrganizeButton.class, names[i]);
            // Each button sits at x 105, 20 pixels left of the panel edge at 125, and the first at
            // y 43, 6 below the panel top; a step of 18 with 16-pixel buttons leaves a 2-pixel
            // gap, so the fourth is at y 97.
            assertEquals(List.of(105, 43 + 18 * i, 16, 16), List.of(button.method_46426(),
                    button.method_46427(), button.getWidth(), button.getHeight()), names[i]);
        }
    }

    @Test
    void presetItemAlreadyInItsSlotIsStillPickedUpAndPutBack() {
        GameHarness.give(0, class_1802.field_8802);
        InventoryOrganizer.organizeInventory(client.field_1724);
        // Inventory index 0 maps to screen slot 36, and the item already in place still costs a
        // pickup and a put-down on that same slot.
        assertEquals(List.of(36, 36), clicks);
        assertEquals(class_1802.field_8802, GameHarness.itemAt(0));
    }

    @Test
    void stackDisplacedFromTheOffhandGoesBackToTheSource() {
        // Preset 1 assigns an item to slot 40, as the default presets checked in ModConfigTest
        // show, so organizing moves the stack from slot 2 into the offhand.
        ModConfig.getPlayerConfig(GameHarness.PLAYER).setCurrentPreset(1);
        GameHarness.give(2, class_1802.field_8255);
        GameHarness.give(40, class_1802.field_8288);
        InventoryOrganizer.organizeInventory(client.field_1724);
        assertEquals(class_1802.field_8255, GameHarness.itemAt(40));
        assertEquals(class_1802.field_8288, GameHarness.itemAt(2));
        // Slot 9 stays empty: in this build the old offhand stack goes to the slot the new item
        // came from, not to the first empty row slot.
        assertTrue(GameHarness.inventory().getStack(9).method_7960());
    }

    @Test
    void armorKeyPutsEachPieceInItsOwnArmorSlot() {
        class_1792[] pieces = {class_1802.field_22030, class_1802.field_22029, class_1802.field_22028, class_1802.field_22027};
        // Pieces go in reverse into slots 12, 11, 10 and 9, so each must travel to its own armor
        // slot rather than keep its inventory order.
        for (int i = 0; i < 4; i++) GameHarness.give(12 - i, pieces[i]);
        client.pressKey(GLFW.GLFW_KEY_B);
        for (int i = 0; i < 4; i++) assertEquals(pieces[i], GameHarness.itemAt(36 + i));
    }

    @Test
    void enchantmentsFromTheNbtListCountTowardsArmorChoice() {
        // Diamond with 2 enchantments scores 800 like plain netherite; the lower index wins the tie.
        GameHarness.inventory().setStack(9, new class_1799(class_1802.field_8805).enchant("a").enchant("b"));
        GameHarness.give(10, class_1802.field_22027);
        client.pressKey(GLFW.GLFW_KEY_B);
        assertEquals(class_1802.field_8805, GameHarness.itemAt(39));

        // Slot 39 is filled by the first press, and an occupied armor slot is not replaced, so the
        // second half needs an empty inventory.
        GameHarness.clearInventory();
        GameHarness.give(9, class_1802.field_22027);
        GameHarness.inventory().setStack(10, new class_1799(class_1802.field_8805).enchant("a").enchant("b").enchant("c"));
        client.pressKey(GLFW.GLFW_KEY_B);
        // This time the netherite piece has the lower index, so the three-enchantment piece can
        // only win on a higher score.
        assertEquals(class_1802.field_8805, GameHarness.itemAt(39));
    }

    @Test
    void factoryLoadsThisBuildsHelper() {
        assertEquals("1.20.4", helper.getVersionName());
    }

    @Test
    void swordsCompareByAttackDamage() {
        // Swords go by attack damage, and iron hits harder than gold.
        assertTrue(compare(new class_1829(ToolMaterial.GOLD), new class_1829(ToolMaterial.IRON)) > 0);
        assertTrue(compare(class_1802.field_22022, class_1802.field_8802) < 0);
    }

    @Test
    void toolsCompareByMaterialPriority() {
        // Gold is the weakest tier, so iron comes first.
        assertTrue(compare(class_1802.field_8475, class_1802.field_8825) < 0);
        assertTrue(compare(class_1802.field_22025, class_1802.field_8377) < 0);
        // A sword is a tool too, so against an axe it goes by material.
        assertTrue(compare(class_1802.field_8802, class_1802.field_22025) > 0);
    }

    @Test
    void foodComparesByStackSizeUsingIsFood() {
        // Honey bottle is food only by isFood: its id has none of the food words.
        assertTrue(helper.compareItems(new class_1799(class_1802.field_8176, 3), new class_1799(class_1802.field_20417, 10)) > 0);
    }

    @Test
    void pairsOfDifferentKindsCompareEqual() {
        // Zero for unrelated kinds means a sort keeps such stacks in their existing order.
        assertEquals(0, compare(class_1802.field_8176, class_1802.field_8802));
        assertEquals(0, compare(class_1802.field_8255, class_1802.field_8288));
    }

    @Test
    void onlyTridentAndShieldHaveSpecialHandling() {
        // The first two items get special handling and the last two do not, so the check is by
        // item and not by category.
        assertTrue(helper.hasSpecialHandling(class_1802.field_8547));
        assertTrue(helper.hasSpecialHandling(class_1802.field_8255));
        assertFalse(helper.hasSpecialHandling(class_1802.field_47831));
        assertFalse(helper.hasSpecialHandling(class_1802.field_47315));
    }

    @Test
    void shaderColorGoesThroughTheDrawContext() {
        // The override copies the four arguments here, proving the helper passes its colour
        // through the given context unchanged.
        float[] seen = new float[4];
        class_332 context = new class_332(1, 1) {
            @Override
            public void method_51422(float red, float green, float blue, float alpha) {
                seen[0] = red;
                seen[1] = green;
                seen[2] = blue;
                seen[3] = alpha;
            }
        };
        helper.setShaderColor(context, 0.25F, 0.5F, 0.75F, 0.1F);
        assertArrayEquals(new float[] {0.25F, 0.5F, 0.75F, 0.1F}, seen);
    }

    /**
     * Negative means the first item ranks ahead of the second, positive the reverse, and zero
     * means no preference.
     */
    private static int compare(class_1792 first, class_1792 second) {
        return helper.compareItems(new class_1799(first), new class_1799(second));
    }
}
