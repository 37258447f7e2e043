package net.minecraft;

/** Stand-in of the game's BowItem (class_1753): a kind of item, known by its type alone. */
public class class_1753 extends class_1792 {
}
