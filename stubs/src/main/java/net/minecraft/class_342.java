package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in of the game's TextFieldWidget (class_342): typed characters append up to the maximum
 * length, backspace deletes the last one, and every change reaches the changed listener.
 */
public class class_342 extends class_339 {
    private static final int BACKSPACE = 259;

    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    /** setText */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** A field shows its content, not its message. */
    @Override
    public String shownText() {
        return text;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Backspace is the only key handled here, while the game's field also takes arrows,
        // delete, home, end, copy and paste.
        if (!method_25370() || keyCode != BACKSPACE) return false;
        if (!text.isEmpty()) {
            // This always removes the last character, while the game's field deletes before its
            // cursor or removes a selection.
            text = text.substring(0, text.length() - 1);
            changed();
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || chr < ' ') return false;
        if (text.length() < maxLength) {
            // Characters are appended at the end here, while the game inserts at the cursor and
            // also rejects § and DEL.
            text += chr;
            changed();
        }
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        context.method_49601(x, y, field_22758, field_22759, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        boolean showPlaceholder = text.isEmpty() && placeholder != null;
        String shown = showPlaceholder ? placeholder.getString() : text + (method_25370() ? "_" : "");
        context.method_51433(textRenderer, shown, x + 4, y + (field_22759 - 8) / 2,
                showPlaceholder ? 0x707070 : 0xE0E0E0, true);
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }
}
