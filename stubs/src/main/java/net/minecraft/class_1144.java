package net.minecraft;

/** Stand-in of the game's SoundManager (class_1144): there is no sound here, so it does nothing. */
public class class_1144 {
}
