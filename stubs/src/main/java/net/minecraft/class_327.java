package net.minecraft;

/** Stand-in of the game's TextRenderer (class_327): 6 pixels a character, 8 high. */
public class class_327 {
    /** getWidth */
    public int method_27525(class_2561 text) {
        return getWidth(text.getString());
    }

    public int getWidth(String text) {
        // A fixed 6 per character here, unlike the game's per-glyph widths.
        return text.length() * 6;
    }
}
