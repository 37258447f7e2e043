package com.valdeno.autoorganize.util;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Interface for version-specific helper methods
 */
public interface VersionSpecificHelper {
    
    /**
     * Get the recommended hotbar layout for the current version
     */
    ItemCategories.Category[] getRecommendedHotbarLayout();
    
    /**
     * Get a descriptive name for the current implementation
     */
    String getVersionName();
    
    /**
     * Check if an item has special handling in the current version
     */
    boolean hasSpecialHandling(class_1792 item);
    
    /**
     * Compare two items for sorting
     * @return negative if stack1 < stack2, 0 if equal, positive if stack1 > stack2
     */
    int compareItems(class_1799 stack1, class_1799 stack2);
    
    /**
     * Set shader color - this is a common operation that needs version-specific handling
     */
    void setShaderColor(class_332 context, float red, float green, float blue, float alpha);
    
    /**
     * Reset shader color - this is a common operation that needs version-specific handling
     */
    void resetShaderColor(class_332 context);
    
    /**
     * Check if an item is food
     */
    default boolean isFood(class_1792 item) {
        // The item's own food property, so a fishing rod or melon seeds are not food for a word in
        // their id.
        return item.method_19263();
    }
    
    /**
     * Get the number of enchantments on an item
     */
    default int getEnchantmentCount(class_1799 stack) {
        try {
            // Get enchantments via NBT data
            class_2499 enchantments = stack.method_7921();
            // instanceof is false for null as well, so a missing list also gives 0.
            if (!(enchantments instanceof List)) {
                return 0;
            }
            return enchantments.size();
        } catch (Exception e) {
            // Fall back to 0 if we can't determine enchantments
            return 0;
        }
    }
    
    /**
     * Create an Identifier
     */
    class_2960 createIdentifier(String namespace, String path);
    
    /**
     * Convert a string to an Identifier
     */
    class_2960 createIdentifier(String id);
}
