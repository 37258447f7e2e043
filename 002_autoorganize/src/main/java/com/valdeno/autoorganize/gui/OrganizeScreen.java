/*
 * Shows a full-screen panel for choosing the player's current preset, running organize actions,
 * picking up items from a fixed list, and previewing the items PlayerConfig assigns to the 36
 * slots. method_25426 reads PlayerConfig for client.field_1724 and lays out a left sidebar and a
 * right preview panel from the screen size. It then adds the preset buttons, three action buttons
 * and one page of item buttons. Scrolling uses no widgets: method_25402 hit-tests two squares that
 * drawScrollButtons paints, changes scrollOffset and rebuilds only the ItemButton widgets.
 * Choosing a preset stores it and saves the config at once, and closing returns to parentScreen.
 */
package com.valdeno.autoorganize.gui;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.config.PlayerConfig;
import com.valdeno.autoorganize.util.InventoryOrganizer;
import com.valdeno.autoorganize.util.PvPOptimizer;
import com.valdeno.autoorganize.util.VersionSpecificFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Modern screen for managing inventory organization presets
 */
public class OrganizeScreen extends class_437 {
    /**
     * These are the namespace and path of the background texture identifier built in method_25426.
     */
    private static final String TEXTURE_NAMESPACE = "autoorganize";
    private static final String TEXTURE_PATH = "textures/gui/organize_screen.png";
    
    /**
     * This stays null when building the identifier throws. The failure is logged and the screen
     * still opens.
     */
    private class_2960 backgroundTexture;
    
    private final class_437 parentScreen;
    /**
     * This is taken once, at construction. The handlers check it for null, and those that need the
     * player also check client.field_1724.
     */
    private final class_310 client;
    
    /**
     * The layout fields are set in method_25426 and read by rendering and hit-testing. Apart from
     * sidebarWidth, they stay 0 if method_25426 returns early for lack of a player.
     */
    private int sidebarLeft;
    private int sidebarTop;
    private int sidebarWidth = 100;
    private int sidebarHeight;
    
    /**
     * The list is kept so that onPresetButtonClick can reset the selected flag on every preset
     * button.
     */
    private final List<PresetButton> presetButtons = new ArrayList<>();
    private class_4185 customizeButton;
    private class_4185 autoOrganizeButton;
    private class_4185 armorOrganizeButton;
    
    /**
     * This index into the player's presets is loaded from PlayerConfig in method_25426 and
     * replaced when a preset is clicked.
     */
    private int selectedPreset = 0;
    
    /**
     * The offset counts rows, not items. initItemButtons starts at scrollOffset * itemsPerRow, so
     * offset 2 starts at the ninth item.
     */
    private int scrollOffset = 0;
    /**
     * These three sizes give the 22-pixel grid pitch that initItemButtons uses both for placement
     * and for the row count.
     */
    private final int itemsPerRow = 4;
    private final int itemButtonSize = 20;
    private final int itemButtonSpacing = 2;
    
    private int previewLeft;
    private int previewTop;
    private int previewWidth;
    private int previewHeight;
    
    /**
     * Creates a new organize screen
     * @param parentScreen Parent screen
     */
    public OrganizeScreen(class_437 parentScreen) {
        super(class_2561.method_43471("screen.autoorganize.title"));
        this.parentScreen = parentScreen;
        this.client = class_310.method_1551();
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        try {
            backgroundTexture = VersionSpecificFactory.getVersionSpecificHelper()
                .createIdentifier(TEXTURE_NAMESPACE, TEXTURE_PATH);
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Failed to create background texture identifier", e);
        }
        
        // Without a player there is no config to read, so no widgets are added and the layout
        // fields keep their defaults.
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        PlayerConfig playerConfig = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        selectedPreset = playerConfig.getCurrentPreset();
        // On a 480 by 240 screen the sidebar spans x 10 to 110 and y 20 to 220. The preview spans
        // x 120 to 460 over the same height, so both leave 20 pixels at the bottom.
        sidebarHeight = field_22790 - 40;
        sidebarLeft = 10;
        sidebarTop = 20;
        
        previewWidth = field_22789 - sidebarWidth - 40;
        previewHeight = field_22790 - 40;
        previewLeft = sidebarLeft + sidebarWidth + 10;
        previewTop = sidebarTop;
        
        for (int i = 0; i < playerConfig.getPresetCount(); i++) {
            // Preset buttons start 10 pixels into the sidebar and are 25 pixels apart, giving y
            // 30, 55 and 80 for three presets. Only the button matching selectedPreset starts
            // selected.
            int buttonY = sidebarTop + 10 + i * 25;
            
            PresetButton presetButton = new PresetButton(
                sidebarLeft + 5, buttonY, sidebarWidth - 10, 20,
                class_2561.method_30163(playerConfig.getPresetName(i)),
                i, this::onPresetButtonClick
            );
            
            presetButton.setSelected(i == selectedPreset);
            presetButtons.add(presetButton);
            method_37063(presetButton);
        }
        
        // The three action buttons are anchored 80, 55 and 30 pixels above the sidebar bottom,
        // whatever the preset count. On a 240-high screen they sit at y 140, 165 and 190.
        customizeButton = class_4185.method_46430(
            class_2561.method_43471("button.autoorganize.customize"),
            button -> openCustomizeScreen())
            .method_46434(sidebarLeft + 5, sidebarTop + sidebarHeight - 80, sidebarWidth - 10, 20)
            .method_46431();
            
        autoOrganizeButton = class_4185.method_46430(
            class_2561.method_43471("button.autoorganize.auto_organize"),
            button -> autoOrganize())
            .method_46434(sidebarLeft + 5, sidebarTop + sidebarHeight - 55, sidebarWidth - 10, 20)
            .method_46431();
            
        armorOrganizeButton = class_4185.method_46430(
            class_2561.method_43471("button.autoorganize.armor_organize"),
            button -> armorOrganize())
            .method_46434(sidebarLeft + 5, sidebarTop + sidebarHeight - 30, sidebarWidth - 10, 20)
            .method_46431();
        
        method_37063(customizeButton);
        method_37063(autoOrganizeButton);
        method_37063(armorOrganizeButton);
        
        // This runs last because it reads previewLeft, previewTop and previewHeight, which are set
        // above.
        initItemButtons();
    }
    
