package com.valdeno.autoorganize;

import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.event.ClientEventHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class implementing the entry point for the Auto Organize mod.
 * Handles initialization across both client and server environments.
 */
public class AutoOrganizeMod implements ModInitializer, ClientModInitializer {
    public static final String MOD_ID = "autoorganize";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Key bindings
    private static class_304 organizeKey;
    private static class_304 autoOrganizeKey;
    private static class_304 armorOrganizeKey;

    /**
     * Runs in every environment, unlike onInitializeClient, so the config directory and global
     * config are loaded on both sides.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Auto Organize Mod by SampleDev");

        // Initialize the mod
        ModConfig.init();
    }

    /**
     * Client-side initialization method.
     * Sets up keybindings, event listeners, and other client-only features.
     */
    @Override
    public void onInitializeClient() {
        // Register keybindings only on client
        organizeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autoorganize.open_organize",
                class_3675.class_307.field_1668, // Keyboard
                GLFW.GLFW_KEY_R,
                "category.autoorganize.keybinds"
        ));

        // Default keys are R, V and B. All three share one category key, so they are listed
        // together.
        autoOrganizeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autoorganize.auto_organize",
                class_3675.class_307.field_1668, // Keyboard
                GLFW.GLFW_KEY_V,
                "category.autoorganize.keybinds"
        ));

        // All three keys must be assigned before the tick handler below is built, because it
        // copies them into final fields when it is constructed.
        armorOrganizeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autoorganize.armor_organize",
                class_3675.class_307.field_1668, // Keyboard
                GLFW.GLFW_KEY_B,
                "category.autoorganize.keybinds"
        ));

        // Register client tick handler for handling keybinds
        ClientTickEvents.END_CLIENT_TICK
                .register(new ClientEventHandler(organizeKey, autoOrganizeKey, armorOrganizeKey));

        LOGGER.info("Auto Organize client features initialized");
    }

    // Getter methods for keybindings
    public static class_304 getOrganizeKey() {
        // These getters return null until onInitializeClient has run, and they stay null in any
        // environment where it never runs.
        return organizeKey;
    }

    public static class_304 getAutoOrganizeKey() {
        return autoOrganizeKey;
    }

    public static class_304 getArmorOrganizeKey() {
        return armorOrganizeKey;
    }
}
