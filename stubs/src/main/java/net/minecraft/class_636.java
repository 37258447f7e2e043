package net.minecraft;

/** Stand-in of the game's ClientPlayerInteractionManager (class_636): slot clicks. */
public class class_636 {
    /** clickSlot: a click for another screen handler than the player's current one is dropped. */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_746 player) {
        if (player.field_7512.field_7763 == syncId) {
            // Unlike the game's clickSlot, no packet goes to the server; only the local handler
            // changes.
            player.field_7512.onSlotClick(slotId, button, actionType);
        }
    }
}
