package net.minecraft;

/** Stand-in of the game's ItemConvertible (class_1935): anything that stands for an item. */
public interface class_1935 {
    class_1792 asItem();
}
