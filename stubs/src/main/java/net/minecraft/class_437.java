package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in of the game's Screen (class_437). The client inits it with the window's GUI-scaled
 * size; as the game does from 1.20.2 on, it renders its background, then its drawables. It hands
 * a click to its children in order (the first that takes it is focused), ESC closes it, and
 * other keys and typed characters go to the focused child.
 */
public abstract class class_437 implements Drawable, class_364 {
    /** title */
    protected final class_2561 field_22785;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    public final void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (Drawable drawable : new ArrayList<>(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat fill stands in for the game's background.
        context.method_25294(0, 0, field_22789, field_22790, 0xFF202030);
    }

    /** addDrawableChild */
    protected <T extends class_364 & Drawable> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    /** remove */
    protected void method_37066(class_364 child) {
        children.remove(child);
        drawables.remove(child);
        if (focused == child) focused = null;
    }

    /** children */
    public List<? extends class_364> method_25396() {
        return children;
    }

    public void setFocused(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESC always closes here, while the game's screen first asks shouldCloseOnEsc and also
        // moves focus with Tab.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** close */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** The screen's widgets as a live list: adding to it adds the widget to the screen. */
    public List<class_339> buttons() {
        return new AbstractList<>() {
            private List<class_339> widgets() {
                List<class_339> widgets = new ArrayList<>();
                for (class_364 child : children) {
                    if (child instanceof class_339 widget) widgets.add(widget);
                }
                return widgets;
            }

            @Override
            public class_339 get(int index) {
                return widgets().get(index);
            }

            @Override
            public int size() {
                return widgets().size();
            }

            @Override
            public void add(int index, class_339 widget) {
                method_37063(widget);
            }

            @Override
            public class_339 remove(int index) {
                class_339 widget = get(index);
                method_37066(widget);
                return widget;
            }
        };
    }
}
