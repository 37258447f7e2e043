package net.minecraft;

/** Stand-in of the game's ScreenHandler: a sync id, the cursor stack and slot clicks. */
public abstract class ScreenHandler {
    /** syncId */
    public int field_7763;
    private class_1799 cursorStack = class_1799.EMPTY;

    /** getCursorStack */
    public class_1799 method_34255() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        cursorStack = stack;
    }

    /**
     * Takes no player argument, unlike the game's onSlotClick.
     */
    public abstract void onSlotClick(int slotId, int button, class_1713 actionType);
}
