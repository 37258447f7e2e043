package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in of the game's NbtList (class_2499), as a stack's enchantment list: one entry each. */
public class class_2499 extends ArrayList<String> {
    public class_2499(Collection<String> entries) {
        super(entries);
    }
}
