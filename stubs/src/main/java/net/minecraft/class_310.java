package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in of the game's MinecraftClient (class_310): the player, the open screen, the window
 * (427x240 GUI pixels unless set) and the host's input: keys, typed text, mouse clicks and ticks.
 */
public class class_310 {
    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    /** interactionManager */
    public class_636 field_1761 = new class_636();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private int width = 427;
    private int height = 240;
    private int mouseX;
    private int mouseY;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** setScreen: null closes; a screen is inited with the window's size, then AFTER_INIT runs. */
    public void method_1507(class_437 screen) {
        // Null simply closes here, while the game's setScreen shows the title screen when no world
        // is loaded and tells the old screen it was removed.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, width, height);
        }
    }

    /** Resizes the window; an open screen is inited again at the new size, as the game does. */
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (field_1755 != null) method_1507(field_1755);
    }

    /** Runs one client tick: the END_CLIENT_TICK listeners. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * A key press: an open screen takes it; with none, E opens the inventory and other keys reach
     * the key bindings on them. One tick follows.
     */
    public void pressKey(int key) {
        if (field_1755 != null) {
            field_1755.method_25404(key, 0, 0);
        } else if (key == GLFW.GLFW_KEY_E && field_1724 != null) {
            method_1507(new class_490(field_1724));
        } else {
            class_304.onKeyPressed(key);
        }
        tick();
    }

    public void typeText(String text) {
        for (char chr : text.toCharArray()) {
            if (field_1755 != null) field_1755.method_25400(chr, 0);
        }
    }

    /** Renders the open screen with the mouse at its last place, or null with none open. */
    public class_332 render() {
        if (field_1755 == null) return null;
        class_332 context = new class_332(width, height);
        field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        return context;
    }

    /** Moves the mouse, renders one frame and clicks the left button. */
    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        render();
        if (field_1755 != null) field_1755.method_25402(x, y, 0);
    }
}
