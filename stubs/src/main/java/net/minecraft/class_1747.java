package net.minecraft;

/** Stand-in of the game's BlockItem (class_1747): a kind of item, known by its type alone. */
public class class_1747 extends class_1792 {
}
