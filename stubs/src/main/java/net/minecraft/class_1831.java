package net.minecraft;

/** Stand-in of the game's ToolItem (class_1831): an item made of a tool material. */
public class class_1831 extends class_1792 {
    private final ToolMaterial material;

    public class_1831(ToolMaterial material) {
        this.material = material;
    }

    /** getMaterial */
    public ToolMaterial method_8022() {
        return material;
    }
}
