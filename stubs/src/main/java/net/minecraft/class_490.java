package net.minecraft;

/**
 * Stand-in of the game's InventoryScreen (class_490): the player's 176x166 panel, centred, with its
 * slots, drawn as its background, so the widgets and their tooltips are drawn over it.
 */
public class class_490 extends class_437 {
    private final class_746 player;

    public class_490(class_746 player) {
        // The game titles this screen with the translated crafting label at the same place; here
        // it is the literal Inventory.
        super(class_2561.method_30163("Inventory"));
        this.player = player;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        int left = (field_22789 - 176) / 2;
        int top = (field_22790 - 166) / 2;
        context.method_25294(left, top, left + 176, top + 166, 0xFFC6C6C6);
        context.method_49601(left, top, 176, 166, 0xFF000000);
        context.method_51439(field_22793, field_22785, left + 97, top + 8, 0x404040, false);
        class_1661 inventory = player.method_31548();
        for (int index = 0; index <= 40; index++) {
            int x;
            int y;
            if (index < 9) {
                x = left + 8 + index * 18;
                y = top + 142;
            } else if (index < 36) {
                x = left + 8 + (index - 9) % 9 * 18;
                y = top + 84 + (index - 9) / 9 * 18;
            } else if (index < 40) {
                x = left + 8;
                y = top + 8 + (39 - index) * 18;
            } else {
                x = left + 77;
                y = top + 62;
            }
            context.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
            context.method_51427(inventory.getStack(index), x, y);
        }
    }
}
