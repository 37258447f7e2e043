package net.minecraft;

/** Stand-in of the game's InputUtil (class_3675). */
public final class class_3675 {
    private class_3675() {
    }

    /** Stand-in of InputUtil.Type. */
    public enum class_307 {
        /** KEYSYM: a keyboard key */
        field_1668
    }
}
