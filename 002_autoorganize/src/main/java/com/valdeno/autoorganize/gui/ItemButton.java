/*
 * Draws a 20 by 20 button holding one item stack and shows the stack's name as a tooltip while
 * hovered. A click with any mouse button while hovered passes that same stack to the Consumer
 * given at construction, then calls method_25354. Exceptions while drawing are ignored, those from
 * the handler are logged, and those during click handling make method_25402 return false.
 */
package com.valdeno.autoorganize.gui;

import com.valdeno.autoorganize.AutoOrganizeMod;

import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Button widget for item selection
 */
public class ItemButton extends class_4185 {
    private final class_1799 itemStack;
    private final Consumer<class_1799> clickHandler;
    
    public ItemButton(int x, int y, class_1799 itemStack, Consumer<class_1799> clickHandler) {
        // The press action is a no-op; clicks reach clickHandler through the method_25348
        // override.
        super(x, y, 20, 20, class_2561.method_43473(), button -> {}, field_40754);
        this.itemStack = itemStack;
        this.clickHandler = clickHandler;
    }
    
    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            // Draw background
            int backgroundColor = method_49606() ? 0xFF666666 : 0xFF333333;
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, backgroundColor);
            
            // Draw border
            context.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, 0xFF000000);
            
            // Draw item
            if (itemStack != null) {
                // Inset by 2 pixels inside the 20-pixel square.
                context.method_51427(itemStack, this.method_46426() + 2, this.method_46427() + 2);
            }
            
            // Draw tooltip if hovered
            if (method_49606() && itemStack != null && !itemStack.method_7960() && class_310.method_1551() != null) {
                // The tooltip is drawn at the mouse position after the item, so it appears above
                // it.
                class_310 client = class_310.method_1551();
                if (client.field_1772 != null) {
                    class_2561 itemName = itemStack.method_7964();
                    if (itemName != null) {
                        context.method_51438(client.field_1772, itemName, mouseX, mouseY);
                    }
                }
            }
        } catch (Exception e) {
            // Silently handle any rendering errors to prevent crashes
        }
    }
    
    @Override
    public void method_25348(double mouseX, double mouseY) {
        try {
            // The handler receives this button's own stack; CustomizeScreen stores
            // stack.method_7972() instead of keeping it.
            if (clickHandler != null && itemStack != null) {
                clickHandler.accept(itemStack);
            }
        } catch (Exception e) {
            // A failing click handler is logged instead of crashing the game
            AutoOrganizeMod.LOGGER.error("Item button click failed", e);
        }
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        try {
            // Any mouse button counts while hovered; other clicks go to super.method_25402.
            if (method_49606()) {
                method_25348(mouseX, mouseY);
                this.method_25354(class_310.method_1551().method_1483());
                return true;
            }
            return super.method_25402(mouseX, mouseY, button);
        } catch (Exception e) {
            // A thrown exception reports the click as unhandled.
            return false;
        }
    }
}
