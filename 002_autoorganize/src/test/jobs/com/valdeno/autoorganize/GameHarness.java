/*
 * Builds a fresh game for each job-test class and gives the tests shortcuts into it. start runs
 * prepare, which wipes the per-test game dir and points the loader at it. It then runs the
 * loader's entrypoints so the mod initializes, and finally join builds the class_310 with a
 * class_746 for the fixed PLAYER id. The inventory helpers (inventory, give, itemAt,
 * clearInventory) and the screen helpers (widget, widgets, click) do not keep a client of their
 * own; they reach the game through class_310.method_1551() each time. configDir and playerFile
 * compute where the mod's files land under the loader's config dir.
 */
package com.valdeno.autoorganize;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game the way the client start does: a fresh game dir under target/, the mod
 * loaded from its fabric.mod.json, then the client and a player with an empty inventory. Each test
 * class runs in its own JVM, so each starts the game once.
 */
public final class GameHarness {
    /**
     * Every test acts as this one id, so playerFile and the per-player config the mod keeps point
     * at the same JSON file.
     */
    public static final UUID PLAYER = Main.OFFLINE_PLAYER;

    private GameHarness() {
    }

    /** Starts the game in target/game/NAME, loads the mod and returns the client. */
    public static class_310 start(String name) {
        // prepare runs before the entrypoints so that anything they write on startup lands in the
        // fresh dir, not in one left from an earlier run.
        prepare(name);
        try {
            FabricLoader.getInstance().runEntrypoints();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so the @BeforeAll methods need no throws
            // clause, and the whole test class fails at startup.
            throw new IllegalStateException(e);
        }
        return join();
    }

    /** Makes target/game/NAME the empty game dir, without loading the mod yet, and returns it. */
    public static Path prepare(String name) {
        // The game.dir system property sets the base and falls back to target/game; for example,
        // name "StartJobTest" with no property gives target/game/StartJobTest.
        Path gameDir = Path.of(System.getProperty("game.dir", "target/game")).resolve(name);
        // Deleting first means files from an earlier run, such as a saved player JSON, cannot
        // change what this run reads.
        delete(gameDir);
        FabricLoader.getInstance().setGameDir(gameDir);
        return gameDir;
    }

    /** Makes the client and a player with an empty inventory. */
    public static class_310 join() {
        class_310 client = new class_310();
        client.field_1724 = new class_746(PLAYER);
        return client;
    }

    public static Path configDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("autoorganize");
    }

    public static Path playerFile() {
        // The result is config/autoorganize/players/<PLAYER>.json; PresetsJobTest writes a second
        // player's file into the same players dir by hand.
        return configDir().resolve("players").resolve(PLAYER + ".json");
    }

    public static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_1661 inventory() {
        return class_310.method_1551().field_1724.method_31548();
    }

    public static class_1799 give(int slot, class_1792 item) {
        return give(slot, item, 1);
    }

    public static class_1799 give(int slot, class_1792 item, int count) {
        // The new stack is put into the slot as is and also returned, so the caller holds the very
        // object in that slot.
        class_1799 stack = new class_1799(item, count);
        inventory().setStack(slot, stack);
        return stack;
    }

    public static class_1792 itemAt(int slot) {
        return inventory().getStack(slot).method_7909();
    }

    /** Empties every slot and the cursor. */
    public static void clearInventory() {
        // Slots 0 to 40 inclusive, 41 in all: the tests read 0–8 as the hotbar, 9–35 as main slots
        // and 36–40 as the armor and offhand slots.
        for (int slot = 0; slot <= 40; slot++) {
            inventory().setStack(slot, class_1799.EMPTY);
        }
        // The cursor is cleared too, because the item grid test picks a stack up onto it and it
        // would otherwise carry into the next test.
        class_310.method_1551().field_1724.field_7512.setCursorStack(class_1799.EMPTY);
    }

    /** The open screen's first widget of this type whose text (a field's content) is TEXT. */
    public static <T extends class_339> T widget(Class<T> type, String text) {
        for (class_364 child : class_310.method_1551().field_1755.method_25396()) {
            // A null text matches the first widget of the type; otherwise the shownText of the
            // widget must equal the text exactly.
            if (type.isInstance(child) && (text == null || text.equals(type.cast(child).shownText()))) {
                return type.cast(child);
            }
        }
        // The failure is a test assertion naming the type, the text and the screen, so a missing
        // widget never comes back as null.
        throw new AssertionError("No " + type.getSimpleName() + " \"" + text + "\" on " + class_310.method_1551().field_1755);
    }

    /** The open screen's widgets of this type, in the order they were added. */
    public static <T> List<T> widgets(Class<T> type) {
        return class_310.method_1551().field_1755.method_25396().stream()
                .filter(type::isInstance).map(type::cast).toList();
    }

    /** Clicks the middle of a widget, as a player would. */
    public static void click(class_339 widget) {
        // Integer division picks the middle; a 20-high button at y 170 is clicked at y 180.
        class_310.method_1551().click(widget.method_46426() + widget.getWidth() / 2,
                widget.method_46427() + widget.getHeight() / 2);
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order visits children before their parents, so each directory is
            // already empty when its turn comes; the delete results are not checked.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
