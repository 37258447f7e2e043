package net.minecraft;

/** Stand-in of the game's FlintAndSteelItem (class_1787): a kind of item, known by its type alone. */
public class class_1787 extends class_1792 {
}
