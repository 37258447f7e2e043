/*
 * Supplies one shared VersionSpecificHelper. The first getVersionSpecificHelper call logs the
 * detected game version and tries to build VersionSpecificHelperImpl by reflection. If that
 * throws, an anonymous fallback with fixed, minimal behaviour is built instead. The result is kept
 * in the static instance, and later calls return it without trying the load again.
 */
package com.valdeno.autoorganize.util;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3797;

/**
 * Factory for creating version-specific implementations
 */
public class VersionSpecificFactory {
    
    /**
     * Null until the first getVersionSpecificHelper call; afterwards it holds either the loaded
     * implementation or the fallback.
     */
    private static VersionSpecificHelper instance;
    
    /**
     * Get the appropriate version-specific helper implementation
     */
    public static VersionSpecificHelper getVersionSpecificHelper() {
        if (instance == null) {
            // Read before the load attempt so the fallback can carry the version in its name.
            String minecraftVersion = class_3797.method_16672().method_48019();
            AutoOrganizeMod.LOGGER.info("Detected Minecraft version: " + minecraftVersion);
            
            try {
                // Load the implementation using Class.forName
                instance = (VersionSpecificHelper) Class.forName(
                    "com.valdeno.autoorganize.util.VersionSpecificHelperImpl"
                ).newInstance();
                
                // getVersionName runs inside the try, so an exception from it also reaches the
                // catch and the loaded helper is replaced by the fallback.
                AutoOrganizeMod.LOGGER.info("Using version-specific implementation: " + instance.getVersionName());
            } catch (Exception e) {
                // Any Exception lands here, including a missing class, a constructor that throws,
                // or an object that is not a VersionSpecificHelper.
                AutoOrganizeMod.LOGGER.error("Failed to load version-specific implementation", e);
                
                // Fall back to a minimal built-in helper
                instance = createFallbackHelper(minecraftVersion);
            }
        }
        
        return instance;
    }
    
    /**
     * Creates a minimal fallback helper
     */
    private static VersionSpecificHelper createFallbackHelper(final String versionName) {
        AutoOrganizeMod.LOGGER.warn("Creating fallback version helper for " + versionName);
        
        return new VersionSpecificHelper() {
            // Nine categories, one for each hotbar slot from 0 to 8, with UTILITY in two of them.
            @Override
            public ItemCategories.Category[] getRecommendedHotbarLayout() {
                // Return a safe default layout
                return new ItemCategories.Category[] {
                    ItemCategories.Category.WEAPONS,       // Slot 0
                    ItemCategories.Category.RANGED,        // Slot 1
                    ItemCategories.Category.TOOLS,         // Slot 2
                    ItemCategories.Category.BLOCKS,        // Slot 3
                    ItemCategories.Category.FOOD,          // Slot 4
                    ItemCategories.Category.POTIONS,       // Slot 5
                    ItemCategories.Category.UTILITY,       // Slot 6
                    ItemCategories.Category.UTILITY,       // Slot 7
                    ItemCategories.Category.OTHER          // Slot 8
                };
            }
            
            @Override
            public String getVersionName() {
                // e.g. a detected version string v becomes "Fallback-v".
                return "Fallback-" + versionName;
            }
            
            @Override
            public boolean hasSpecialHandling(class_1792 item) {
                return false;
            }
            
            // Every pair compares as equal, so a stable sort using this helper keeps the existing
            // order.
            @Override
            public int compareItems(class_1799 stack1, class_1799 stack2) {
                return 0;
            }
            
            @Override
            public void setShaderColor(class_332 context, float red, float green, float blue, float alpha) {
                // The context argument is not used; the colour goes straight to RenderSystem.
                RenderSystem.setShaderColor(red, green, blue, alpha);
            }
            
            @Override
            public void resetShaderColor(class_332 context) {
                setShaderColor(context, 1.0f, 1.0f, 1.0f, 1.0f);
            }
            
            // Joins the parts with a colon, e.g. "autoorganize" and "textures/icon.png" give
            // "autoorganize:textures/icon.png"; any exception is logged and turned into a null
            // result.
            @Override
            public class_2960 createIdentifier(String namespace, String path) {
                try {
                    return class_2960.method_12829(namespace + ":" + path);
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to create identifier: " + namespace + ":" + path, e);
                    return null;
                }
            }
            
            // Same handling for an id that is already joined; exceptions become null.
            @Override
            public class_2960 createIdentifier(String id) {
                try {
                    return class_2960.method_12829(id);
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to create identifier: " + id, e);
                    return null;
                }
            }
        };
    }
}
