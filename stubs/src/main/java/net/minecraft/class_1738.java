package net.minecraft;

/** Stand-in of the game's ArmorItem (class_1738): a kind of item, known by its type alone. */
public class class_1738 extends class_1792 {
}
