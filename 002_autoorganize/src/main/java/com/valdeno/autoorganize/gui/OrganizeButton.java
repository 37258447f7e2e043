/*
 * Draws a 14-pixel square button for one of four actions, with a drawn icon and a tint for its
 * type, and runs that action when pressed. The constructor wires in a static press handler. It
 * casts the pressed widget back to OrganizeButton to reach parentScreen, and it ignores the click
 * unless that screen is still client.field_1755. Two actions open a new screen with parentScreen
 * as its parent, and the other two pass client.field_1724 to PvPOptimizer or InventoryOrganizer.
 * The static getButtonX and getButtonY place each type around an inventory panel.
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
 * Button for organizing items and other actions
 */
public class OrganizeButton extends class_4185 {
    
    /**
     * Button types available in the mod
     */
    public enum ButtonType {
        ORGANIZE,    // Manual organize button
        AUTO_ORGANIZE, // Auto organize button
        ARMOR_ORGANIZE, // Armor organize button
        CUSTOMIZE    // Customize button
    }
    
    /**
     * Width and height match the icon coordinates in method_48579, which assume a 14-pixel square.
     * For example, the ORGANIZE lines run from x + 3 to x + 11.
     */
    private static final int BUTTON_WIDTH = 14;
    private static final int BUTTON_HEIGHT = 14;
    /**
     * This is the gap between stacked buttons in getButtonY, so each side-column button starts 16
     * pixels below the previous one.
     */
    private static final int BUTTON_SPACING = 2;
    
    /**
     * This is the screen the button was added to. Presses and the tooltip are ignored unless it is
     * still client.field_1755, and it becomes the parent of any screen the button opens.
     */
    private final class_490 parentScreen;
    private final ButtonType buttonType;
    
    /**
     * Creates a new organize button
     * @param x X position
     * @param y Y position
     * @param parentScreen Parent screen
     * @param buttonType Button type
     */
    public OrganizeButton(int x, int y, class_490 parentScreen, ButtonType buttonType) {
        // The press lambda calls the static onPressed because the arguments of super(...) cannot
        // refer to instance members. buttonType comes from the constructor argument, and the
        // widget is cast back later to reach parentScreen. The label uses the same translation key
        // as the tooltip.
        super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, 
              class_2561.method_43471(getTranslationKey(buttonType)), 
              button -> onPressed(button, buttonType),
              class_4185.field_40754);
        
