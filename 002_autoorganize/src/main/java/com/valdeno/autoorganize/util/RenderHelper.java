/*
 * Helps GUI code draw: shader color changes go to the shared version-specific helper first and, if
 * that throws, straight to RenderSystem, with every failure logged instead of thrown.
 * drawButtonBackground draws a filled rectangle with a one-pixel border, also swallowing and
 * logging errors.
 */
package com.valdeno.autoorganize.util;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_332;

public class RenderHelper {
    /**
     * If both attempts throw, both errors are logged and the call returns normally, so drawing
     * continues with whatever color was last in effect.
     */
    public static void setShaderColor(class_332 context, float r, float g, float b, float a) {
        try {
            VersionSpecificFactory.getVersionSpecificHelper().setShaderColor(context, r, g, b, a);
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Error in version-specific shader color, using fallback", e);
            try {
                RenderSystem.setShaderColor(r, g, b, a);
            } catch (Exception ex) {
                AutoOrganizeMod.LOGGER.error("Fallback shader color also failed", ex);
            }
        }
    }

    public static void resetShaderColor(class_332 context) {
        try {
            VersionSpecificFactory.getVersionSpecificHelper().resetShaderColor(context);
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Error in version-specific shader color reset, using fallback", e);
            try {
                // All four channels at 1.0, the same values the fallback helper's reset passes.
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            } catch (Exception ex) {
                AutoOrganizeMod.LOGGER.error("Fallback shader color reset also failed", ex);
            }
        }
    }

    public static void drawButtonBackground(class_332 context, int x, int y, int width, int height, int bgColor, int borderColor) {
        try {
            // The fill is inset one pixel on each side; for x 0, y 0, width 10, height 6 it spans
            // 1 to 9 by 1 to 5. Top and bottom strips use the full width, while the side strips
            // only cover the rows between them, so no corner is drawn twice.
            context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, bgColor);
            context.method_25294(x, y, x + width, y + 1, borderColor);
            context.method_25294(x, y + height - 1, x + width, y + height, borderColor);
            context.method_25294(x, y + 1, x + 1, y + height - 1, borderColor);
            context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, borderColor);
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Error drawing button background", e);
        }
    }
}
