package net.minecraft;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in of the game's PlayerInventory (class_1661). Inventory indices: 0-8 hotbar, 9-35 rows,
 * 36-39 armor feet to head, 40 offhand.
 */
public class class_1661 {
    /** main: 36 stacks */
    public final List<class_1799> field_7547 = slots(36);
    public final List<class_1799> armor = slots(4);
    /** offHand: one stack */
    public final List<class_1799> field_7544 = slots(1);

    public class_1799 getStack(int index) {
        return list(index).get(offset(index));
    }

    public void setStack(int index, class_1799 stack) {
        list(index).set(offset(index), stack);
    }

    private List<class_1799> list(int index) {
        // Throws for an index above 40, where the game's PlayerInventory gives an empty stack on
        // get and ignores set.
        if (index < 0 || index > 40) throw new IndexOutOfBoundsException("No inventory slot " + index);
        return index < 36 ? field_7547 : index < 40 ? armor : field_7544;
    }

    private static int offset(int index) {
        return index < 36 ? index : index < 40 ? index - 36 : 0;
    }

    private static List<class_1799> slots(int size) {
        class_1799[] stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.EMPTY);
        return Arrays.asList(stacks);
    }
}
