package com.valdeno.autoorganize.gui;

import java.util.function.Consumer;

import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Button for selecting an organization preset
 */
public class PresetButton extends class_4185 {
    private final int presetIndex;
    private final Consumer<Integer> clickHandler;
    private boolean selected;
    
    /**
     * Creates a new preset button
     * @param x X position
     * @param y Y position
     * @param width Button width
     * @param height Button height
     * @param message Button text
     * @param presetIndex Index of the preset
     * @param clickHandler Handler for button click
     */
    public PresetButton(int x, int y, int width, int height, 
                      class_2561 message, int presetIndex,
                      Consumer<Integer> clickHandler) {
        // The base press action is a no-op. Clicks reach clickHandler, with this preset's index,
        // through the overridden method_25348.
        super(x, y, width, height, message, button -> {}, class_4185.field_40754);
        this.presetIndex = presetIndex;
        this.clickHandler = clickHandler;
        this.selected = false;
    }
    
    /**
     * Gets the preset index
     * @return Preset index
     */
    public int getPresetIndex() {
        return presetIndex;
    }
    
    /**
     * Sets whether this button is selected
     * @param selected Selected state
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int backgroundColor;
        // The selected state takes precedence over method_49606() when picking the background.
        if (selected) {
            backgroundColor = 0xFF5555FF;
        } else if (method_49606()) {
            backgroundColor = 0xFF555555;
        } else {
            backgroundColor = 0xFF333333;
        }
        
        context.method_25294(method_46426(), method_46427(), 
            method_46426() + field_22758, method_46427() + field_22759, backgroundColor);
        
        int textColor = selected ? 0xFFFFFF : 0xE0E0E0;
        
        class_310 client = class_310.method_1551();
        // The text is centred horizontally by its measured width and vertically on an 8-pixel
        // line, so a 20-high button puts it at +6.
        int textX = method_46426() + (field_22758 - client.field_1772.method_27525(method_25369())) / 2;
        int textY = method_46427() + (field_22759 - 8) / 2;
        
        context.method_51439(client.field_1772, 
            method_25369(), textX, textY, textColor, false);
    }
    
    @Override
    public void method_25348(double mouseX, double mouseY) {
        if (clickHandler != null) {
            clickHandler.accept(presetIndex);
        }
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // This handles any mouse button, but only while method_49606() is true. Otherwise the
        // click is left unconsumed.
        if (this.method_49606()) {
            this.method_25348(mouseX, mouseY);
            this.method_25354(class_310.method_1551().method_1483());
            return true;
        }
        
        return false;
    }
    
    @Override
    public void method_25354(class_1144 soundManager) {
        super.method_25354(soundManager);
    }
}
