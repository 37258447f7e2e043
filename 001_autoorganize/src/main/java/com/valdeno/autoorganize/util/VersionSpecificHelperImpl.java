package com.valdeno.autoorganize.util;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Implementation of version-specific helper methods for Minecraft 1.20.4
 */
public class VersionSpecificHelperImpl implements VersionSpecificHelper {
    
    @Override
    public ItemCategories.Category[] getRecommendedHotbarLayout() {
        // A new array per call, one entry per hotbar slot; callers may modify it freely.
        return new ItemCategories.Category[] {
            ItemCategories.Category.WEAPONS,  // Slot 1: Main melee weapon
            ItemCategories.Category.RANGED,   // Slot 2: Bow/crossbow
            ItemCategories.Category.TOOLS,    // Slot 3: Main tool
            ItemCategories.Category.BLOCKS,   // Slot 4: Primary block
            ItemCategories.Category.FOOD,     // Slot 5: Food
            ItemCategories.Category.POTIONS,  // Slot 6: Potions
            ItemCategories.Category.UTILITY,  // Slot 7: Utility items
            ItemCategories.Category.UTILITY,  // Slot 8: More utility items
            ItemCategories.Category.OTHER     // Slot 9: Other items
        };
    }
    
    @Override
    public String getVersionName() {
        return "1.20.4";
    }
    
    @Override
    public boolean hasSpecialHandling(class_1792 item) {
        // Items that get special handling in this version
        return item == class_1802.field_8547 || 
               item == class_1802.field_8255;
    }
    
    @Override
    public int compareItems(class_1799 stack1, class_1799 stack2) {
        class_1792 item1 = stack1.method_7909();
        class_1792 item2 = stack2.method_7909();
        
        // Swords: higher attack damage first
        if (item1 instanceof class_1829 && item2 instanceof class_1829) {
            class_1829 sword1 = (class_1829) item1;
            class_1829 sword2 = (class_1829) item2;
            // Arguments are swapped so higher values sort first; the result is negative when
            // stack1 belongs before stack2.
            return Float.compare(sword2.method_8020(), sword1.method_8020());
        }
        
        // Tools: better material first
        if (item1 instanceof class_1831 && item2 instanceof class_1831) {
            class_1831 tool1 = (class_1831) item1;
            class_1831 tool2 = (class_1831) item2;
            // Example: netherite (6) against diamond (5) gives Integer.compare(5, 6) = -1, so the
            // netherite tool comes first.
            return Integer.compare(getMaterialPriority(tool2), getMaterialPriority(tool1));
        }
        
        // Food: larger stacks first
        if (item1.method_19263() && item2.method_19263()) {
            return Integer.compare(stack2.method_7947(), stack1.method_7947());
        }
        
        // Pairs matching no rule, including mixed kinds, compare as equal, so sorting keeps their
        // existing order only if the sort is stable.
        return 0;
    }
    
    private int getMaterialPriority(class_1831 tool) {
        // Matches substrings of the lowercased name, and the first hit wins, so the check order
        // sets priority. Gold is the weakest tier, level with wood. Unknown materials get 0 and
        // sort last.
        String material = tool.method_8022().toString().toLowerCase();
        if (material.contains("netherite")) return 6;
        if (material.contains("diamond")) return 5;
        if (material.contains("gold")) return 1;
        if (material.contains("iron")) return 3;
        if (material.contains("stone")) return 2;
        if (material.contains("wood")) return 1;
        return 0;
    }
    
    @Override
    public void setShaderColor(class_332 context, float r, float g, float b, float a) {
        try {
            context.method_51422(r, g, b, a);
        } catch (NoSuchMethodError e) {
            RenderSystem.setShaderColor(r, g, b, a);
        }
    }
    
    @Override
    public void resetShaderColor(class_332 context) {
        // All ones act as a neutral multiplier.
        setShaderColor(context, 1.0F, 1.0F, 1.0F, 1.0F);
    }
    
    @Override
    public class_2960 createIdentifier(String namespace, String path) {
        // Returns null when parsing throws, so callers must check for null.
        try {
            return class_2960.method_12829(namespace + ":" + path);
        } catch (Exception e) {
            return null;
        }
    }
    
    @Override
    public class_2960 createIdentifier(String id) {
        try {
            return class_2960.method_12829(id);
        } catch (Exception e) {
            return null;
        }
    }
}
