package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game's KeyBinding (class_304). A key press reaches the bindings registered with
 * the client on that key; method_1436 then answers true once per press.
 */
public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        this.category = category;
    }

    /** wasPressed */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public int getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public static void register(class_304 binding) {
        REGISTERED.add(binding);
    }

    public static List<class_304> registered() {
        return List.copyOf(REGISTERED);
    }

    public static void onKeyPressed(int code) {
        // Every binding on this code counts the press here, while the game maps each key to one
        // binding only.
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) binding.timesPressed++;
        }
    }
}
