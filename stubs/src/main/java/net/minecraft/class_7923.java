package net.minecraft;

/** Stand-in of the game's Registries (class_7923): only the item registry. */
public final class class_7923 {
    /** ITEM: a defaulted registry whose default is air. */
    public static final DefaultedRegistry<class_1792> field_41178 = new DefaultedRegistry<>("minecraft:air");

    static {
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
