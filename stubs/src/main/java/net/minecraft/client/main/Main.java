package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3797;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in of the game's client start. It loads the mods as Fabric Loader does, makes the client
 * and a player with an empty inventory, then plays the player's part from standard input, one
 * command a line: give, key, type, click, size, inv, screen, shot (see README.md). The window is
 * 427x240 GUI pixels unless --width and --height or size say otherwise. A screenshot's
 * relative path is taken from the game dir, as the game's own screenshots are.
 */
public final class Main {
    private static final String[] ENCHANTMENTS = {"protection", "unbreaking", "mending", "thorns",
        "sharpness", "efficiency", "fire_protection", "blast_protection"};

    /** The UUID the game gives an offline player named Player. */
    public static final UUID OFFLINE_PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    private final class_310 client = new class_310();

    private Main(UUID uuid, int width, int height) {
        client.field_1724 = new class_746(uuid);
        client.setWindowSize(width, height);
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        UUID uuid = OFFLINE_PLAYER;
        // 427x240 is the game's default 854x480 window divided by GUI scale 2.
        int width = 427;
        int height = 240;
        // Only four options are read, each followed by its value; the game's Main accepts many
        // more, and here any other name is skipped along with the argument after it.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
            else if (args[i].equals("--uuid")) uuid = UUID.fromString(args[i + 1]);
            else if (args[i].equals("--width")) width = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--height")) height = Integer.parseInt(args[i + 1]);
        }
        FabricLoader.getInstance().setGameDir(gameDir);
        System.out.println("Minecraft " + class_3797.method_16672().method_48019() + " (stand-in), game dir "
                + FabricLoader.getInstance().getGameDir());
        System.out.println("Loaded mods: " + FabricLoader.getInstance().runEntrypoints());
        Main game = new Main(uuid, width, height);
        System.out.println("Player " + uuid + " joined");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's Main, commands come from standard input until it ends, and a
        // RuntimeException from one command is printed so the next line still runs.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                game.run(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "");
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    private void run(String command, String rest) throws IOException {
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (command) {
            case "give" -> give(args);
            case "key" -> {
                client.pressKey(keyCode(args[0]));
                System.out.println("Screen: " + describe(client.field_1755));
            }
            case "type" -> client.typeText(rest);
            case "click" -> {
                client.click(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                System.out.println("Screen: " + describe(client.field_1755));
            }
            case "size" -> {
                client.setWindowSize(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                System.out.println("Screen: " + describe(client.field_1755));
            }
            case "inv" -> inventory();
            case "screen" -> screen();
            case "shot" -> {
                class_332 frame = client.render();
                if (frame == null) {
                    System.out.println("No screen is open");
                } else {
                    File file = FabricLoader.getInstance().getGameDir().resolve(args[0]).toFile();
                    ImageIO.write(frame.getImage(), "png", file);
                    System.out.println("Saved " + file);
                }
            }
            default -> System.out.println("Unknown command: " + command);
        }
    }

    private void give(String[] args) {
        int slot = Integer.parseInt(args[0]);
        class_2960 id = class_2960.method_12829(args[1]);
        if (slot < 0 || slot > 40) {
            System.out.println("Bad slot: " + slot + " (0-40)");
        } else if (!class_7923.field_41178.method_10250(id)) {
            System.out.println("Unknown item: " + args[1]);
        } else {
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id),
                    args.length > 2 ? Integer.parseInt(args[2]) : 1);
            int enchantments = args.length > 3 ? Integer.parseInt(args[3]) : 0;
            for (int i = 0; i < enchantments; i++) {
                stack.enchant("minecraft:" + ENCHANTMENTS[i % ENCHANTMENTS.length]);
            }
            client.field_1724.method_31548().setStack(slot, stack);
            System.out.println("Slot " + slot + ": " + stack);
        }
    }

    private static int keyCode(String key) {
        switch (key.toUpperCase()) {
            case "ESCAPE": return GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE": return GLFW.GLFW_KEY_BACKSPACE;
            case "ENTER": return GLFW.GLFW_KEY_ENTER;
            default:
                if (key.length() == 1 && Character.isLetter(key.charAt(0))) {
                    return GLFW.GLFW_KEY_A + Character.toUpperCase(key.charAt(0)) - 'A';
                }
                return Integer.parseInt(key);
        }
    }

    private void inventory() {
        class_1661 inventory = client.field_1724.method_31548();
        for (int slot = 0; slot <= 40; slot++) {
            if (!inventory.getStack(slot).method_7960()) {
                System.out.println("Slot " + slot + ": " + inventory.getStack(slot));
            }
        }
        class_1799 cursor = client.field_1724.field_7512.method_34255();
        System.out.println("Cursor: " + (cursor.method_7960() ? "empty" : cursor));
    }

    private void screen() {
        class_437 screen = client.field_1755;
        System.out.println("Screen: " + describe(screen));
        if (screen == null) return;
        class_332 frame = client.render();
        for (class_364 child : screen.method_25396()) {
            if (!(child instanceof class_339 widget)) continue;
            StringBuilder line = new StringBuilder("  " + widget.getClass().getSimpleName() + " " + widget.method_46426()
                    + "," + widget.method_46427() + " " + widget.getWidth() + "x" + widget.getHeight());
            String text = widget.shownText();
            if (!text.isEmpty()) line.append(" \"").append(text).append('"');
            for (class_332.DrawnItem item : frame.getItems()) {
                if (widget.isMouseOver(item.x(), item.y())) line.append(" [").append(item.id()).append(']');
            }
            System.out.println(line);
        }
    }

    private static String describe(class_437 screen) {
        return screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"";
    }
}
