package net.minecraft;

/**
 * Stand-in of the game's PlayerScreenHandler, the player's own screen. Slot ids: 0-4 crafting
 * (not kept here), 5-8 armor head to feet, 9-35 rows, 36-44 hotbar 0-8, 45 offhand.
 */
public class PlayerScreenHandler extends ScreenHandler {
    private final class_1661 inventory;

    public PlayerScreenHandler(class_1661 inventory) {
        this.inventory = inventory;
    }

    /** The inventory index behind a slot id, or -1 for a slot that holds nothing here. */
    public static int inventoryIndex(int slotId) {
        if (slotId >= 5 && slotId <= 8) return 44 - slotId;
        if (slotId >= 9 && slotId <= 35) return slotId;
        if (slotId >= 36 && slotId <= 44) return slotId - 36;
        return slotId == 45 ? 40 : -1;
    }

    /** PICKUP: an empty cursor takes the slot's stack, an empty slot the cursor's; else they swap. */
    @Override
    public void onSlotClick(int slotId, int button, class_1713 actionType) {
        int index = inventoryIndex(slotId);
        if (index < 0 || actionType != class_1713.field_7790) return;
        class_1799 slotStack = inventory.getStack(index);
        class_1799 cursor = method_34255();
        if (slotStack.method_7960() && cursor.method_7960()) return;
        // Ignores the button and never merges like stacks; the game's PICKUP merges matching
        // items, and a right click takes or places half.
        inventory.setStack(index, cursor.method_7960() ? class_1799.EMPTY : cursor);
        setCursorStack(slotStack.method_7960() ? class_1799.EMPTY : slotStack);
    }
}
