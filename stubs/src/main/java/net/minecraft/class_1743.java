package net.minecraft;

/** Stand-in of the game's AxeItem (class_1743): a tool of one material. */
public class class_1743 extends class_1831 {
    public class_1743(ToolMaterial material) {
        super(material);
    }
}