    /**
     * Initialize item buttons for the item list
     */
    private void initItemButtons() {
        // The list is rebuilt on each call, so scrolling only changes which slice of these 26
        // items gets a button.
        List<class_1792> displayItems = new ArrayList<>();
        displayItems.add(class_1802.field_8802);
        displayItems.add(class_1802.field_22022);
        displayItems.add(class_1802.field_8463);
        displayItems.add(class_1802.field_8367);
        displayItems.add(class_1802.field_8634);
        displayItems.add(class_1802.field_8705);
        displayItems.add(class_1802.field_8187);
        displayItems.add(class_1802.field_8377);
        displayItems.add(class_1802.field_8556);
        displayItems.add(class_1802.field_20412);
        displayItems.add(class_1802.field_8281);
        displayItems.add(class_1802.field_8102);
        displayItems.add(class_1802.field_8399);
        displayItems.add(class_1802.field_8107);
        displayItems.add(class_1802.field_8236);
        displayItems.add(class_1802.field_8255);
        displayItems.add(class_1802.field_8288);
        displayItems.add(class_1802.field_8176);
        displayItems.add(class_1802.field_8805);
        displayItems.add(class_1802.field_8058);
        displayItems.add(class_1802.field_8348);
        displayItems.add(class_1802.field_8285);
        displayItems.add(class_1802.field_22027);
        displayItems.add(class_1802.field_22028);
        displayItems.add(class_1802.field_22029);
        displayItems.add(class_1802.field_22030);
        
        int startIdx = scrollOffset * itemsPerRow;
        
        // Rows are 22 pixels each, below a 50-pixel header and above the inventory preview, whose
        // label sits 100 pixels above the bottom. With previewHeight 200 that gives
        // (200-150)/22 = 2 rows, or 8 items.
        int maxRows = (previewHeight - 150) / (itemButtonSize + itemButtonSpacing);
        int maxVisibleItems = maxRows * itemsPerRow;
        
        // The loop bound is the smaller of a full page and what remains after startIdx. Once
        // startIdx passes the last item, the bound is zero or negative and no buttons are added.
        // For example, scrollOffset 6 gives startIdx 24, so with 8 visible slots only 2 buttons
        // are made.
        for (int i = 0; i < Math.min(maxVisibleItems, displayItems.size() - startIdx); i++) {
            if (startIdx + i >= displayItems.size()) {
                break;
            }
            
            // Items fill rows left to right. i = 5 gives row 1 and column 1, placed at previewLeft
            // + 32 and previewTop + 72.
            int row = i / itemsPerRow;
            int col = i % itemsPerRow;
            
            int x = previewLeft + 10 + col * (itemButtonSize + itemButtonSpacing);
            int y = previewTop + 50 + row * (itemButtonSize + itemButtonSpacing);
            
            class_1792 item = displayItems.get(startIdx + i);
            // Each button gets a fresh one-item stack and reports it to onItemButtonClick when
            // clicked.
            ItemButton itemButton = new ItemButton(
                x, y, new class_1799(item), this::onItemButtonClick);
            
            method_37063(itemButton);
        }
    }
    
