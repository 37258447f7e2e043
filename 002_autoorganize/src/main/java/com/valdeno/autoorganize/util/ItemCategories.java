package com.valdeno.autoorganize.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1812;
import net.minecraft.class_1820;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_7923;

public class ItemCategories {
    private static final Map<Category, List<class_1792>> categoryMap = new HashMap<>();
    
    public enum Category {
        WEAPONS("category.autoorganize.weapons"),
        TOOLS("category.autoorganize.tools"),
        ARMOR("category.autoorganize.armor"),
        BLOCKS("category.autoorganize.blocks"),
        FOOD("category.autoorganize.food"),
        POTIONS("category.autoorganize.potions"),
        RANGED("category.autoorganize.ranged"),
        UTILITY("category.autoorganize.utility"),
        OTHER("category.autoorganize.other");
        
        private final String translationKey;
        
        Category(String translationKey) {
            this.translationKey = translationKey;
        }
        
        public String getTranslationKey() {
            return translationKey;
        }
    }
    
    /**
     * Rebuilds from scratch. Every category gets a list, even an empty one, and each registered
     * item goes into exactly one list. All nine keys are present after a completed call, so the
     * isEmpty checks in the getters only trigger the first initialization.
     */
    public static void initialize() {
        // Clear existing mappings
        categoryMap.clear();
        
        // Initialize empty lists for all categories
        for (Category category : Category.values()) {
            categoryMap.put(category, new ArrayList<>());
        }
        
        // Process all items in the registry
        for (class_1792 item : class_7923.field_41178) {
            Category category = categorizeItem(item);
            categoryMap.get(category).add(item);
        }
    }
    
    /**
     * Get all items in a specific category
     */
    public static List<class_1792> getItemsInCategory(Category category) {
        if (categoryMap.isEmpty()) {
            initialize();
        }
        // The default list is never stored. After initialization every category has an entry, so
        // it is reached only for a null category.
        return categoryMap.getOrDefault(category, new ArrayList<>());
    }
    
    /**
     * Get all categorized items
     */
    public static Map<Category, List<class_1792>> getAllCategorizedItems() {
        if (categoryMap.isEmpty()) {
            initialize();
        }
        // Returns the internal map and its lists, not copies, so changes made by callers alter
        // what later lookups see.
        return categoryMap;
    }
    
    /**
     * Get the category for a specific item
     */
    public static Category getCategory(class_1792 item) {
        if (categoryMap.isEmpty()) {
            initialize();
        }
        
        // First, check if item is already explicitly categorized
        for (Map.Entry<Category, List<class_1792>> entry : categoryMap.entrySet()) {
            if (entry.getValue().contains(item)) {
                return entry.getKey();
            }
        }
        
        // If not found in maps, categorize it now
        return categorizeItem(item);
    }
    
