package net.minecraft;

/** Stand-in of the game's CrossbowItem (class_1764): a kind of item, known by its type alone. */
public class class_1764 extends class_1792 {
}
