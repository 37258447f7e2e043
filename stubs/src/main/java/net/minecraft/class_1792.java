package net.minecraft;

/** Stand-in of the game's Item (class_1792). An item's id is the one it is registered under. */
public class class_1792 implements class_1935 {
    private final boolean food;

    public class_1792() {
        this(false);
    }

    public class_1792(boolean food) {
        this.food = food;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    /** getName: a readable name from the id, "diamond_sword" reads "Diamond Sword". */
    public class_2561 method_7848() {
        // Builds a literal name from the id; the game's getName gives a translatable text from the
        // item's translation key.
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(this).getPath().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_30163(name.toString());
    }

    /** getName, as named from 1.21.2 on */
    public class_2561 method_63680() {
        return method_7848();
    }

    /** isFood (1.20.4) */
    public boolean method_19263() {
        return food;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).toString();
    }
}
