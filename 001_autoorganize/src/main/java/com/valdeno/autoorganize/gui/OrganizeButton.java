/*
 * Draws small square buttons to the left of an inventory screen and carries out their actions.
 * Each button shows a coloured background and a pixel icon chosen by its ButtonType. On press it
 * either opens OrganizeScreen or CustomizeScreen with the parent screen, or runs
 * PvPOptimizer.optimizeInventory or InventoryOrganizer.organizeArmor on the client's field_1724.
 * Click handling and rendering are wrapped in try/catch blocks that log to AutoOrganizeMod.LOGGER
 * instead of throwing. The static getButtonX and getButtonY place the four types in one column.
 */
package com.valdeno.autoorganize.gui;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.valdeno.autoorganize.util.InventoryOrganizer;
import com.valdeno.autoorganize.util.PvPOptimizer;
import com.valdeno.autoorganize.util.RenderHelper;
import com.valdeno.autoorganize.util.VersionSpecificFactory;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

/**
 * Each instance keeps its parent screen and type, but the press handler is static and reaches them
 * by casting the pressed button back to OrganizeButton.
 */
public class OrganizeButton extends class_4185 {
    /**
     * Both sides are 16 pixels, and the icon offsets in method_48579 are positions inside this 16
     * by 16 square, e.g. the gear centre at x + 8, y + 8.
     */
    private static final int BUTTON_WIDTH = 16;
    private static final int BUTTON_HEIGHT = 16;
    /**
     * Vertical gap between stacked buttons; with the 16-pixel height each button starts 18 pixels
     * below the one above.
     */
    private static final int BUTTON_SPACING = 2;

    /**
     * Screen the button was created for; clicks are dropped, and no tooltip is drawn, unless it is
     * still the client's field_1755.
     */
    private final class_490 parentScreen;
    private final ButtonType buttonType;

    /**
     * getButtonY maps each constant to its own row: ORGANIZE on top, then AUTO_ORGANIZE,
     * ARMOR_ORGANIZE and CUSTOMIZE.
     */
    public enum ButtonType {
        ORGANIZE,
        AUTO_ORGANIZE,
        ARMOR_ORGANIZE,
        CUSTOMIZE
    }

