package net.minecraft;

/**
 * Stand-in of the game's ClickableWidget (class_339). Rendering records whether the mouse is over
 * it (method_49606) and then draws it through method_48579; a left click inside plays the click
 * sound and calls method_25348.
 */
public abstract class class_339 implements Drawable, class_364 {
    /** width */
    protected int field_22758;
    /** height */
    protected int field_22759;
    /** alpha */
    protected float field_22765 = 1.0F;
    private final int x;
    private final int y;
    private class_2561 message;
    private boolean hovered;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    public int getWidth() {
        return field_22758;
    }

    public int getHeight() {
        return field_22759;
    }

    /** isHovered: the mouse was over it at the last render */
    public boolean method_49606() {
        return hovered;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // There is no active or visible check here, while the game's widget ignores clicks while
        // inactive or hidden.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound plays here, since method_25354 has an empty body, unlike the game's
        // widget.
        method_25354(class_310.method_1551().method_1483());
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** playDownSound */
    public void method_25354(class_1144 soundManager) {
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** The text a player sees on it: its message. */
    public String shownText() {
        return method_25369().getString();
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }
}
