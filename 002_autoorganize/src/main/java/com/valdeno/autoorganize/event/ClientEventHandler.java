/*
 * Runs three key-bound actions at the end of each client tick and adds OrganizeButton widgets to
 * screens of type class_490 once they finish initialising. The keys come in through the
 * constructor, which also registers the screen listener, so creating a handler is enough to get
 * the buttons. On each tick, every key is polled with method_1436 and opens OrganizeScreen, runs
 * PvPOptimizer.optimizeInventory or runs InventoryOrganizer.organizeArmor.
 */
package com.valdeno.autoorganize.event;

import com.valdeno.autoorganize.gui.OrganizeButton;
import com.valdeno.autoorganize.gui.OrganizeScreen;
import com.valdeno.autoorganize.util.InventoryOrganizer;
import com.valdeno.autoorganize.util.PvPOptimizer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_490;

/**
 * Handles client-side events for the Auto Organize mod.
 * Manages keybindings, screen events, and client tick updates.
 */
public class ClientEventHandler implements ClientTickEvents.EndTick {
    private final class_304 organizeKey;
    private final class_304 autoOrganizeKey;
    private final class_304 armorOrganizeKey;

    public ClientEventHandler(class_304 organizeKey, class_304 autoOrganizeKey, class_304 armorOrganizeKey) {
        this.organizeKey = organizeKey;
        this.autoOrganizeKey = autoOrganizeKey;
        this.armorOrganizeKey = armorOrganizeKey;

        // Each new instance registers another AFTER_INIT listener.
        registerScreenEvents();
    }

    private void registerScreenEvents() {
        // Add buttons to inventory screens
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Other screen types get no buttons.
            if (screen instanceof class_490) {
                class_490 inventoryScreen = (class_490) screen;

                // Add our organize button to the inventory
                int inventoryLeft = (scaledWidth - 176) / 2;

                // Add all inventory buttons at once
                for (OrganizeButton.ButtonType buttonType : OrganizeButton.ButtonType.values()) {
                    int inventoryTop = (scaledHeight - 166) / 2;
                    // Both anchors centre a fixed span: with scaledWidth 480, inventoryLeft is
                    // (480 - 176) / 2 = 152; with scaledHeight 300, inventoryTop is (300 - 166) /
                    // 2 = 67. OrganizeButton turns these into a position for each button type.
                    int x = OrganizeButton.getButtonX(scaledWidth, inventoryLeft, buttonType);
                    int y = OrganizeButton.getButtonY(scaledHeight, inventoryTop, buttonType);

                    class_4185 button = new OrganizeButton(x, y, inventoryScreen, buttonType);
                    // The button goes into the screen's own widget list, so it is only added after
                    // the screen has initialised.
                    Screens.getButtons(screen).add(button);
                }
            }
        });
    }

    /**
     * The three key checks are separate ifs, so if several keys fire in the same tick, all their
     * actions run in the order screen, optimise, armour. All of them are skipped unless field_1724
     * is non-null and field_1755 is null.
     */
    @Override
    public void onEndTick(class_310 client) {
        // Only process keybindings when in-game
        if (client.field_1724 != null && client.field_1755 == null) {
            // Handle organize screen keybind
            if (organizeKey.method_1436()) {
                client.method_1507(new OrganizeScreen(null));
            }

            // Handle auto organize keybind
            if (autoOrganizeKey.method_1436()) {
                // The outer check guarantees that field_1724 is not null here.
                PvPOptimizer.optimizeInventory(client.field_1724);
            }

            // Handle armor organize keybind
            if (armorOrganizeKey.method_1436()) {
                InventoryOrganizer.organizeArmor(client.field_1724);
            }
        }
    }
}