    public OrganizeButton(int x, int y, class_490 parentScreen, ButtonType buttonType) {
        // The message is the translatable text for the type's key, and the press callback captures
        // buttonType, so onPressed knows the action without reading the field.
        super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, class_2561.method_43471(getTranslationKey(buttonType)),
                button -> onPressed(button, buttonType), field_40754);
        this.parentScreen = parentScreen;
        this.buttonType = buttonType;
    }

    /**
     * The same key is used for the button message and for the hover tooltip.
     */
    private static String getTranslationKey(ButtonType type) {
        return switch (type) {
            case ORGANIZE -> "button.autoorganize.organize";
            case AUTO_ORGANIZE -> "button.autoorganize.auto_organize";
            case ARMOR_ORGANIZE -> "button.autoorganize.armor_organize";
            case CUSTOMIZE -> "button.autoorganize.customize";
            default -> "button.autoorganize.unknown";
        };
    }

    /**
     * Static because the callback is built inside the super call, before the instance exists; the
     * instance is recovered by pattern matching, and any other button class returns silently.
     */
    private static void onPressed(class_4185 button, ButtonType type) {
        try {
            if (!(button instanceof OrganizeButton organizeButton)) return;
            
            class_310 client = class_310.method_1551();
            if (client == null) {
                AutoOrganizeMod.LOGGER.error("MinecraftClient instance is null in button click handler");
                return;
            }
            
            // Check if the parent screen is still valid
            if (organizeButton.parentScreen != client.field_1755) {
                // A click that arrives after another screen replaced the parent is ignored, so no
                // action runs for a screen that is no longer shown.
                AutoOrganizeMod.LOGGER.info("Button clicked but parent screen is no longer active, ignoring");
                return;
            }
    
            switch (type) {
                case ORGANIZE -> {
                    try {
                        // If the OrganizeScreen constructor throws, method_1507 is never reached
                        // and the error is only logged.
                        class_437 organizeScreen = new OrganizeScreen(organizeButton.parentScreen);
                        client.method_1507(organizeScreen);
                    } catch (Exception e) {
                        AutoOrganizeMod.LOGGER.error("Failed to open organize screen", e);
                    }
                }
                case AUTO_ORGANIZE -> {
                    // Without a field_1724 nothing happens and nothing is logged.
                    if (client.field_1724 != null) {
                        try {
                            PvPOptimizer.optimizeInventory(client.field_1724);
                            // Logged only after optimizeInventory returns without throwing.
                            AutoOrganizeMod.LOGGER.info("Using Random & Up inventory organization");
                        } catch (Exception e) {
                            AutoOrganizeMod.LOGGER.error("Error during Random & Up inventory organization", e);
                        }
                    }
                }
                case ARMOR_ORGANIZE -> {
                    if (client.field_1724 != null) {
                        try {
                            AutoOrganizeMod.LOGGER.info("Starting armor organization");
                            
                            // Check if the player has an inventory
                            if (client.field_1724.method_31548() == null) {
                                AutoOrganizeMod.LOGGER.error("Cannot organize armor: player inventory is null");
                                // This return leaves onPressed entirely, not just this case;
                                // nothing follows the switch, so the effect is the same.
                                return;
                            }
                            
                            // Perform armor organization
                            InventoryOrganizer.organizeArmor(client.field_1724);
                            AutoOrganizeMod.LOGGER.info("Armor organization completed successfully");
                        } catch (Exception e) {
                            // The version name is logged along with the failure;
                            // getVersionSpecificHelper creates and caches the helper here if no
                            // earlier call did.
                            AutoOrganizeMod.LOGGER.error("Error during armor organization: " + e.getMessage(), e);
                            // Don't crash the game - just log the error
                            AutoOrganizeMod.LOGGER.error("Minecraft version: " + VersionSpecificFactory.getVersionSpecificHelper().getVersionName());
                        }
                    }
                }
                case CUSTOMIZE -> {
                    try {
                        // The parent screen and a second argument of 0 go to CustomizeScreen; a
                        // constructor failure is logged and the current screen stays.
                        class_437 customizeScreen = new CustomizeScreen(organizeButton.parentScreen, 0);
                        client.method_1507(customizeScreen);
                    } catch (Exception e) {
                        AutoOrganizeMod.LOGGER.error("Failed to open customize screen", e);
                    }
                }
            }
        } catch (Exception e) {
            // Catch-all to prevent crashes
            AutoOrganizeMod.LOGGER.error("Critical error in button click handler", e);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Any exception while drawing is logged, and the frame goes on with this button partly
        // drawn or missing.
        try {
            // Safely draw the button with version-specific rendering
            RenderHelper.setShaderColor(context, 1.0F, 1.0F, 1.0F, this.field_22765);
            
            int x = this.method_46426();
            int y = this.method_46427();
            // Buttons not matching method_49606 use 0xFF6A6A6A; when it is true, the switch below
            // sets a colour for each of the four types, e.g. ORGANIZE gets 0xFF9A9AFF.
            int bgColor = this.method_49606() ? 0xFF9A9A9A : 0xFF6A6A6A;
            
            // Make buttons more visible when hovered
            if (this.method_49606()) {
                switch (buttonType) {
                    case ORGANIZE -> bgColor = 0xFF9A9AFF;
                    case AUTO_ORGANIZE -> bgColor = 0xFF9AFFA0;
                    case ARMOR_ORGANIZE -> bgColor = 0xFFFFAA70;
                    case CUSTOMIZE -> bgColor = 0xFFE09AFF;
                }
            }
            
            // Use our version-compatible helper to draw the button background
            RenderHelper.drawButtonBackground(context, x, y, this.field_22758, this.field_22759, bgColor, 0xFF000000);
            
            // Draw a unique icon or symbol for each button type
            try {
                // Icons are built from method_25294 rectangles given as (left, top, right, bottom,
                // colour), with right and bottom exclusive, as the one-pixel rows lineY to lineY +
                // 1 show.
                switch (buttonType) {
                    case ORGANIZE -> {
                        // Draw a hamburger icon
                        for (int i = 0; i < 3; i++) {
                            // Rows at y + 4, y + 7 and y + 10, each from x + 3 to 3 pixels short
                            // of the right edge, so 10 pixels wide on a 16-pixel button.
                            int lineY = y + 4 + i * 3;
                            context.method_25294(x + 3, lineY, x + this.field_22758 - 3, lineY + 1, 0xFFFFFFFF);
                        }
                    }
                    case AUTO_ORGANIZE -> {
                        // Draw a magic wand icon
                        context.method_25294(x + 4, y + 4, x + 6, y + 12, 0xFFFFFFFF);
                        context.method_25294(x + 6, y + 4, x + 12, y + 6, 0xFFFFFFFF);
                        context.method_25294(x + 8, y + 6, x + 10, y + 8, 0xFFFFFFFF);
                        context.method_25294(x + 11, y + 9, x + 13, y + 11, 0xFFFFFFFF);
                    }
                    case ARMOR_ORGANIZE -> {
                        // Draw a shield icon
                        context.method_25294(x + 5, y + 3, x + 11, y + 4, 0xFFFFFFFF);
                        // Outline: top row y + 3, side columns x + 4 and x + 11 from y + 4 to y +
                        // 10, and bottom row y + 10; the last rectangle fills a 2 by 4 block in
                        // the middle.
                        context.method_25294(x + 4, y + 4, x + 5, y + 11, 0xFFFFFFFF);
                        context.method_25294(x + 11, y + 4, x + 12, y + 11, 0xFFFFFFFF);
                        context.method_25294(x + 5, y + 10, x + 11, y + 11, 0xFFFFFFFF);
                        // Inner details
                        context.method_25294(x + 7, y + 5, x + 9, y + 9, 0xFFFFFFFF);
                    }
                    case CUSTOMIZE -> {
                        // Draw a gear icon
                        for (int i = 0; i < 8; i++) {
                            // Eight spokes 45 degrees apart, each running from radius 3 to radius
                            // 6 around the centre (x + 8, y + 8).
                            double angle = i * Math.PI / 4;
                            int cx = x + 8;
                            int cy = y + 8;
                            int outerRadius = 6;
                            int innerRadius = 3;
                            
                            // The int casts truncate toward zero. At i = 1, 2.12 becomes 2 and
                            // 4.24 becomes 4, giving a 2 by 2 block from cx + 2, cy + 2. At i = 2,
                            // cos is a tiny positive number cast to 0, so x1 equals x2 and the
                            // width fix below applies.
                            int x1 = cx + (int)(Math.cos(angle) * innerRadius);
                            int y1 = cy + (int)(Math.sin(angle) * innerRadius);
                            int x2 = cx + (int)(Math.cos(angle) * outerRadius);
                            int y2 = cy + (int)(Math.sin(angle) * outerRadius);
                            
                            // The spokes along an axis are one pixel thick, not zero.
                            context.method_25294(x1, y1, x2 == x1 ? x2 + 1 : x2, y2 == y1 ? y2 + 1 : y2, 0xFFFFFFFF);
                        }
                        // A 4 by 4 hub from x + 6 to x + 10 covers the inner ends of the spokes.
                        context.method_25294(x + 6, y + 6, x + 10, y + 10, 0xFFFFFFFF);
                    }
                }
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Failed to draw button icon", e);
            }
            
            // Puts the colour back to opaque white, so later drawing is not tinted by the alpha
            // set at the start.
            RenderHelper.resetShaderColor(context);
            
            // Only show tooltip if it's safe to do so
            if (this.method_49606() && parentScreen.equals(class_310.method_1551().field_1755)) {
                // The field_1772 null check guards the call that draws the tooltip at the mouse
                // position.
                try {
                    class_2561 tooltip = class_2561.method_43471(getTranslationKey(buttonType));
                    if (class_310.method_1551().field_1772 != null) {
                        context.method_51438(class_310.method_1551().field_1772, tooltip, mouseX, mouseY);
                    }
                } catch (Exception e) {
                    // Tooltip errors are caught here so they don't reach the outer handler; the
                    // button itself is already drawn.
                    AutoOrganizeMod.LOGGER.error("Failed to draw tooltip", e);
                }
            }
        } catch (Exception e) {
            // Catch-all exception handler to prevent crashes when rendering the button
            AutoOrganizeMod.LOGGER.error("Critical error rendering organize button", e);
        }
    }

    // Calculates the X position of the buttons, left of the inventory
    public static int getButtonX(int screenWidth, int inventoryLeft, ButtonType buttonType) {
        // Every type gets the same x, 4 pixels left of the inventory; e.g. inventoryLeft 176 gives
        // 176 - 16 - 4 = 156, so the button spans 156 to 171.
        return inventoryLeft - BUTTON_WIDTH - 4;
    }

    // Calculates the Y position for the different buttons, stacked vertically
    public static int getButtonY(int screenHeight, int inventoryTop, ButtonType buttonType) {
        int baseY = inventoryTop + 6; // Align with top of inventory plus some padding

        // Rows step by BUTTON_HEIGHT + BUTTON_SPACING = 18; with inventoryTop 40 the four buttons
        // start at y = 46, 64, 82 and 100.
        return switch (buttonType) {
            case ORGANIZE -> baseY;
            case AUTO_ORGANIZE -> baseY + BUTTON_HEIGHT + BUTTON_SPACING;
            case ARMOR_ORGANIZE -> baseY + (BUTTON_HEIGHT + BUTTON_SPACING) * 2;
            case CUSTOMIZE -> baseY + (BUTTON_HEIGHT + BUTTON_SPACING) * 3;
            default -> baseY;
        };
    }
}
