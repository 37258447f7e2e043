/*
 * Holds the armor slots only; the game's EquipmentSlot also lists both hands.
 */
package net.minecraft;

/** Stand-in of the game's EquipmentSlot (class_1304): the four armor slots. */
public enum class_1304 {
    /** FEET */
    field_6166(0),
    /** LEGS */
    field_6172(1),
    /** CHEST */
    field_6174(2),
    /** HEAD */
    field_6169(3);

    private final int armorIndex;

    class_1304(int armorIndex) {
        this.armorIndex = armorIndex;
    }

    /** The slot's place in the inventory's armor list, 0 feet to 3 head. */
    public int getArmorIndex() {
        return armorIndex;
    }
}
