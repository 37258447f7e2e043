/*
 * Builds an editor screen for one inventory preset. On the left is a grid of 41 slot buttons laid
 * out like the player inventory; on the right is a searchable, scrollable grid of item buttons.
 * Clicking a slot marks it selected, and a later item click writes that item into the selected
 * slot of the player's PlayerConfig at once. The preset name is only stored, and
 * ModConfig.savePlayerConfig only called, by the Save button. Typing in the search field refilters
 * the items and rebuilds the visible buttons, and the two arrow areas move itemScrollOffset one
 * row at a time. A separate toggle flips a global organizer flag and saves the global config
 * immediately.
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
    // Texture identification
    private static final String TEXTURE_NAMESPACE = "autoorganize";
    private static final String TEXTURE_PATH = "textures/gui/customize_screen.png";
    
    // Texture identifier created through the version-specific helper
    private class_2960 backgroundTexture;
    
    /**
     * Screen handed to client.method_1507 by method_25419, which Save, Cancel and Escape all
     * reach.
     */
    private final class_437 parentScreen;
    /**
     * Which preset this screen edits: it selects the stored preset name and is passed to
     * setCurrentPreset before every slot write.
     */
    private final int presetIndex;
    /**
     * Taken once at construction; each handler checks it and its field_1724 for null before
     * reaching the player config.
     */
    private final class_310 client;
    
    // UI elements
    private final List<SlotButton> slotButtons = new ArrayList<>();
    /**
     * -1 means no slot is chosen yet; onItemSelected ignores item clicks until onSlotClicked
     * stores an index from 0 to 40.
     */
    private int selectedSlot = -1;
    private class_1799 selectedItem = null;
    
    // Item Selection Screen
    private class_342 searchField;
    /**
     * Buttons of the current page only; each is also passed to method_37063, so initItemButtons
     * clears this list and separately removes ItemButton entries from method_25396().
     */
    private final List<ItemButton> itemButtons = new ArrayList<>();
    /**
     * Matching registry items in iteration order; a page is the slice that starts at
     * itemScrollOffset * itemsPerRow.
     */
    private List<class_1792> filteredItems = new ArrayList<>();
    /**
     * Counted in rows, not items: an offset of 2 skips 16 items.
     */
    private int itemScrollOffset = 0;
    private final int itemsPerRow = 8;
    /**
     * The grid pitch is itemButtonSize + itemButtonSpacing = 28 pixels, although each ItemButton
     * is 20 by 20; the same sum sets the row count, 160 / 28 = 5.
     */
    private final int itemButtonSize = 24;
    private final int itemButtonSpacing = 4;
    
    /**
     * Layout anchors set in method_25426 from the screen size and read by drawing and click tests,
     * so they stay 0 until that runs.
     */
    private int inventoryLeft;
    private int inventoryTop;
    private int itemSelectionLeft;
    private int itemSelectionTop;
    private int itemSelectionWidth;
    private int itemSelectionHeight;
    
    private class_342 presetNameField;
    
    /**
     * Only stores its arguments; every widget is built in method_25426.
     */
    public CustomizeScreen(class_437 parentScreen, int presetIndex) {
        super(class_2561.method_43471("screen.autoorganize.customize"));
        this.parentScreen = parentScreen;
        this.presetIndex = presetIndex;
        this.client = class_310.method_1551();
    }
    
    @Override
    protected void method_25426() {
        // Recomputes every anchor from field_22789 and field_22790 before any widget is created,
        // so each run lays out the screen from scratch.
        super.method_25426();
        
        // Initialize the background texture
        try {
            // A failure here is logged and does not stop the rest of the layout.
            backgroundTexture = VersionSpecificFactory.getVersionSpecificHelper().createIdentifier(
                TEXTURE_NAMESPACE, TEXTURE_PATH);
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Failed to create background texture identifier", e);
        }
        
        // Without a player there is no PlayerConfig to edit, so no widgets are added.
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        // Calculate positions for inventory and item selection
        inventoryLeft = field_22789 / 2 - 162;
        // For a 480 by 270 screen, inventoryLeft = 240 - 162 = 78 and inventoryTop = 135 - 80 =
        // 55, and the item panel starts at 240 + 10 = 250.
        inventoryTop = field_22790 / 2 - 80;
        
        // Position the item selection window next to the inventory background
        itemSelectionLeft = field_22789 / 2 + 10;
        itemSelectionTop = field_22790 / 2 - 80;
        itemSelectionWidth = 300;
        itemSelectionHeight = 160; // 5 rows visible at once
        
        // Add preset name field
        PlayerConfig playerConfig = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        presetNameField = new class_342(
                field_22793,
                inventoryLeft,
                inventoryTop - 30,
                200,
                20,
                class_2561.method_43473()
        );
        // Starts with the stored name for presetIndex; edits stay in the widget until saveAndClose
        // passes presetNameField.method_1882() to setPresetName.
        presetNameField.method_1852(playerConfig.getPresetName(presetIndex));
        presetNameField.method_1880(32);
        method_37063(presetNameField);
        
        // Add search field for item selection
        searchField = new class_342(
                field_22793,
                itemSelectionLeft,
                itemSelectionTop - 30,
                200,
                20,
                class_2561.method_43473()
        );
        searchField.method_47404(class_2561.method_43471("field.autoorganize.search_items"));
        // Every text change runs onSearchChanged, which resets scrolling, refilters and rebuilds
        // the item buttons.
        searchField.method_1863(this::onSearchChanged);
        method_37063(searchField);
        
        // Create slot buttons for the player inventory
        initSlotButtons();
        
        // Initialize item buttons
        updateFilteredItems();
        // Must follow updateFilteredItems, because the page is sliced from filteredItems.
        initItemButtons();
        
        // Add buttons at the bottom
        class_4185 saveButton = class_4185.method_46430(
                class_2561.method_43471("button.autoorganize.save"),
                button -> saveAndClose()
        ).method_46434(field_22789 / 2 - 100, field_22790 - 40, 80, 20).method_46431();
        method_37063(saveButton);
        
        class_4185 cancelButton = class_4185.method_46430(
                class_2561.method_43471("button.autoorganize.cancel"),
                button -> method_25419()
        ).method_46434(field_22789 / 2 + 20, field_22790 - 40, 80, 20).method_46431();
        method_37063(cancelButton);
        
        // Add a button to toggle the random and up organizer
        boolean randomUpEnabled = ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer();
        // The label reflects the flag as it is when the button is built;
        // toggleRandomAndUpOrganizer relabels this same button after each flip.
        class_4185 randomUpToggleButton = class_4185.method_46430(
                class_2561.method_43471(randomUpEnabled ? 
                    "button.autoorganize.random_up_enabled_short" : 
                    "button.autoorganize.random_up_disabled_short"),
                this::toggleRandomAndUpOrganizer
        ).method_46434(inventoryLeft + 12, inventoryTop - 25, 160, 20).method_46431();
        method_37063(randomUpToggleButton);
    }
    
    /**
     * Indexes passed to getItemForSlot are 0-8 for the hotbar, 9-35 for the main grid, 36-39 for
     * armor and 40 for the offhand, placed at 18-pixel steps.
     */
    private void initSlotButtons() {
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        // init runs again when the window is resized, after the screen's children were cleared,
        // so the buttons of the earlier run are dropped from this list as well.
        slotButtons.clear();
        
        // Create slot buttons for the player inventory
        // Hotbar slots (0-8)
        for (int i = 0; i < 9; i++) {
            // The hotbar row sits at inventoryTop + 142, below the main grid; slot 3 lands at x =
            // inventoryLeft + 62.
            int x = inventoryLeft + 8 + i * 18;
            int y = inventoryTop + 142;
            class_1799 currentItem = config.getItemForSlot(i);
            
            SlotButton slotButton = new SlotButton(x, y, i, currentItem, this::onSlotClicked);
            slotButtons.add(slotButton);
            method_37063(slotButton);
        }
        
        // Main inventory (9-35)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Numbering runs row by row: row 1, column 4 gives 9 + 9 + 4 = 22, drawn at
                // inventoryLeft + 80, inventoryTop + 102.
                int slotIndex = 9 + row * 9 + col;
                int x = inventoryLeft + 8 + col * 18;
                int y = inventoryTop + 84 + row * 18;
                class_1799 currentItem = config.getItemForSlot(slotIndex);
                
                SlotButton slotButton = new SlotButton(x, y, slotIndex, currentItem, this::onSlotClicked);
                slotButtons.add(slotButton);
                method_37063(slotButton);
            }
        }
        
        // Armor slots (36-39) - arranged vertically on the left side
        String[] armorSlotLabels = {"Boots", "Leggings", "Chestplate", "Helmet"};
        
        for (int i = 0; i < 4; i++) {
            // Index 36 sits at inventoryTop + 8 and index 39 at inventoryTop + 62, all above the
            // main grid, which starts at inventoryTop + 84.
            int slotIndex = 36 + i;
            int x = inventoryLeft + 8;
            int y = inventoryTop + 8 + i * 18;
            class_1799 currentItem = config.getItemForSlot(slotIndex);
            
            SlotButton slotButton = new SlotButton(x, y, slotIndex, currentItem, this::onSlotClicked);
            // SlotButton draws this text 20 pixels to the right of the slot.
            slotButton.setLabel(armorSlotLabels[i]);
            slotButtons.add(slotButton);
            method_37063(slotButton);
        }
        
        // Offhand slot (40)
        int x = inventoryLeft + 8 + 162;
        // The offhand goes at inventoryLeft + 170, at the same height as armor slot 38,
        // inventoryTop + 44.
        int y = inventoryTop + 8 + 36;
        class_1799 currentItem = config.getItemForSlot(40);
        
        SlotButton slotButton = new SlotButton(x, y, 40, currentItem, this::onSlotClicked);
        slotButton.setLabel("Offhand");
        slotButtons.add(slotButton);
        method_37063(slotButton);
    }
    
    /**
     * Matches case-insensitively on the lowercased string of each item's method_7848() and keeps
     * an entry if it contains the query, so typing "Iron" keeps every name containing "iron"; an
     * empty query keeps every entry.
     */
    private void updateFilteredItems() {
        filteredItems.clear();
        // A null searchField counts as an empty query.
        String searchQuery = searchField != null ? searchField.method_1882().toLowerCase() : "";
        
        for (class_1792 item : class_7923.field_41178) {
            String itemName = item.method_7848().getString().toLowerCase();
            if (searchQuery.isEmpty() || itemName.contains(searchQuery)) {
                filteredItems.add(item);
            }
        }
    }
    
    /**
     * Rebuilds only the current page: old buttons leave both itemButtons and the screen children,
     * then at most 40 new ones are made.
     */
    private void initItemButtons() {
        // Clear existing item buttons
        itemButtons.clear();
        // Iterates a copy so that removals through method_37066 do not alter the list being
        // walked.
        for (class_364 element : new ArrayList<>(method_25396())) {
            if (element instanceof ItemButton) {
                this.method_37066(element);
            }
        }
        
        // Calculate how many items we can show
        int startIdx = itemScrollOffset * itemsPerRow;
        // With a height of 160 and a pitch of 28, maxRows = 5 and maxVisibleItems = 40; offset 2
        // gives startIdx 16, so items 16 to 55 show when the list is long enough.
        int maxRows = itemSelectionHeight / (itemButtonSize + itemButtonSpacing);
        int maxVisibleItems = maxRows * itemsPerRow;
        
        // The bound shrinks on the last page: 50 items at startIdx 40 build 10 buttons, and a
        // startIdx past the end builds none; the break guards the same limit again.
        for (int i = 0; i < Math.min(maxVisibleItems, filteredItems.size() - startIdx); i++) {
            if (startIdx + i >= filteredItems.size()) break;
            
            int row = i / itemsPerRow;
            int col = i % itemsPerRow;
            
            // Eight columns at 28 pixels span 7 * 28 + 20 = 216 pixels, left of the arrow areas at
            // + 275.
            int x = itemSelectionLeft + col * (itemButtonSize + itemButtonSpacing);
            int y = itemSelectionTop + row * (itemButtonSize + itemButtonSpacing);
            
            class_1792 item = filteredItems.get(startIdx + i);
            // Each rebuild makes new class_1799 instances from the registry items.
            ItemButton itemButton = new ItemButton(x, y, new class_1799(item), this::onItemSelected);
            itemButtons.add(itemButton);
            method_37063(itemButton);
        }
    }
    
    private void onSearchChanged(String searchQuery) {
        // Scrolling is reset first, so a narrowed list opens on its first page instead of a slice
        // past its end.
        itemScrollOffset = 0;
        updateFilteredItems();
        initItemButtons();
    }
    
    /**
     * Only one slot is marked at a time, because the loop clears the mark on every other button.
     */
    private void onSlotClicked(int slotIndex) {
        selectedSlot = slotIndex;
        
        // Update button selection states
        for (SlotButton button : slotButtons) {
            button.setSelected(button.getSlotIndex() == selectedSlot);
        }
    }
    
    private void onItemSelected(class_1799 stack) {
        // Item clicks do nothing until a slot is chosen.
        if (selectedSlot < 0) {
            return;
        }
        
        selectedItem = stack.method_7972();
        
        // Update the slot button
        for (SlotButton button : slotButtons) {
            if (button.getSlotIndex() == selectedSlot) {
                // The new stack is shown on the matching SlotButton and written to the
                // PlayerConfig right away, and Cancel, which only calls method_25419, does not
                // undo it.
                button.setItemStack(selectedItem);
                break;
            }
        }
        
        // Save the selection to config
        if (client != null && client.field_1724 != null) {
            PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
            // The preset is set to presetIndex before every slot write.
            config.setCurrentPreset(presetIndex);
            config.setItemForSlot(selectedSlot, selectedItem);
        }
    }
    
    /**
     * With no player it just closes. Otherwise the preset name goes into the config first and then
     * savePlayerConfig runs.
     */
    private void saveAndClose() {
        if (client == null || client.field_1724 == null) {
            method_25419();
            return;
        }
        
        PlayerConfig config = ModConfig.getPlayerConfig(client.field_1724.method_5667());
        
        // Save preset name
        config.setPresetName(presetIndex, presetNameField.method_1882());
        
        // method_25419 runs only if the save succeeds; an IOException is logged and the screen
        // stays open for another try.
        try {
            ModConfig.savePlayerConfig(client.field_1724.method_5667());
            method_25419();
        } catch (IOException e) {
            AutoOrganizeMod.LOGGER.error("Failed to save player configuration", e);
        }
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawing order matters: the parent background is drawn by calling super.method_25420
        // directly, which skips this class's empty override. The panels, labels and arrows come
        // next, and super.method_25394 draws the widgets on top last. A background failure is
        // logged and drawing carries on.
        try {
            // Draw the screen background
            super.method_25420(context, mouseX, mouseY, delta);
            
            if (backgroundTexture != null) {
            }
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Error rendering background in CustomizeScreen: " + e.getMessage());
        }
        
        // Draw inventory background
        context.method_25294(inventoryLeft - 5, inventoryTop - 5, inventoryLeft + 185, inventoryTop + 165, 0x80000000);
        
        // Draw item selection background
        context.method_25294(itemSelectionLeft - 5, itemSelectionTop - 5, 
                itemSelectionLeft + itemSelectionWidth + 5, itemSelectionTop + itemSelectionHeight + 5, 0x80000000);
        
        // Draw title
        context.method_51439(field_22793, field_22785, field_22789 / 2 - 100, 20, 0xFFFFFF, true);
        
        // Draw preset name label
        context.method_51439(field_22793, 
                class_2561.method_43471("label.autoorganize.preset_name"), 
                inventoryLeft, inventoryTop - 45, 0xFFFFFF, false);
        
        // Draw inventory label
        context.method_51439(field_22793, 
                class_2561.method_43471("label.autoorganize.inventory_layout"), 
                inventoryLeft, inventoryTop - 10, 0xFFFFFF, false);
        
        // Draw item selection label
        context.method_51439(field_22793, 
                class_2561.method_43471("label.autoorganize.item_selection"), 
                itemSelectionLeft, itemSelectionTop - 45, 0xFFFFFF, false);
        
        // Draw scroll buttons
        if (filteredItems.size() > itemsPerRow * (itemSelectionHeight / (itemButtonSize + itemButtonSpacing))) {
            // Scroll up button
            int scrollUpX = itemSelectionLeft + itemSelectionWidth - 25;
            // Arrows are drawn only when the list exceeds one page of 8 * (160 / 28) = 40 items;
            // these positions must match the ones tested in method_25402.
            int scrollUpY = itemSelectionTop;
            // Scroll down button
            int scrollDownX = itemSelectionLeft + itemSelectionWidth - 25;
            int scrollDownY = itemSelectionTop + 25;
            
            // Hover uses inclusive bounds like the click test, so each arrow reacts over 21 by 21
            // pixels.
            boolean hoverUp = mouseX >= scrollUpX && mouseX <= scrollUpX + 20 && 
                    mouseY >= scrollUpY && mouseY <= scrollUpY + 20;
            context.method_25294(scrollUpX, scrollUpY, scrollUpX + 20, scrollUpY + 20, 
                    hoverUp ? 0x80FFFFFF : 0x80808080);
            context.method_51433(field_22793, "\u2191", scrollUpX + 7, scrollUpY + 6, 0xFFFFFF, false);
            
            boolean hoverDown = mouseX >= scrollDownX && mouseX <= scrollDownX + 20 && 
                    mouseY >= scrollDownY && mouseY <= scrollDownY + 20;
            context.method_25294(scrollDownX, scrollDownY, scrollDownX + 20, scrollDownY + 20, 
                    hoverDown ? 0x80FFFFFF : 0x80808080);
            context.method_51433(field_22793, "\u2193", scrollDownX + 7, scrollDownY + 6, 0xFFFFFF, false);
        }
        
        // Draw the UI elements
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
     * Arrow areas are tested before super.method_25402 and consume any click inside them by
     * returning true, even when the offset cannot move.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check if scroll buttons are clicked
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
        }
        
        if (mouseX >= scrollDownX && mouseX <= scrollDownX + 20 && 
                mouseY >= scrollDownY && mouseY <= scrollDownY + 20) {
            // With 100 items, 100 / 8 - 5 + 1 = 8, so the last page starts at item 64; with 10
            // items it is 1 - 5 + 1 = -3, and the offset stays 0.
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
     * Escape is tested before either text field, so it closes the screen whichever field is
     * active. After that, searchField is asked before presetNameField, and the first one whose
     * method_25370() is true gets the key and decides the result.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Press ESC to cancel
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
    
    @Override
    public void method_25419() {
        // Saves nothing itself; it only calls client.method_1507(parentScreen).
        if (client != null) {
            client.method_1507(parentScreen);
        }
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
    
    /**
     * Flips the global flag, relabels the pressed button from the new value and saves the global
     * config at once, independent of Save and Cancel. If saving throws, the flag stays flipped in
     * memory and the error is logged.
     */
    private void toggleRandomAndUpOrganizer(class_4185 button) {
        ModConfig.GlobalConfig config = ModConfig.getGlobalConfig();
        config.setEnableRandomAndUpOrganizer(!config.isEnableRandomAndUpOrganizer());
        
        button.method_25355(class_2561.method_43471(
            config.isEnableRandomAndUpOrganizer() ? 
                "button.autoorganize.random_up_enabled_short" : 
                "button.autoorganize.random_up_disabled_short"
        ));
        
        // Save config immediately
        try {
            ModConfig.saveGlobalConfig();
            AutoOrganizeMod.LOGGER.info("Random & Up organizer " + (config.isEnableRandomAndUpOrganizer() ? "enabled" : "disabled"));
        } catch (IOException e) {
            AutoOrganizeMod.LOGGER.error("Failed to save global configuration", e);
        }
    }
    
    // Inner class for slot buttons
    private static class SlotButton extends class_4185 {
        /**
         * Index from 0 to 40, sent to onSlotClicked and compared against selectedSlot.
         */
        private final int slotIndex;
        /**
         * When null, method_48579 draws no item.
         */
        private class_1799 itemStack;
        private boolean selected;
        /**
         * Null for hotbar and main slots; set only for armor and offhand slots.
         */
        private String label;
        private final SlotClickHandler clickHandler;
        
        public SlotButton(int x, int y, int slotIndex, class_1799 itemStack, SlotClickHandler clickHandler) {
            // A 16 by 16 button with a no-op press action; clicks reach clickHandler through the
            // method_25348 override instead.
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
            // Draw background
            int backgroundColor = selected ? 0xFFAAAAAA : 
                    method_49606() ? 0xFF666666 : 0xFF333333;
            // The background color depends first on selected and then on hover, and the border is
            // drawn over the same bounds.
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, backgroundColor);
            
            // Draw border
            int borderColor = selected ? 0xFFFFFFFF : 0xFF000000;
            context.method_49601(method_46426(), method_46427(), field_22758, field_22759, borderColor);
            
            // Draw item
            if (itemStack != null && !itemStack.method_7960()) {
                context.method_51427(itemStack, method_46426(), method_46427());
            }
            
            // Draw label if present
            if (label != null) {
                // Uses the client's field_1772 because this static class has no reference to the
                // screen's field_22793.
                class_310 client = class_310.method_1551();
                context.method_51433(client.field_1772, label, method_46426() + 20, method_46427() + 4, 0xFFFFFF, false);
            }
        }
        
        @Override
        public void method_25348(double mouseX, double mouseY) {
            if (clickHandler != null) {
                clickHandler.onSlotClicked(slotIndex);
            }
        }
        
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Any mouse button counts while method_49606() is true; otherwise it returns false
            // without calling super.
            if (method_49606()) {
                method_25348(mouseX, mouseY);
                return true;
            }
            return false;
        }
    }
    
    // Click handler interface for slot buttons
    private interface SlotClickHandler {
        /**
         * Implemented by CustomizeScreen::onSlotClicked.
         */
        void onSlotClicked(int slotIndex);
    }
}
