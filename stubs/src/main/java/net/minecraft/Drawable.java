package net.minecraft;

/** Stand-in of the game's Drawable: what a screen renders each frame. */
public interface Drawable {
    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
