package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the game's ItemStack (class_1799): an item, a count and its enchantments. */
public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;
    private final List<String> enchantments = new ArrayList<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? class_1802.field_8162 : item.asItem();
        this.count = count;
    }

    /** getItem: air for an empty stack */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    /** getName */
    public class_2561 method_7964() {
        // Ignores custom names, which the game's getName shows first.
        return item.method_7848();
    }

    /** copy */
    public class_1799 method_7972() {
        // Always a new stack, even when empty; the game's copy returns EMPTY for an empty stack.
        class_1799 copy = new class_1799(item, count);
        copy.enchantments.addAll(enchantments);
        return copy;
    }

    /** getEnchantments (1.20.4): the NBT list, one entry an enchantment */
    public class_2499 method_7921() {
        return new class_2499(enchantments);
    }

    /** getEnchantments (1.20.5 on): the enchantments component */
    public class_9304 method_58657() {
        return new class_9304(enchantments);
    }

    /** Adds an enchantment by id, as an anvil or enchanting table would. */
    public class_1799 enchant(String enchantmentId) {
        enchantments.add(enchantmentId);
        return this;
    }

    @Override
    public String toString() {
        String text = method_7947() + " " + method_7909();
        return enchantments.isEmpty() ? text : text + " " + enchantments;
    }
}
