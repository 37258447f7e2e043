package net.minecraft;

/** Stand-in of the game's SwordItem (class_1829). */
public class class_1829 extends class_1831 {
    public class_1829(ToolMaterial material) {
        super(material);
    }

    /** getAttackDamage */
    public float method_8020() {
        return method_8022().getSwordDamage();
    }
}
