package net.minecraft;

/** Stand-in of the game's SlotActionType (class_1713). */
public enum class_1713 {
    /** PICKUP */
    field_7790
}
