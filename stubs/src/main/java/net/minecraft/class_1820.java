package net.minecraft;

/** Stand-in of the game's ShearsItem (class_1820): a kind of item, known by its type alone. */
public class class_1820 extends class_1792 {
}