    /**
     * Called when an item button is clicked
     * @param stack ItemStack that was clicked
     */
    private void onItemButtonClick(class_1799 stack) {
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        // Only the item type of the clicked stack is passed on, together with the player.
        InventoryOrganizer.findAndPickupItem(client.field_1724, stack.method_7909());
    }
    
    /**
     * Called when a preset button is clicked
     * @param presetIndex Preset index
     */
    private void onPresetButtonClick(int presetIndex) {
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        // The selection is updated in memory and in PlayerConfig before saving. A failed save is
        // only logged, and the new preset stays selected in memory.
        selectedPreset = presetIndex;
        
        PlayerConfig playerConfig = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        playerConfig.setCurrentPreset(presetIndex);
        
        // After this loop, only the button whose index equals selectedPreset is marked selected.
        for (PresetButton button : presetButtons) {
            button.setSelected(button.getPresetIndex() == selectedPreset);
        }
        
        try {
            ModConfig.savePlayerConfig(client.field_1724.method_5667());
        } catch (IOException e) {
            AutoOrganizeMod.LOGGER.error("Failed to save player config", e);
        }
    }
    
    /**
     * Opens the customize screen for the current preset
     */
    private void openCustomizeScreen() {
        if (client == null) {
            return;
        }
        
        // The call passes this screen as the parent together with selectedPreset, so the last
        // preset clicked is the one customized.
        client.method_1507(new CustomizeScreen(this, selectedPreset));
    }
    
    /**
     * Organizes items using either standard or Random and Up inventory mod based on config
     */
    private void autoOrganize() {
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        ModConfig.GlobalConfig config = ModConfig.getGlobalConfig();
        // The global flag chooses between PvPOptimizer and InventoryOrganizer.organizeInventory.
        if (config.isEnableRandomAndUpOrganizer()) {
            PvPOptimizer.optimizeInventory(client.field_1724);
        } else {
            InventoryOrganizer.organizeInventory(client.field_1724);
        }
    }
    
    /**
     * Organizes player's armor and weapons
     */
    private void armorOrganize() {
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        InventoryOrganizer.organizeArmor(client.field_1724);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            // The parent's background is reached through super because this class overrides
            // method_25420 to draw nothing.
            super.method_25420(context, mouseX, mouseY, delta);
            if (backgroundTexture != null) {
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Error rendering background: " + e.getMessage());
        }
        
        // Both panels use 0x80000000, black at half alpha, so the background shows through them.
        context.method_25294(
            sidebarLeft, sidebarTop,
            sidebarLeft + sidebarWidth, sidebarTop + sidebarHeight,
            0x80000000);
        
        context.method_25294(
            previewLeft, previewTop,
            previewLeft + previewWidth, previewTop + previewHeight,
            0x80000000);
        
        // The title is drawn 15 pixels above the sidebar, at y 5 with sidebarTop 20.
        context.method_51439(field_22793,
            field_22785,
            sidebarLeft + 5, sidebarTop - 15, 0xFFFFFF, true);
        
        context.method_51439(field_22793,
            class_2561.method_43471("label.autoorganize.presets"),
            sidebarLeft + 5, sidebarTop + 5,
            0xFFFFFF, false);
            
        context.method_51439(field_22793,
            class_2561.method_43471("label.autoorganize.items"),
            previewLeft + 10, previewTop + 10, 0xFFFFFF, false);
            
        // The preview label sits 100 pixels above the panel bottom, 10 pixels over the slot grid
        // that drawInventoryPreview starts 90 pixels above it.
        context.method_51439(field_22793,
            class_2561.method_43471("label.autoorganize.inventory_preview"),
            previewLeft + 10, previewTop + previewHeight - 100, 0xFFFFFF, false);
        
        // Panels, labels, the preview and the scroll squares are drawn before super.method_25394,
        // so the widgets it draws end up on top.
        drawInventoryPreview(context);
        
        drawScrollButtons(context, mouseX, mouseY);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    /**
     * The parent's method_25394 draws the background before the widgets. method_25394 here has
     * already drawn it under the panels, so this draws nothing, or the panels would be covered.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }
    
    /**
     * Draws a preview of the player's inventory with current organization
     * 
     * @param context Draw context
     */
    private void drawInventoryPreview(class_332 context) {
        // The grid has three 9-slot rows at top, top + 18 and top + 36, then a row of 9 at top +
        // 58. Each cell is 16 pixels on an 18-pixel pitch.
        int left = previewLeft + 20;
        int top = previewTop + previewHeight - 90;
        
        for (int i = 0; i < 9; i++) {
            int x = left + i * 18;
            int y = top + 58;
            
            context.method_25294(x, y, x + 16, y + 16, 0x80808080);
            context.method_49601(x, y, 16, 16, 0xFF000000);
        }
        
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int x = left + col * 18;
                int y = top + row * 18;
                
                context.method_25294(x, y, x + 16, y + 16, 0x80808080);
                context.method_49601(x, y, 16, 16, 0xFF000000);
            }
        }
        
