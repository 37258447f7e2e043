package net.minecraft;

/** Stand-in of the game's GameVersion. */
public final class GameVersion {
    private final String name;

    GameVersion(String name) {
        this.name = name;
    }

    /** getName */
    public String method_48019() {
        return name;
    }
}
