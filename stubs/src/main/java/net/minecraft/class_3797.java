package net.minecraft;

/** Stand-in of the game's MinecraftVersion (class_3797): the version from the setting minecraft.version. */
public final class class_3797 {
    private class_3797() {
    }

    /** create: the running game's version */
    public static GameVersion method_16672() {
        // The version comes from a system property, unlike the game's bundled version data.
        return new GameVersion(System.getProperty("minecraft.version", "1.21"));
    }
}
