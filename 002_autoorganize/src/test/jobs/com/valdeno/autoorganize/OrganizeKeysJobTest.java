/*
 * Drives keys V and B and the Auto Organize button against a known inventory, then checks where
 * each item ends up. Before each test no screen is open, all 41 slots and the cursor are empty,
 * Random & Up is on and preset 0 is current, so each test changes only what it needs. Items are
 * placed with give and read back with itemAt by slot index, with 0–8 as the hotbar and 36–40 as
 * the slots checked for armor and offhand.
 */
package com.valdeno.autoorganize;

import static com.valdeno.autoorganize.GameHarness.give;
import static com.valdeno.autoorganize.GameHarness.itemAt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.config.PlayerConfig;
import com.valdeno.autoorganize.gui.OrganizeButton;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/** Jobs 4 and 5: key V (Random & Up on, or the current preset when off) and key B sort the inventory. */
class OrganizeKeysJobTest {
    private static class_310 client;

    @BeforeAll
    static void startGame() {
        client = GameHarness.start("OrganizeKeysJobTest");
    }

    @BeforeEach
    void reset() {
        client.method_1507(null);
        GameHarness.clearInventory();
        // The global and player configs live for the whole JVM, so settings a test changes are put
        // back here before the next one.
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(true);
        ModConfig.getPlayerConfig(GameHarness.PLAYER).setCurrentPreset(0);
    }

    @Test
    void keyVWithRandomAndUpFillsTheHotbarByCategoryThenArmorAndOffhand() {
        // Items start in slot 0 and main slots 9–13; Random & Up must fill the hotbar by category
        // and send armor and the offhand item to slots 36–40.
        give(0, class_1802.field_20412);
        give(9, class_1802.field_8802);
        give(10, class_1802.field_8463);
        give(11, class_1802.field_8058);
        give(12, class_1802.field_8285);
        give(13, class_1802.field_8255);
        client.pressKey(GLFW.GLFW_KEY_V);
        assertEquals(class_1802.field_8802, itemAt(0));
        assertEquals(class_1802.field_8463, itemAt(1));
        // The item from slot 0 moves up to hotbar slot 5, behind the items now in slots 0 and 1.
        assertEquals(class_1802.field_20412, itemAt(5));
        assertEquals(class_1802.field_8285, itemAt(36));
        assertEquals(class_1802.field_8058, itemAt(38));
        assertEquals(class_1802.field_8255, itemAt(40));
    }

    @Test
    void keyVWithRandomAndUpOffAppliesTheCurrentPresetThenArmor() {
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(false);
        class_1792[] preset1 = {class_1802.field_8802, class_1802.field_8463, class_1802.field_8634,
            class_1802.field_8705, class_1802.field_8377, class_1802.field_20412, class_1802.field_8176,
            class_1802.field_8102, class_1802.field_8107};
        give(0, class_1802.field_8255);
        // The preset items go in reversed, into slots 17 down to 9, so preset1[0] starts in slot
        // 17 and only a real sort can bring it to slot 0.
        for (int slot = 0; slot < 9; slot++) give(17 - slot, preset1[slot]);
        // An armor piece outside the hotbar checks that the armor pass also runs after the preset
        // has been applied.
        give(20, class_1802.field_8058);
        client.pressKey(GLFW.GLFW_KEY_V);
        for (int slot = 0; slot < 9; slot++) assertEquals(preset1[slot], itemAt(slot), "slot " + slot);
        assertEquals(class_1802.field_8058, itemAt(38));
        assertEquals(class_1802.field_8255, itemAt(40));
    }

    @Test
    void keyVWithAPresetNamingAnItemTwiceFillsBothSlots() {
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(false);
        PlayerConfig config = ModConfig.getPlayerConfig(GameHarness.PLAYER);
        // Preset index 2 starts empty, so only the two slots set here name items; the same item in
        // both checks that a second copy fills slot 1 instead of the first copy being placed
        // twice.
        config.setCurrentPreset(2);
        config.setItemForSlot(0, new class_1799(class_1802.field_8102));
        config.setItemForSlot(1, new class_1799(class_1802.field_8102));
        give(20, class_1802.field_8102);
        give(21, class_1802.field_8102);
        client.pressKey(GLFW.GLFW_KEY_V);
        assertEquals(class_1802.field_8102, itemAt(0));
        assertEquals(class_1802.field_8102, itemAt(1));
    }

    @Test
    void autoOrganizeButtonWithPreset2PutsEachArmorPieceInItsOwnSlot() {
        ModConfig.getGlobalConfig().setEnableRandomAndUpOrganizer(false);
        // Index 1 is the second preset, whose slots 36 to 40 name the armor pieces and the offhand
        // item.
        ModConfig.getPlayerConfig(GameHarness.PLAYER).setCurrentPreset(1);
        give(9, class_1802.field_8805);
        give(10, class_1802.field_8058);
        give(11, class_1802.field_8348);
        give(12, class_1802.field_8285);
        give(13, class_1802.field_8255);
        client.pressKey(GLFW.GLFW_KEY_E);
        // The same organize as key V, reached through the inventory screen's button instead of the
        // key.
        GameHarness.click(GameHarness.widget(OrganizeButton.class, "Auto Organize"));
        assertEquals(class_1802.field_8285, itemAt(36));
        assertEquals(class_1802.field_8348, itemAt(37));
        assertEquals(class_1802.field_8058, itemAt(38));
        assertEquals(class_1802.field_8805, itemAt(39));
        assertEquals(class_1802.field_8255, itemAt(40));
    }

    @Test
    void keyBEquipsTheBestPieceForEachEmptySlotAndAShieldButKeepsWornOnes() {
        // Slot 36 is already worn before B is pressed, so this checks that worn pieces are kept.
        give(36, class_1802.field_8285);
        give(9, class_1802.field_8805);
        give(10, class_1802.field_22027);
        give(11, class_1802.field_22030);
        give(12, class_1802.field_8058);
        give(13, class_1802.field_8255);
        client.pressKey(GLFW.GLFW_KEY_B);
        // The field_22027 piece wins slot 39, and field_8805 stays behind in main slot 9.
        assertEquals(class_1802.field_22027, itemAt(39));
        assertEquals(class_1802.field_8805, itemAt(9));
        assertEquals(class_1802.field_8058, itemAt(38));
        assertEquals(class_1802.field_8162, itemAt(37));
        assertEquals(class_1802.field_8285, itemAt(36));
        // field_22030 is left in slot 11 because slot 36 keeps the piece already worn there.
        assertEquals(class_1802.field_22030, itemAt(11));
        assertEquals(class_1802.field_8255, itemAt(40));
    }
}