    /**
     * Determine the category of an item based on its properties and registry ID
     */
    private static Category categorizeItem(class_1792 item) {
        // Get the item's registry ID for pattern matching
        String itemId = class_7923.field_41178.method_10221(item).toString();
        
        // Weapons - direct check for common items and pattern matching for modded ones
        if (item instanceof class_1829 || item instanceof class_1743 || item == class_1802.field_8547 || 
            itemId.contains("sword") || item == class_1802.field_22025 || item == class_1802.field_8556 || 
            item == class_1802.field_8475 || item == class_1802.field_8825 || item == class_1802.field_8062 || 
            item == class_1802.field_8406) {
            // Checks run in a fixed order and the first match returns. An ID containing "sword" is
            // therefore a weapon even if it also matches a later pattern.
            return Category.WEAPONS;
        }
        
        // Tools - direct check for common tools and pattern matching for modded ones
        if (item instanceof class_1820 || item instanceof class_1794 || item instanceof class_1821 ||
            item instanceof class_1810 || item instanceof class_1787 || 
            itemId.contains("pickaxe") || itemId.contains("shovel") || itemId.contains("hoe") || 
            itemId.contains("wrench") || itemId.contains("hammer") || itemId.contains("shears") ||
            item == class_1802.field_8884 || item == class_1802.field_8251 || item == class_1802.field_27070 || item == class_1802.field_8557) {
            return Category.TOOLS;
        }
        
        // Armor - direct check for common armor and pattern matching for modded ones
        if (item instanceof class_1738 || item == class_1802.field_8090 ||
            item == class_1802.field_8833 || item == class_1802.field_8255 ||
            itemId.contains("helmet") || itemId.contains("chestplate") || itemId.contains("leggings") ||
            itemId.contains("boots") || (itemId.contains("armor") && !itemId.contains("armor_stand"))) {
            // Armor is tested before utility, so an ID containing "chestplate" returns here before
            // the "chest" test below can claim it.
            return Category.ARMOR;
        }
        
        // Ranged - direct check for common ranged items
        if (item instanceof class_1753 || item instanceof class_1764 || 
            item == class_1802.field_8107 || item == class_1802.field_8236 || item == class_1802.field_8087 || 
            item == class_1802.field_8543 || item == class_1802.field_8803 || 
            item == class_1802.field_8287 || item == class_1802.field_8814 || 
            item == class_1802.field_8436 || item == class_1802.field_8150) {
            return Category.RANGED;
        }
        
        // Potions
        if (item instanceof class_1812 || itemId.contains("potion") ||
            item == class_1802.field_8613 || item == class_1802.field_8070 || item == class_1802.field_8711 ||
            item == class_1802.field_8183 || item == class_1802.field_8135 || item == class_1802.field_8597 ||
            item == class_1802.field_8071 || item == class_1802.field_8073 || item == class_1802.field_8614) {
            return Category.POTIONS;
        }
        
        // Food - Using version-specific helper for compatibility across versions
        VersionSpecificHelper helper = VersionSpecificFactory.getVersionSpecificHelper();
        // Reached only after the potion test, so potion IDs never get here. The substring list
        // also catches items the helper does not report as food. "raw" leaves out the raw ores
        // and their blocks.
        if (helper.isFood(item) || 
            item == class_1802.field_8463 || item == class_1802.field_8367 || item == class_1802.field_20417 ||
            itemId.contains("soup") || itemId.contains("stew") || 
            itemId.contains("bread") || itemId.contains("meat") || 
            itemId.contains("fish") || itemId.contains("cooked") || 
            (itemId.contains("raw") && !itemId.matches(".*raw_(iron|gold|copper).*")) || itemId.contains("beef") || 
            itemId.contains("pork") || itemId.contains("mutton") || 
            itemId.contains("chicken") || itemId.contains("fruit") || 
            itemId.contains("vegetable") || itemId.contains("berry") || 
            itemId.contains("apple") || itemId.contains("carrot") || 
            itemId.contains("potato") || itemId.contains("cake") || 
            itemId.contains("pie") || itemId.contains("cookie")) {
            return Category.FOOD;
        }
        
        // Utility items - direct check for common utility items
        if (item == class_1802.field_8634 || item == class_1802.field_8449 || item == class_1802.field_8705 ||
            item == class_1802.field_8187 || item == class_1802.field_8103 || item == class_1802.field_8550 ||
            item == class_1802.field_8288 || item == class_1802.field_8719 || item == class_1802.field_8448 ||
            item == class_1802.field_8175 || item == class_1802.field_8045 || item == class_1802.field_8388 ||
            item == class_1802.field_8063 || item == class_1802.field_8836 || item == class_1802.field_8069 ||
            item == class_1802.field_8184 || item == class_1802.field_23254 || item == class_1802.field_23141 ||
            item == class_1802.field_23256 || item == class_1802.field_38747 || item == class_1802.field_27023 ||
            item == class_1802.field_8545 || item == class_1802.field_17346 || item == class_1802.field_23842 ||
            item == class_1802.field_8301 || item == class_1802.field_8140 || item == class_1802.field_8207 ||
            item == class_1802.field_8864 ||
            (item instanceof class_1747 && itemId.contains("shulker_box")) ||
            itemId.contains("banner") || (itemId.contains("bed") && !itemId.contains("bedrock")) || 
            itemId.contains("boat") || itemId.contains("chest") || 
            itemId.contains("backpack") || itemId.contains("map")) {
            // These substring tests apply to any item, block or not. Block items whose IDs contain
            // "shulker_box", "bed" or "banner" stop here rather than in BLOCKS.
            return Category.UTILITY;
        }
        
        // Building blocks / Materials - catch all generic block items
        if (item instanceof class_1747) {
            // Only block items that matched none of the tests above land in BLOCKS.
            return Category.BLOCKS;
        }
        
        // Default to other for everything else
        return Category.OTHER;
    }
}
