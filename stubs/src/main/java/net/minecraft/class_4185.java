package net.minecraft;

import java.util.function.Supplier;

/** Stand-in of the game's ButtonWidget (class_4185): a click inside presses it. */
public class class_4185 extends class_339 {
    /** DEFAULT_NARRATION_SUPPLIER */
    public static final NarrationSupplier field_40754 = Supplier::get;

    private final PressAction onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress,
                         NarrationSupplier narrationSupplier) {
        super(x, y, width, height, message);
        // The narration supplier is dropped here, while the game's button keeps it to build its
        // narration.
        this.onPress = onPress;
    }

    /** builder */
    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        // A flat fill and border stand in for the game's textured button.
        context.method_25294(x, y, x + field_22758, y + field_22759, method_49606() ? 0xFF8080A0 : 0xFF606060);
        context.method_49601(x, y, field_22758, field_22759, 0xFF000000);
        class_327 textRenderer = class_310.method_1551().field_1772;
        String text = method_25369().getString();
        context.method_51433(textRenderer, text, x + (field_22758 - textRenderer.getWidth(text)) / 2,
                y + (field_22759 - 8) / 2, 0xFFFFFF, true);
    }

    /** Stand-in of ButtonWidget.PressAction. */
    public interface PressAction {
        void onPress(class_4185 button);
    }

    /** Stand-in of ButtonWidget.NarrationSupplier. */
    public interface NarrationSupplier {
        class_2561 createNarrationMessage(Supplier<class_2561> textSupplier);
    }

    /** Stand-in of ButtonWidget.Builder. */
    public static class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, field_40754);
        }
    }
}
