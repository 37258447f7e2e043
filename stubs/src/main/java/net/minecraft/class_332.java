package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game's DrawContext (class_332). It paints into an image at twice the GUI scale,
 * so a screen can be saved as PNG, and keeps what was written on it: texts, items and the tooltip.
 */
public class class_332 {
    private static final int SCALE = 2;

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();
    private String tooltip;

    public class_332(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(SCALE, SCALE);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(shaded(color));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** drawItem: a 16-pixel square tinted by the item's id, with the initials of its name. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        String id = stack.method_7909().toString();
        items.add(new DrawnItem(id, x, y));
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0x7F7F7F) | 0x303030);
        StringBuilder initials = new StringBuilder();
        for (String word : stack.method_7964().getString().split(" ")) {
            if (initials.length() < 2) initials.append(word.charAt(0));
        }
        paintText(initials.toString(), x + 2, y + 4, 0xFFFFFF);
    }

    /** drawText */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        if (shadow) paintText(text, x + 1, y + 1, 0x3F3F3F);
        paintText(text, x, y, color);
        return x + textRenderer.getWidth(text);
    }

    /** drawText */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    /** drawTooltip: a dark box beside the mouse holding the text. */
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        tooltip = text.getString();
        int width = textRenderer.getWidth(tooltip);
        // The box is drawn exactly here, never shifted to stay on the screen as the game's tooltip
        // is.
        method_25294(x + 10, y - 14, x + 16 + width, y - 2, 0xF0100010);
        method_49601(x + 10, y - 14, width + 6, 12, 0xFF5000FF);
        paintText(tooltip, x + 13, y - 12, 0xFFFFFF);
    }

    /** setShaderColor (1.20.x) */
    public void method_51422(float red, float green, float blue, float alpha) {
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    public BufferedImage getImage() {
        return image;
    }

    /** The colour painted at a GUI pixel (the middle of its square in the image). */
    public int getPixel(int x, int y) {
        return image.getRGB(x * SCALE + SCALE / 2, y * SCALE + SCALE / 2);
    }

    public List<String> getTexts() {
        return texts;
    }

    public List<DrawnItem> getItems() {
        return items;
    }

    public String getTooltip() {
        return tooltip;
    }

    private void paintText(String text, int x, int y, int color) {
        // Only alpha 0 is made opaque here, while the game's text renderer also does this for
        // alpha values below 4.
        graphics.setColor(shaded((color & 0xFF000000) == 0 ? color | 0xFF000000 : color));
        graphics.drawString(text, x, y + 7);
    }

    private static Color shaded(int argb) {
        float[] shader = RenderSystem.getShaderColor();
        return new Color(((argb >> 16) & 0xFF) * shader[0] / 255F, ((argb >> 8) & 0xFF) * shader[1] / 255F,
                (argb & 0xFF) * shader[2] / 255F, ((argb >>> 24) & 0xFF) * shader[3] / 255F);
    }

    /** An item drawn on this frame: its id and where. */
    public record DrawnItem(String id, int x, int y) {
    }
}
