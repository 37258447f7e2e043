package net.minecraft;

/** Stand-in of the game's Element (class_364): what takes clicks, keys and typed characters. */
public interface class_364 {
    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** setFocused */
    default void method_25365(boolean focused) {
    }

    /** isFocused */
    default boolean method_25370() {
        // These are defaults here, while the game's Element declares both focus methods abstract.
        return false;
    }
}
