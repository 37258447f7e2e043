/*
 * Lets the player edit one inventory preset: a slot is picked on the left grid of 41 slot buttons
 * (0–8 hotbar, 9–35 main, 36–39 armor, 40 offhand), then an item is picked from a searchable,
 * scrollable grid on the right. Each item pick goes straight into the PlayerConfig object that
 * ModConfig caches for the player. Save adds the preset name and writes that player's file before
 * returning to the parent screen. Cancel and Escape return without writing the file, although the
 * cached config already holds the slot picks. The layout fields set in method_25426 are read by
 * initSlotButtons, initItemButtons, rendering and click handling, so they must be set before any
 * of these run.
 */
package com.valdeno.autoorganize.gui;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.config.PlayerConfig;
import com.valdeno.autoorganize.util.VersionSpecificFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class CustomizeScreen extends class_437 {
    
    private static final String TEXTURE_NAMESPACE = "autoorganize";
    
    private static final String TEXTURE_PATH = "textures/gui/customize_screen.png";
    /**
     * Stays null when building the identifier throws; rendering checks it before use.
     */
    private class_2960 backgroundTexture;
    private final class_437 parentScreen;
    /**
     * Selects which preset this screen edits; it is used for the name field, setPresetName and
     * setCurrentPreset.
     */
    private final int presetIndex;
    private final class_310 client;
    
    private final List<SlotButton> slotButtons = new ArrayList<>();
    /**
     * -1 means no slot is chosen yet, and onItemSelected ignores item picks until a slot is
     * clicked.
     */
    private int selectedSlot = -1;
    private class_1799 selectedItem = null;
    
    private class_342 searchField;
    private final List<ItemButton> itemButtons = new ArrayList<>();
    private List<class_1792> filteredItems = new ArrayList<>();
    /**
     * Counts rows, not items: the first shown item is itemScrollOffset * itemsPerRow, so an offset
     * of 2 starts at item 16.
     */
    private int itemScrollOffset = 0;
    private final int itemsPerRow = 8;
    /**
     * Each cell is 24 + 4 = 28 px, so a panel 160 px high holds 160 / 28 = 5 rows, which is 40
     * visible items.
     */
    private final int itemButtonSize = 24;
    private final int itemButtonSpacing = 4;
    
    /**
     * Both origins come from the screen size in method_25426; a 480 px wide screen gives
     * inventoryLeft = 240 - 162 = 78 and itemSelectionLeft = 250.
     */
    private int inventoryLeft;
    private int inventoryTop;
    
    private int itemSelectionLeft;
    private int itemSelectionTop;
    private int itemSelectionWidth;
    private int itemSelectionHeight;
    
    private class_342 presetNameField;
    
    public CustomizeScreen(class_437 parentScreen, int presetIndex) {
        super(class_2561.method_43471("screen.autoorganize.customize"));
        this.parentScreen = parentScreen;
        this.presetIndex = presetIndex;
        this.client = class_310.method_1551();
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        try {
            backgroundTexture = VersionSpecificFactory.getVersionSpecificHelper().createIdentifier(TEXTURE_NAMESPACE, TEXTURE_PATH);
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Failed to create background texture identifier", e);
        }
        
        // Without a player the method returns before any widget is added, and the layout fields
        // keep their last values (0 on first open).
        if (client == null || client.field_1724 == null) return;
        
        inventoryLeft = field_22789 / 2 - 162;
        inventoryTop = field_22790 / 2 - 80;
        
        itemSelectionLeft = field_22789 / 2 + 10;
        itemSelectionTop = field_22790 / 2 - 80;
        itemSelectionWidth = 300;
        itemSelectionHeight = 160;
        
        // The first call for a player loads that player's file, or creates and saves a default
        // one.
        PlayerConfig playerConfig = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        presetNameField = new class_342(field_22793, 
            inventoryLeft, inventoryTop - 30, 200, 20, class_2561.method_43473());
        presetNameField.method_1852(playerConfig.getPresetName(presetIndex));
        presetNameField.method_1880(32);
        method_37063(presetNameField);
        
        searchField = new class_342(field_22793, 
            itemSelectionLeft, itemSelectionTop - 30, 200, 20, class_2561.method_43473());
        searchField.method_47404(class_2561.method_43471("field.autoorganize.search_items"));
        // Each text change resets the scroll and rebuilds the filtered list and the item buttons.
        searchField.method_1863(this::onSearchChanged);
        method_37063(searchField);
        
        // The order matters: updateFilteredItems reads searchField, which is made above, and
        // initItemButtons pages through the list that updateFilteredItems fills.
        initSlotButtons();
        updateFilteredItems();
        initItemButtons();
        
        class_4185 saveButton = class_4185.method_46430(class_2561.method_43471("button.autoorganize.save"), 
            button -> saveAndClose())
            .method_46434(field_22789 / 2 - 100, field_22790 - 40, 80, 20)
            .method_46431();
        method_37063(saveButton);
        
        class_4185 cancelButton = class_4185.method_46430(class_2561.method_43471("button.autoorganize.cancel"), 
            button -> method_25419())
            .method_46434(field_22789 / 2 + 20, field_22790 - 40, 80, 20)
            .method_46431();
        method_37063(cancelButton);
        
        // The toggle's starting label comes from the combined flag, so a false in either flag
        // reads as disabled.
        boolean randomUpEnabled = ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer();
        class_4185 randomUpToggleButton = class_4185.method_46430(
            class_2561.method_43471(randomUpEnabled ? "button.autoorganize.random_up_enabled" : "button.autoorganize.random_up_disabled"), 
            this::toggleRandomAndUpOrganizer)
            .method_46434(field_22789 / 2 - 120, field_22790 - 70, 240, 20)
            .method_46431();
        method_37063(randomUpToggleButton);
    }
    
    private void initSlotButtons() {
        if (client == null || client.field_1724 == null) return;
        
        PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        // init runs again when the window is resized, after the screen's children were cleared,
        // so the buttons of the earlier run are dropped from this list as well.
        slotButtons.clear();
        
        // Hotbar slots 0–8 sit on the bottom row at inventoryTop + 142, 18 px apart, so slot 3 is
        // at inventoryLeft + 62.
        for (int i = 0; i < 9; i++) {
            int x = inventoryLeft + 8 + i * 18;
            int y = inventoryTop + 142;
            class_1799 currentItem = config.getItemForSlot(i);
            
            SlotButton slotButton = new SlotButton(x, y, i, currentItem, this::onSlotClicked);
            slotButtons.add(slotButton);
            method_37063(slotButton);
        }
        
        // Main slots 9–35 fill three rows from inventoryTop + 84; row 2, column 4 gives index 9 +
        // 18 + 4 = 31 at y inventoryTop + 120.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int slotIndex = 9 + row * 9 + col;
                int x = inventoryLeft + 8 + col * 18;
                int y = inventoryTop + 84 + row * 18;
                class_1799 currentItem = config.getItemForSlot(slotIndex);
                
                SlotButton slotButton = new SlotButton(x, y, slotIndex, currentItem, this::onSlotClicked);
                slotButtons.add(slotButton);
                method_37063(slotButton);
            }
        }
        
        // Labels follow slot indices 36–39 in order, so index 36 (Boots) is the topmost armor
        // button.
        String[] armorSlotLabels = {"Boots", "Leggings", "Chestplate", "Helmet"};
        
        for (int i = 0; i < 4; i++) {
            int slotIndex = 36 + i;
            int x = inventoryLeft + 8;
            int y = inventoryTop + 8 + i * 18;
            class_1799 currentItem = config.getItemForSlot(slotIndex);
            
            SlotButton slotButton = new SlotButton(x, y, slotIndex, currentItem, this::onSlotClicked);
            slotButton.setLabel(armorSlotLabels[i]);
            slotButtons.add(slotButton);
            method_37063(slotButton);
        }
        
        // The offhand slot 40 sits one column to the right of the nine-wide grid (x offset 170),
        // level with the third armor row.
        int x = inventoryLeft + 8 + 162;
        int y = inventoryTop + 8 + 36;
        class_1799 currentItem = config.getItemForSlot(40);
        
        SlotButton slotButton = new SlotButton(x, y, 40, currentItem, this::onSlotClicked);
        slotButton.setLabel("Offhand");
        slotButtons.add(slotButton);
        method_37063(slotButton);
    }
    
    
    /**
     * Walks the whole item registry on each call and keeps, in registry order, every item whose
     * lowercased name contains the lowercased query; an empty query or a missing search field
     * keeps all items.
     */
    private void updateFilteredItems() {
        filteredItems.clear();
        String searchQuery = searchField != null ? searchField.method_1882().toLowerCase() : "";
        
        for (class_1792 item : class_7923.field_41178) {
            String itemName = item.method_63680().getString().toLowerCase();
            
            if (searchQuery.isEmpty() || itemName.contains(searchQuery)) {
                filteredItems.add(item);
            }
        }
    }

    /**
     * Removes the earlier ItemButton children by iterating over a copy of the child list, since
     * removing from the list while looping over it directly would break the loop, then lays out at
     * most 40 buttons from the current row offset.
     */
    private void initItemButtons() {
        itemButtons.clear();
        
        for (class_364 element : new ArrayList<>(this.method_25396())) {
            if (element instanceof ItemButton) {
                this.method_37066(element);
            }
        }
        
        int startIdx = itemScrollOffset * itemsPerRow;
        int maxRows = itemSelectionHeight / (itemButtonSize + itemButtonSpacing);
        int maxVisibleItems = maxRows * itemsPerRow;
        
        // With 100 items and offset 8, startIdx is 64 and the bound is min(40, 36) = 36 buttons;
        // if startIdx passes the list size, the bound is negative and no button is made.
        for (int i = 0; i < Math.min(maxVisibleItems, filteredItems.size() - startIdx); i++) {
            if (startIdx + i >= filteredItems.size()) break;
            
            int row = i / itemsPerRow;
            int col = i % itemsPerRow;
            
            // Column and row come from the index inside the visible page, so the page always
            // starts at the panel's top left cell whatever the offset.
            int x = itemSelectionLeft + col * (itemButtonSize + itemButtonSpacing);
            int y = itemSelectionTop + row * (itemButtonSize + itemButtonSpacing);
            
            class_1792 item = filteredItems.get(startIdx + i);
            ItemButton itemButton = new ItemButton(x, y, new class_1799(item), this::onItemSelected);
            
            itemButtons.add(itemButton);
            method_37063(itemButton);
        }
    }

    /**
     * The offset goes back to 0 because a shorter result list could leave the old offset past its
     * end.
     */
    private void onSearchChanged(String searchQuery) {
        itemScrollOffset = 0;
        updateFilteredItems();
        initItemButtons();
    }
    
    /**
     * Only the button whose index matches is marked, so at most one slot shows as selected.
     */
    private void onSlotClicked(int slotIndex) {
        selectedSlot = slotIndex;
        
        for (SlotButton button : slotButtons) {
            button.setSelected(button.getSlotIndex() == selectedSlot);
        }
    }
    
    /**
     * A click on an item does nothing until a slot has been chosen.
     */
    private void onItemSelected(class_1799 stack) {
        if (selectedSlot < 0) return;
        
        selectedItem = stack.method_7972();
        
        // Slot indices 0–40 are each used by one button, so stopping at the first match updates
        // the only one.
        for (SlotButton button : slotButtons) {
            if (button.getSlotIndex() == selectedSlot) {
                button.setItemStack(selectedItem);
                break;
            }
        }
        
        // setCurrentPreset(presetIndex) is called before each slot write, and the write goes to
        // the cached config, so it stays in memory even if the screen is later cancelled.
        if (client != null && client.field_1724 != null) {
            PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
            config.setCurrentPreset(presetIndex);
            config.setItemForSlot(selectedSlot, selectedItem);
        }
    }
    
    /**
     * Slot picks are already in the config, so only the preset name is set here before the file is
     * written.
     */
    private void saveAndClose() {
        if (client != null && client.field_1724 != null) {
            PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
            config.setPresetName(presetIndex, presetNameField.method_1882());
            
            try {
                ModConfig.savePlayerConfig(client.field_1724.method_5667());
                method_25419();
            } catch (IOException e) {
                AutoOrganizeMod.LOGGER.error("Failed to save player configuration", e);
            }
        } else {
            // Without a player nothing is written and the screen just returns to its parent.
            method_25419();
        }
    }
    
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        
        try {
            // The parent's background method is called directly because this class's own override
            // draws nothing.
            super.method_25420(context, mouseX, mouseY, delta);
            
            if (backgroundTexture != null) {
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Error rendering background in CustomizeScreen: " + e.getMessage());
        }
        
        // Both panels use 0x80000000 and extend 5 px past their content; the inventory panel spans
        // 190 x 170 px from inventoryLeft - 5.
        context.method_25294(inventoryLeft - 5, inventoryTop - 5, 
                    inventoryLeft + 185, inventoryTop + 165, 
                    0x80000000);
        
        context.method_25294(itemSelectionLeft - 5, itemSelectionTop - 5, 
                    itemSelectionLeft + itemSelectionWidth + 5, itemSelectionTop + itemSelectionHeight + 5, 
                    0x80000000);
        
        context.method_51439(field_22793, field_22785, field_22789 / 2 - 100, 20, 0xFFFFFF, true);
        
        context.method_51439(field_22793, class_2561.method_43471("label.autoorganize.preset_name"),
            inventoryLeft, inventoryTop - 45, 0xFFFFFF, false);
        
        context.method_51439(field_22793, class_2561.method_43471("label.autoorganize.inventory_layout"),
            inventoryLeft, inventoryTop - 10, 0xFFFFFF, false);
        
        context.method_51439(field_22793, class_2561.method_43471("label.autoorganize.item_selection"),
            itemSelectionLeft, itemSelectionTop - 45, 0xFFFFFF, false);
        
        // The arrows are drawn only when the list holds more than the 40 items one page shows.
        if (filteredItems.size() > itemsPerRow * (itemSelectionHeight / (itemButtonSize + itemButtonSpacing))) {
            int scrollUpX = itemSelectionLeft + itemSelectionWidth - 25;
            int scrollUpY = itemSelectionTop;
            
            int scrollDownX = itemSelectionLeft + itemSelectionWidth - 25;
            int scrollDownY = itemSelectionTop + 25;
            
            // The hover test uses the same 20 x 20 box as the filled square, so the highlight
            // matches the drawn area.
            boolean hoverUp = mouseX >= scrollUpX && mouseX <= scrollUpX + 20 && mouseY >= scrollUpY && mouseY <= scrollUpY + 20;
            context.method_25294(scrollUpX, scrollUpY, scrollUpX + 20, scrollUpY + 20, 
                hoverUp ? 0x80FFFFFF : 0x80808080);
            context.method_51433(field_22793, "↑", scrollUpX + 7, scrollUpY + 6, 0xFFFFFF, false);
            
            boolean hoverDown = mouseX >= scrollDownX && mouseX <= scrollDownX + 20 && mouseY >= scrollDownY && mouseY <= scrollDownY + 20;
            context.method_25294(scrollDownX, scrollDownY, scrollDownX + 20, scrollDownY + 20, 
                hoverDown ? 0x80FFFFFF : 0x80808080);
            context.method_51433(field_22793, "↓", scrollDownX + 7, scrollDownY + 6, 0xFFFFFF, false);
        }
        
        // Widgets are drawn last, so the slot and item buttons appear on top of the panels and
        // labels.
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
     * Arrow clicks are tested before the children get the click and are always consumed, even when
     * the offset is already at its limit.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int scrollUpX = itemSelectionLeft + itemSelectionWidth - 25;
        int scrollUpY = itemSelectionTop;
        
        int scrollDownX = itemSelectionLeft + itemSelectionWidth - 25;
        int scrollDownY = itemSelectionTop + 25;
        
        if (mouseX >= scrollUpX && mouseX <= scrollUpX + 20 &&
            mouseY >= scrollUpY && mouseY <= scrollUpY + 20) {
            if (itemScrollOffset > 0) {
                itemScrollOffset--;
                initItemButtons();
            }
            return true;
        } else if (mouseX >= scrollDownX && mouseX <= scrollDownX + 20 &&
                   mouseY >= scrollDownY && mouseY <= scrollDownY + 20) {
            // With 100 items, maxOffset is 100 / 8 - 5 + 1 = 8, and offset 8 shows items 64–99,
            // the last page.
            int maxOffset = (filteredItems.size() / itemsPerRow) - 
                (itemSelectionHeight / (itemButtonSize + itemButtonSpacing)) + 1;
            if (itemScrollOffset < maxOffset) {
                itemScrollOffset++;
                initItemButtons();
            }
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    /**
     * Escape leaves through method_25419 without writing the file; other keys go first to a
     * focused search field, then to a focused name field, then to the parent.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        
        if (searchField != null && searchField.method_25370()) {
            return searchField.method_25404(keyCode, scanCode, modifiers);
        }
        
        if (presetNameField != null && presetNameField.method_25370()) {
            return presetNameField.method_25404(keyCode, scanCode, modifiers);
        }
        
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    /**
     * Both Cancel and Escape end here, and the parent screen is shown again instead of closing to
     * the game.
     */
    public void method_25419() {
        if (client != null) {
            client.method_1507(parentScreen);
        }
    }
    
    public boolean method_25421() {
        return false;
    }
    
    /**
     * The press action passed to the parent is empty; clicks reach the handler through this
     * class's own method_25402 and method_25348.
     */
    private static class SlotButton extends class_4185 {
        private final int slotIndex;
        private class_1799 itemStack;
        private boolean selected;
        private String label;
        /**
         * Points back to the screen's onSlotClicked, which keeps the selection in step across all
         * slot buttons.
         */
        private final SlotClickHandler clickHandler;
        
        public SlotButton(int x, int y, int slotIndex, class_1799 itemStack, SlotClickHandler clickHandler) {
            super(x, y, 16, 16, class_2561.method_43473(), button -> {}, field_40754);
            this.slotIndex = slotIndex;
            this.itemStack = itemStack;
            this.selected = false;
            this.clickHandler = clickHandler;
        }
        
        public int getSlotIndex() {
            return slotIndex;
        }
        
        public void setItemStack(class_1799 itemStack) {
            this.itemStack = itemStack;
        }
        
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        
        public void setLabel(String label) {
            this.label = label;
        }
        
        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // Selected buttons are light grey, hovered ones mid grey and the rest dark grey;
            // selection wins over hover.
            int backgroundColor = this.selected ? 0xFFAAAAAA : (this.method_49606() ? 0xFF666666 : 0xFF333333);
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, backgroundColor);
            
            int borderColor = this.selected ? 0xFFFFFFFF : 0xFF000000;
            context.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, borderColor);
            
            // Empty stacks draw nothing, so an unassigned slot shows only its background and
            // border.
            if (itemStack != null && !itemStack.method_7960()) {
                context.method_51427(itemStack, this.method_46426(), this.method_46427());
            }
            
            // The label is drawn 20 px right of the button, outside its 16 px box, where the armor
            // and offhand names appear.
            if (label != null) {
                final class_310 client = class_310.method_1551();
                
                context.method_51433(client.field_1772, label, this.method_46426() + 20, this.method_46427() + 4, 0xFFFFFF, false);
            }

        }
        
        @Override
        public void method_25348(double mouseX, double mouseY) {
            if (clickHandler != null) {
                clickHandler.onSlotClicked(slotIndex);
            }
        }
        
        /**
         * Any mouse button triggers the handler while the pointer is over the button; otherwise
         * false lets other children take the click.
         */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            if (this.method_49606()) {
                method_25348(mouseX, mouseY);
                return true;
            }
            return false;
        }
    }
    
    @FunctionalInterface
    private interface SlotClickHandler {
        void onSlotClicked(int slotIndex);
    }
    
    /**
     * The new value is the negation of the combined flag and goes to both fields, so a config with
     * only the legacy flag false reads as disabled and one click sets both flags true.
     */
    private void toggleRandomAndUpOrganizer(class_4185 button) {
        ModConfig.GlobalConfig config = ModConfig.getGlobalConfig();
        config.setEnableRandomAndUpOrganizer(!config.isEnableRandomAndUpOrganizer());
        
        // The label is read back from the config after the set, so it shows the value that is
        // actually stored.
        button.method_25355(class_2561.method_43471(config.isEnableRandomAndUpOrganizer() ? 
            "button.autoorganize.random_up_enabled" : "button.autoorganize.random_up_disabled"));
        
        // If saving fails, the change stays in memory and only an error is logged.
        try {
            ModConfig.saveGlobalConfig();
            AutoOrganizeMod.LOGGER.info("Random & Up organizer " + 
                (config.isEnableRandomAndUpOrganizer() ? "enabled" : "disabled"));
        } catch (IOException e) {
            AutoOrganizeMod.LOGGER.error("Failed to save global configuration", e);
        }
    }
}
