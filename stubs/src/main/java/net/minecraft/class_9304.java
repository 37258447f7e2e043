package net.minecraft;

import java.util.List;

/** Stand-in of the game's ItemEnchantmentsComponent (class_9304): a component, not a List. */
public class class_9304 {
    private final List<String> enchantments;

    public class_9304(List<String> enchantments) {
        // A repeated id counts twice here, while the game's component keeps each enchantment once,
        // with a level.
        this.enchantments = List.copyOf(enchantments);
    }

    /** getSize */
    public int method_57541() {
        return enchantments.size();
    }
}
