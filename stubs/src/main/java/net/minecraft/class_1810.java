package net.minecraft;

/** Stand-in of the game's PickaxeItem (class_1810): a tool of one material. */
public class class_1810 extends class_1831 {
    public class_1810(ToolMaterial material) {
        super(material);
    }
}
