package net.minecraft;

/** Stand-in of the game's ShovelItem (class_1821): a tool of one material. */
public class class_1821 extends class_1831 {
    public class_1821(ToolMaterial material) {
        super(material);
    }
}