        this.parentScreen = parentScreen;
        this.buttonType = buttonType;
    }
    
    /**
     * Gets the translation key for the given button type
     * @param buttonType Button type
     * @return Translation key
     */
    private static String getTranslationKey(ButtonType buttonType) {
        // Each of the four constants has its own key. No current constant reaches default, but
        // Java needs a return after a switch statement, so default supplies a fallback key.
        switch (buttonType) {
            case ORGANIZE:
                return "button.autoorganize.organize";
            case AUTO_ORGANIZE:
                return "button.autoorganize.auto_organize";
            case ARMOR_ORGANIZE:
                return "button.autoorganize.armor_organize";
            case CUSTOMIZE:
                return "button.autoorganize.customize";
            default:
                return "button.autoorganize.unknown";
        }
    }
    
    /**
     * Called when the button is pressed
     * @param button Button pressed
     * @param buttonType Button type
     */
    private static void onPressed(class_4185 button, ButtonType buttonType) {
        try {
            // This guards the cast below. Any widget that is not an OrganizeButton returns without
            // doing anything.
            if (!(button instanceof OrganizeButton)) {
                return;
            }
            
            OrganizeButton organizeButton = (OrganizeButton) button;
            
            class_310 client = class_310.method_1551();
            if (client == null) {
                AutoOrganizeMod.LOGGER.error("MinecraftClient instance is null in button click handler");
                return;
            }
            
            // The comparison is by reference, so the exact screen object the button was built for
            // must still be showing. Otherwise the press is logged and dropped.
            if (organizeButton.parentScreen != client.field_1755) {
                AutoOrganizeMod.LOGGER.info("Button clicked but parent screen is no longer active, ignoring");
                return;
            }
            
            switch (buttonType) {
                case ORGANIZE:
                    try {
                        // OrganizeScreen replaces the current screen. It is given parentScreen so
                        // that its method_25419 can switch back to it.
                        class_437 screen = new OrganizeScreen(organizeButton.parentScreen);
                        client.method_1507(screen);
                    } catch (Exception e) {
                        AutoOrganizeMod.LOGGER.error("Failed to open organize screen", e);
                    }
                    break;
                case AUTO_ORGANIZE:
                    // With no field_1724 there is nothing to reorganize, so the case is skipped
                    // without logging.
                    if (client.field_1724 != null) {
                        try {
                            // This path calls PvPOptimizer directly, whereas
                            // OrganizeScreen.autoOrganize first checks the global config flag.
                            PvPOptimizer.optimizeInventory(client.field_1724);
                            
                            AutoOrganizeMod.LOGGER.info("Using Random & Up inventory organization");
                        } catch (Exception e) {
                            AutoOrganizeMod.LOGGER.error("Error during Random & Up inventory organization", e);
                        }
                    }
                    break;
                case ARMOR_ORGANIZE:
                    if (client.field_1724 != null) {
                        try {
                            AutoOrganizeMod.LOGGER.info("Starting armor organization");
                            
                            // This return leaves onPressed entirely, not just the case. Nothing
                            // follows the switch, so the effect is the same as break.
                            if (client.field_1724.method_31548() == null) {
                                AutoOrganizeMod.LOGGER.error("Cannot organize armor: player inventory is null");
                                return;
                            }
                            
                            InventoryOrganizer.organizeArmor(client.field_1724);
                            
                            AutoOrganizeMod.LOGGER.info("Armor organization completed successfully");
                        } catch (Exception e) {
                            AutoOrganizeMod.LOGGER.error("Error during armor organization: " + e.getMessage(), e);
                            AutoOrganizeMod.LOGGER.error("Minecraft version: " + VersionSpecificFactory.getVersionSpecificHelper().getVersionName());
                        }
                    }
                    break;
                case CUSTOMIZE:
                    try {
                        // CustomizeScreen is opened with index 0, whereas OrganizeScreen passes
                        // its selectedPreset.
                        class_437 customScreen = new CustomizeScreen(organizeButton.parentScreen, 0);
                        client.method_1507(customScreen);
                    } catch (Exception e) {
                        AutoOrganizeMod.LOGGER.error("Failed to open customize screen", e);
                    }
                    break;
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Critical error in button click handler", e);
        }
    }
    
    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            // field_22765 is passed as the alpha of the shader colour. resetShaderColor below
            // restores it after the background and icon are drawn.
            RenderHelper.setShaderColor(context, 1.0F, 1.0F, 1.0F, field_22765);
            
            int x = method_46426();
            int y = method_46427();
            
            // Colours are ARGB with full alpha. When method_49606 is true, the switch below
            // replaces this grey with the tint for the type, for example 0xFF9AFFA0 for
            // AUTO_ORGANIZE.
            int bgColor = method_49606() ? 0xFF9A9A9A : 0xFF6A6A6A;
            
            if (method_49606()) {
                switch (buttonType) {
                    case ORGANIZE:
                        bgColor = 0xFF9A9AFF;
                        break;
                    case AUTO_ORGANIZE:
                        bgColor = 0xFF9AFFA0;
                        break;
                    case ARMOR_ORGANIZE:
                        bgColor = 0xFFFFAA70;
                        break;
                    case CUSTOMIZE:
                        bgColor = 0xFFE09AFF;
                        break;
                }
            }
            // The background covers the full field_22758 by field_22759 area, with 0xFF000000 as
            // the second colour. It is drawn before the icon so the icon lies on top.
            RenderHelper.drawButtonBackground(context, x, y, field_22758, field_22759, bgColor, 0xFF000000);

            // The icon has its own try, so a failure while drawing it is logged and the shader
            // colour is still reset below.
            try {
                switch (buttonType) {
                    case ORGANIZE:
                        // This draws three one-pixel white lines at y + 4, y + 7 and y + 10, inset
                        // 3 pixels from each side.
                        for (int i = 0; i < 3; i++) {
                            int lineY = y + 4 + i * 3;
                            context.method_25294(x + 3, lineY, x + field_22758 - 3, lineY + 1, 0xFFFFFFFF);
                        }
                        break;
                    case AUTO_ORGANIZE:
                        context.method_25294(x + 4, y + 4, x + 6, y + 12, 0xFFFFFFFF);
                        context.method_25294(x + 6, y + 4, x + 12, y + 6, 0xFFFFFFFF);
                        context.method_25294(x + 8, y + 6, x + 10, y + 8, 0xFFFFFFFF);
                        context.method_25294(x + 11, y + 9, x + 13, y + 11, 0xFFFFFFFF);
                        break;
                    case ARMOR_ORGANIZE:
                        // These draw a hollow frame from x + 4 to x + 12 and y + 3 to y + 11, with
                        // a 2 by 4 block in its middle.
                        context.method_25294(x + 5, y + 3, x + 11, y + 4, 0xFFFFFFFF);
                        context.method_25294(x + 4, y + 4, x + 5, y + 11, 0xFFFFFFFF);
                        context.method_25294(x + 11, y + 4, x + 12, y + 11, 0xFFFFFFFF);
                        context.method_25294(x + 5, y + 10, x + 11, y + 11, 0xFFFFFFFF);
                        context.method_25294(x + 7, y + 5, x + 9, y + 9, 0xFFFFFFFF);
                        break;
                    case CUSTOMIZE:
                        for (int i = 0; i < 8; i++) {
                            // This draws eight spokes 45 degrees apart, from radius 3 to radius 6
                            // around (x + 8, y + 8). The int casts truncate toward zero. At angle
                            // PI/4, 3 times 0.707 is 2.12 and 6 times 0.707 is 4.24, so the spoke
                            // fills from offset (2, 2) to (4, 4).
                            double angle = i * Math.PI / 4;
                            int cx = x + 8;
                            int cy = y + 8;
                            int outerRadius = 6;
                            int innerRadius = 3;
                            
                            int x1 = cx + (int)(Math.cos(angle) * innerRadius);
                            int y1 = cy + (int)(Math.sin(angle) * innerRadius);
                            int x2 = cx + (int)(Math.cos(angle) * outerRadius);
                            int y2 = cy + (int)(Math.sin(angle) * outerRadius);
                            
                            // The spokes along an axis are one pixel thick, not zero.
                            context.method_25294(x1, y1, x2 == x1 ? x2 + 1 : x2, y2 == y1 ? y2 + 1 : y2, 0xFFFFFFFF);
                        }
                        // A 4-pixel square over the centre covers the inner ends of the spokes.
                        context.method_25294(x + 6, y + 6, x + 10, y + 10, 0xFFFFFFFF);
                        break;
                }
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Failed to draw button icon", e);
            }

            RenderHelper.resetShaderColor(context);
            
            // The tooltip also needs parentScreen to be the current screen, as the press handler
            // does. Here equals is used, where onPressed compares references.
            if (method_49606() && parentScreen.equals(class_310.method_1551().field_1755)) {
                try {
                    class_2561 tooltip = class_2561.method_43471(getTranslationKey(buttonType));
                    // The tooltip text uses the same translation key as the button label.
                    if (class_310.method_1551().field_1772 != null) {
                        context.method_51438(class_310.method_1551().field_1772, tooltip, mouseX, mouseY);
                    }
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to draw tooltip", e);
                }
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Critical error rendering organize button", e);
        }
    }
    
    /**
     * Gets the X position for the button based on screen and inventory position
     * @param screenWidth Screen width
     * @param inventoryLeft Left edge of inventory
     * @param buttonType The button type
     * @return X position
     */
    public static int getButtonX(int screenWidth, int inventoryLeft, ButtonType buttonType) {
        // AUTO_ORGANIZE is centred above a panel taken to be 176 pixels wide. With inventoryLeft
        // 100 it gets 100 + 88 - 7 = 181. The other types sit in a column 4 pixels left of the
        // panel, at 100 - 14 - 4 = 82.
        if (buttonType == ButtonType.AUTO_ORGANIZE) {
            int inventoryWidth = 176;
            
            return inventoryLeft + (inventoryWidth / 2) - (BUTTON_WIDTH / 2);
        } else {
            return inventoryLeft - BUTTON_WIDTH - 4;
        }
    }
    
    /**
     * Gets the Y position for the button based on screen and inventory position
     * @param screenHeight Screen height
     * @param inventoryTop Top edge of inventory
     * @param buttonType The button type
     * @return Y position
     */
    public static int getButtonY(int screenHeight, int inventoryTop, ButtonType buttonType) {
        // AUTO_ORGANIZE sits just above the panel. With inventoryTop 50 it gets 50 - 14 - 2 = 34.
        if (buttonType == ButtonType.AUTO_ORGANIZE) {
            return inventoryTop - BUTTON_HEIGHT - BUTTON_SPACING;
        } else {
            int baseY = inventoryTop + 6;
            int index = 0;
            
            // The side column stacks ORGANIZE, ARMOR_ORGANIZE and CUSTOMIZE in that order. With
            // inventoryTop 50 they land at 56, 72 and 88. Only AUTO_ORGANIZE could reach default,
            // and that type has already returned above.
            switch (buttonType) {
                case ORGANIZE:
                    index = 0;
                    break;
                case ARMOR_ORGANIZE:
                    index = 1;
                    break;
                case CUSTOMIZE:
                    index = 2;
                    break;
                default:
                    index = 0;
            }
            
            return baseY + (index * (BUTTON_HEIGHT + BUTTON_SPACING));
        }
    }
}
