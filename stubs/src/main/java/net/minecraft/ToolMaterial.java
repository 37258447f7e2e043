package net.minecraft;

/** Stand-in of the game's tool materials: what a tool or sword is made of and a sword's damage. */
public enum ToolMaterial {
    WOOD(4), STONE(5), IRON(6), GOLD(4), DIAMOND(7), NETHERITE(8);

    private final float swordDamage;

    ToolMaterial(float swordDamage) {
        this.swordDamage = swordDamage;
    }

    public float getSwordDamage() {
        return swordDamage;
    }

    /** The material named by an item id's first word, such as "diamond" in "diamond_sword". */
    public static ToolMaterial fromItemPath(String path) {
        String word = path.substring(0, path.indexOf('_'));
        switch (word) {
            case "wooden": return WOOD;
            case "golden": return GOLD;
            default: return valueOf(word.toUpperCase());
        }
    }
}
