package net.minecraft;

/** Stand-in of the game's HoeItem (class_1794): a tool of one material. */
public class class_1794 extends class_1831 {
    public class_1794(ToolMaterial material) {
        super(material);
    }
}
