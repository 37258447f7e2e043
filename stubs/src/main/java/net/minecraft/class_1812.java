package net.minecraft;

/** Stand-in of the game's PotionItem (class_1812): a kind of item, known by its type alone. */
public class class_1812 extends class_1792 {
}
