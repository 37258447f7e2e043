/*
 * Supplies one shared VersionSpecificHelper. The first call reads the game's version string,
 * normalizes it, and loads VersionSpecificHelperImpl by reflection through its no-argument
 * constructor; a name mismatch only logs a warning. Any exception during loading yields an
 * anonymous fallback built for the raw version string. The result is cached in a static field and
 * returned on every later call.
 */
package com.valdeno.autoorganize.util;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3797;

public class VersionSpecificFactory {
    /**
     * Null until the first call; once set it is never replaced.
     */
    private static VersionSpecificHelper instance;

    public static VersionSpecificHelper getVersionSpecificHelper() {
        if (instance == null) {
            String minecraftVersion = class_3797.method_16672().method_48019();
            AutoOrganizeMod.LOGGER.info("Detected Minecraft version: " + minecraftVersion);

            String normalizedVersion = normalizeVersion(minecraftVersion);
            AutoOrganizeMod.LOGGER.info("Normalized version: " + normalizedVersion);

            try {
                String className = "com.valdeno.autoorganize.util.VersionSpecificHelperImpl";
                // A missing class, a missing constructor or a class that does not implement the
                // interface all end in the catch block below.
                Class<?> helperClass = Class.forName(className);

                instance = (VersionSpecificHelper) helperClass.getDeclaredConstructor().newInstance();

                String loadedVersionName = instance.getVersionName();
                AutoOrganizeMod.LOGGER.info("Loaded implementation version: " + loadedVersionName);

                // Names starting with "Fallback" skip the mismatch warning.
                if (!loadedVersionName.equals(normalizedVersion) && !loadedVersionName.startsWith("Fallback")) {
                    AutoOrganizeMod.LOGGER.warn("Warning: Implementation version (" +
                            loadedVersionName + ") doesn't match detected version (" +
                            normalizedVersion + ")");
                }

                AutoOrganizeMod.LOGGER.info("Using version-specific implementation: " +
                        instance.getVersionName());

            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Failed to load any version-specific implementation", e);

                // The fallback is cached like a loaded helper, so loading is not retried on later
                // calls.
                instance = createFallbackHelper(minecraftVersion);
            }
        }

        return instance;
    }

    /**
     * Checks run in order: "1.20.4" gives "1.20.4", "1.21" gives "1.21" since it starts with
     * "1.21" and lacks "1.21.", "1.21.4" gives "1.21.4", while "1.21.1" matches no branch and
     * comes back unchanged.
     */
    private static String normalizeVersion(String version) {
        if (version.contains("1.20.4")) {
            return "1.20.4";
        } else if (version.contains("1.20.6")) {
            return "1.20.6";
        } else if (version.startsWith("1.21") && !version.contains("1.21.")) {

            return "1.21";
        } else if (version.contains("1.21.4")) {
            return "1.21.4";
        }

        return version;
    }

    private static VersionSpecificHelper createFallbackHelper(String minecraftVersion) {
        AutoOrganizeMod.LOGGER.warn("Creating fallback version helper for " + minecraftVersion);

        // hasSpecialHandling is always false, compareItems treats every pair as equal, and isFood
        // and getEnchantmentCount use the interface defaults.
        return new VersionSpecificHelper() {
            @Override
            public ItemCategories.Category[] getRecommendedHotbarLayout() {

                // Nine entries, with UTILITY listed twice.
                return new ItemCategories.Category[] {
                        ItemCategories.Category.WEAPONS,
                        ItemCategories.Category.RANGED,
                        ItemCategories.Category.TOOLS,
                        ItemCategories.Category.BLOCKS,
                        ItemCategories.Category.FOOD,
                        ItemCategories.Category.POTIONS,
                        ItemCategories.Category.UTILITY,
                        ItemCategories.Category.UTILITY,
                        ItemCategories.Category.OTHER
                };
            }

            @Override
            public String getVersionName() {
                return "Fallback-" + minecraftVersion;
            }

            @Override
            public boolean hasSpecialHandling(class_1792 item) {

                return false;
            }

            @Override
            public int compareItems(class_1799 stack1, class_1799 stack2) {

                return 0;
            }

            @Override
            public void setShaderColor(class_332 context, float r, float g, float b, float a) {
                RenderSystem.setShaderColor(r, g, b, a);
            }

            @Override
            public void resetShaderColor(class_332 context) {
                setShaderColor(context, 1.0F, 1.0F, 1.0F, 1.0F);
            }

            @Override
            public class_2960 createIdentifier(String namespace, String path) {
                try {
                    // Namespace and path are joined with ":"; any exception is logged and turns
                    // into a null return, so callers must handle null.
                    return class_2960.method_12829(namespace + ":" + path);
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to create identifier: " + namespace + ":" + path, e);
                    return null;
                }
            }

            @Override
            public class_2960 createIdentifier(String id) {
                try {
                    // Same handling as the two-part form: an exception becomes a logged null.
                    return class_2960.method_12829(id);
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to create identifier: " + id, e);
                    return null;
                }
            }
        };
    }
}
