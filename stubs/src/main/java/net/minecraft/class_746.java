package net.minecraft;

import java.util.UUID;

/** Stand-in of the game's ClientPlayerEntity (class_746): a UUID, an inventory, its screen. */
public class class_746 {
    private final UUID uuid;
    private final class_1661 inventory = new class_1661();
    /** playerScreenHandler */
    public final PlayerScreenHandler field_7498 = new PlayerScreenHandler(inventory);
    /** currentScreenHandler */
    public ScreenHandler field_7512 = field_7498;

    public class_746(UUID uuid) {
        this.uuid = uuid;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getEquippedStack */
    public class_1799 method_6118(class_1304 slot) {
        // Only armor is read here; the game returns the held stacks for hand slots.
        return inventory.armor.get(slot.getArmorIndex());
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return inventory.field_7544.get(0);
    }
}
