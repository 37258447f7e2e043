/*
 * Defines what varies by game version: hotbar layout, a version name, item comparison, shader
 * color calls and identifier creation, which each implementation supplies. Food detection and
 * enchantment counting come as default methods that implementations may keep.
 */
package com.valdeno.autoorganize.util;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.minecraft.class_9304;

public interface VersionSpecificHelper {
    ItemCategories.Category[] getRecommendedHotbarLayout();

    String getVersionName();

    boolean hasSpecialHandling(class_1792 item);

    int compareItems(class_1799 stack1, class_1799 stack2);

    void setShaderColor(class_332 context, float r, float g, float b, float a);

    void resetShaderColor(class_332 context);

    /**
     * Matches the registry id string by substring, not an item property, so any id containing a
     * listed fragment counts; for example "baked_potato" matches through "potato".
     */
    default boolean isFood(class_1792 item) {
        String itemId = class_7923.field_41178.method_10221(item).toString();
        return itemId.contains("apple") ||
                itemId.contains("bread") ||
                itemId.contains("beef") ||
                itemId.contains("porkchop") ||
                itemId.contains("chicken") ||
                itemId.contains("mutton") ||
                itemId.contains("fish") ||
                itemId.contains("cod") ||
                itemId.contains("salmon") ||
                itemId.contains("cookie") ||
                itemId.contains("melon") ||
                itemId.contains("berries") ||
                itemId.contains("carrot") ||
                itemId.contains("potato");
    }

    /**
     * The returned count is the value PvPOptimizer multiplies by 20 in its score.
     */
    default int getEnchantmentCount(class_1799 stack) {
        try {
            class_9304 enchantments = stack.method_58657();
            // Any exception yields 0, so scoring never fails on this.
            return enchantments.method_57541();
        } catch (Exception e) {
            return 0;
        }
    }

    class_2960 createIdentifier(String namespace, String path);

    class_2960 createIdentifier(String id);
}
