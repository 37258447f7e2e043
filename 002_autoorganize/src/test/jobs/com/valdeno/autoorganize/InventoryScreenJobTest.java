/*
 * Checks the four OrganizeButton widgets the mod adds to the class_490 screen opened with E, and
 * the two ways to reach OrganizeScreen. One game serves the whole class, and each test starts with
 * no screen open. The first test takes the expected positions from OrganizeButton's own getButtonX
 * and getButtonY, then renders frames to check icon pixels and tooltips. The second presses R, E
 * and Escape and checks which screen is open after each key.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.valdeno.autoorganize.gui.OrganizeButton;
import com.valdeno.autoorganize.gui.OrganizeScreen;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;

/** Jobs 2 and 3: the inventory screen's four buttons, and key R or its organize button opening the organize screen. */
class InventoryScreenJobTest {
    private static class_310 client;

    @BeforeAll
    static void startGame() {
        client = GameHarness.start("InventoryScreenJobTest");
    }

    @BeforeEach
    void closeScreen() {
        client.method_1507(null);
    }

    @Test
    void inventoryGetsFourButtonsWithIconsAndTooltipsThatIgnoreLatePresses() {
        client.pressKey(GLFW.GLFW_KEY_E);
        class_437 inventory = assertInstanceOf(class_490.class, client.field_1755);
        int width = inventory.field_22789;
        int height = inventory.field_22790;
        List<OrganizeButton> buttons = GameHarness.widgets(OrganizeButton.class);
        assertEquals(4, buttons.size());

        // With the pointer at 0,0 no button is hovered, so this first frame must carry no tooltip.
        class_332 frame = new class_332(width, height);
        inventory.method_25394(frame, 0, 0, 0);
        assertNull(frame.getTooltip());
        String[] names = {"Organize", "Auto Organize", "Armor Organize", "Customize"};
        // For each button in ButtonType order, one pixel offset inside it that its icon must draw
        // pure white.
        int[][] iconPixel = {{5, 4}, {5, 5}, {8, 7}, {8, 8}};
        for (int i = 0; i < 4; i++) {
            OrganizeButton button = buttons.get(i);
            OrganizeButton.ButtonType type = OrganizeButton.ButtonType.values()[i];
            // The origin passed is the 176-by-166 panel centered on the screen; a 427-wide screen
            // gives (427 - 176) / 2 = 125.
            assertEquals(OrganizeButton.getButtonX(width, (width - 176) / 2, type), button.method_46426(), names[i]);
            assertEquals(OrganizeButton.getButtonY(height, (height - 166) / 2, type), button.method_46427(), names[i]);
            assertEquals(names[i], button.method_25369().getString());
            int x = button.method_46426() + iconPixel[i][0];
            int y = button.method_46427() + iconPixel[i][1];
            assertEquals(0xFFFFFFFF, frame.getPixel(x, y), "icon of " + names[i]);
        }

        OrganizeButton armor = buttons.get(2);
        frame = new class_332(width, height);
        // Pointing 7 pixels into the third button must show its name, "Armor Organize", as the
        // tooltip.
        inventory.method_25394(frame, armor.method_46426() + 7, armor.method_46427() + 7, 0);
        assertEquals("Armor Organize", frame.getTooltip());

        // The screen is closed first, so the press on the first button comes too late and must not
        // open anything.
        client.method_1507(null);
        buttons.get(0).method_25348(0, 0);
        assertNull(client.field_1755);
    }

    @Test
    void keyROrTheOrganizeButtonOpensTheOrganizeScreenAndEscGoesBack() {
        // From no screen, R opens OrganizeScreen and Escape then leaves no screen open.
        client.pressKey(GLFW.GLFW_KEY_R);
        assertInstanceOf(OrganizeScreen.class, client.field_1755);
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);

        client.pressKey(GLFW.GLFW_KEY_E);
        class_437 inventory = client.field_1755;
        // Opened from the inventory, OrganizeScreen must lead back to that same screen object on
        // Escape, not to no screen.
        GameHarness.click(GameHarness.widget(OrganizeButton.class, "Organize"));
        assertInstanceOf(OrganizeScreen.class, client.field_1755);
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertSame(inventory, client.field_1755);
    }
}