        // The empty cells are drawn even without a player. Only the item icons need PlayerConfig.
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        // Slots 0 to 8 map to the bottom row and slots 9 to 35 to the three rows above. For
        // example, slot 20 gives adjusted slot 11, row 1, column 2, so it is drawn at left + 36,
        // top + 18. A null or empty configured stack leaves its cell bare.
        for (int slot = 0; slot < 36; slot++) {
            class_1799 configuredItem = config.getItemForSlot(slot);
            if (configuredItem == null || configuredItem.method_7960()) {
                continue;
            }
            
            int x, y;
            if (slot < 9) {
                x = left + slot * 18;
                y = top + 58;
            } else {
                int adjustedSlot = slot - 9;
                int row = adjustedSlot / 9;
                int col = adjustedSlot % 9;
                
                x = left + col * 18;
                y = top + row * 18;
            }
            
            context.method_51427(configuredItem, x, y);
        }
    }
    
    /**
     * Draws scroll buttons for the item list
     * 
     * @param context Draw context
     * @param mouseX Mouse X position
     * @param mouseY Mouse Y position
     */
    private void drawScrollButtons(class_332 context, int mouseX, int mouseY) {
        // These rectangles must match the ones in method_25402, which repeats the same arithmetic
        // to hit-test clicks.
        int scrollUpX = previewLeft + previewWidth - 25;
        int scrollUpY = previewTop + 50;
        
        int scrollDownX = previewLeft + previewWidth - 25;
        int scrollDownY = previewTop + 75;
        
        // The bounds are inclusive on both sides, so the hover area is 21 pixels wide while the
        // filled square is 20.
        boolean hoverUp = mouseX >= scrollUpX && mouseX <= scrollUpX + 20 &&
                          mouseY >= scrollUpY && mouseY <= scrollUpY + 20;
        context.method_25294(scrollUpX, scrollUpY, scrollUpX + 20, scrollUpY + 20, 
                          hoverUp ? 0x80FFFFFF : 0x80808080);
        context.method_51433(field_22793,
            "↑", scrollUpX + 7, scrollUpY + 6, 0xFFFFFF, false);
        
        boolean hoverDown = mouseX >= scrollDownX && mouseX <= scrollDownX + 20 &&
                            mouseY >= scrollDownY && mouseY <= scrollDownY + 20;
        context.method_25294(scrollDownX, scrollDownY, scrollDownX + 20, scrollDownY + 20, 
                          hoverDown ? 0x80FFFFFF : 0x80808080);
        context.method_51433(field_22793,
            "↓", scrollDownX + 7, scrollDownY + 6, 0xFFFFFF, false);
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int scrollUpX = previewLeft + previewWidth - 25;
        int scrollUpY = previewTop + 50;
        
        int scrollDownX = previewLeft + previewWidth - 25;
        int scrollDownY = previewTop + 75;
        
        // A click on the up square is consumed even when scrollOffset is already 0, so
        // super.method_25402 does not see it.
        if (mouseX >= scrollUpX && mouseX <= scrollUpX + 20 &&
            mouseY >= scrollUpY && mouseY <= scrollUpY + 20) {
            if (scrollOffset > 0) {
                scrollOffset--;
                clearAndInitItemButtons();
            }
            return true;
        }
        
        if (mouseX >= scrollDownX && mouseX <= scrollDownX + 20 &&
            mouseY >= scrollDownY && mouseY <= scrollDownY + 20) {
            // Past the end of the list, initItemButtons adds no buttons, so the item area is left
            // empty.
            scrollOffset++;
            clearAndInitItemButtons();
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    /**
     * Clear and reinitialize item buttons after scrolling
     */
    private void clearAndInitItemButtons() {
        try {
            // Matching elements are collected first and removed in a second loop, so the list from
            // method_25396 is not changed while it is being iterated. Only ItemButton widgets are
            // removed, and the preset and action buttons stay.
            List<class_364> toRemove = new ArrayList<>();
            for (class_364 element : method_25396()) {
                if (element instanceof ItemButton) {
                    toRemove.add(element);
                }
            }
            
            for (class_364 element : toRemove) {
                method_37066(element);
            }

            initItemButtons();
        } catch (Exception e) {
        }
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is caught before super so that it runs method_25419, which returns to
        // parentScreen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    @Override
    public void method_25419() {
        // This returns to parentScreen, which for OrganizeButton's ORGANIZE action is the screen
        // that button was on.
        if (client != null) {
            client.method_1507(parentScreen);
        }
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
}
