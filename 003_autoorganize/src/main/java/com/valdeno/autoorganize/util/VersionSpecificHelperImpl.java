/*
 * Supplies item-ordering and rendering helpers for one game version behind the
 * VersionSpecificHelper interface. compareItems is the core: it ranks two stacks only when both
 * fall in the same group, class_1829 items, tool-like ids or food, and returns 0 otherwise. Ranks
 * come from substring matches on each item's lowercased registry id, looked up separately by each
 * private helper. The remaining methods return fixed data, set the shader color or build
 * identifiers, returning null when building fails.
 */
package com.valdeno.autoorganize.util;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7923;

public class VersionSpecificHelperImpl implements VersionSpecificHelper {

    @Override
    public ItemCategories.Category[] getRecommendedHotbarLayout() {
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
        return "1.21.4";
    }

    @Override
    public boolean hasSpecialHandling(class_1792 item) {

        return item == class_1802.field_8547
                || item == class_1802.field_8255
                || item == class_1802.field_47831
                || item == class_1802.field_47315;
    }

    @Override
    public int compareItems(class_1799 stack1, class_1799 stack2) {
        class_1792 item1 = stack1.method_7909();
        class_1792 item2 = stack2.method_7909();

        if (item1 instanceof class_1829 && item2 instanceof class_1829) {
            class_1829 sword1 = (class_1829) item1;
            class_1829 sword2 = (class_1829) item2;

            float damage1 = getMaterialDamage(sword1);
            float damage2 = getMaterialDamage(sword2);
            return Float.compare(damage2, damage1);
        }

        if (isToolItem(item1) && isToolItem(item2)) {
            String id1 = class_7923.field_41178.method_10221(item1).toString().toLowerCase();
            String id2 = class_7923.field_41178.method_10221(item2).toString().toLowerCase();

            return Integer.compare(getToolMaterialPriority(id2), getToolMaterialPriority(id1));
        }

        if (isFoodItem(item1) && isFoodItem(item2)) {

            // Food stacks are ranked by the int that method_7947 returns, larger first, with the
            // arguments swapped as above.
            return Integer.compare(stack2.method_7947(), stack1.method_7947());
        }

        // Mixed pairs, such as a tool against food, count as equal, so the comparator leaves their
        // relative order to the caller.
        return 0;
    }

    private boolean isToolItem(class_1792 item) {
        // Matches by substring, so any id that contains "axe", including every pickaxe id, also
        // counts as a tool.
        String id = class_7923.field_41178.method_10221(item).toString().toLowerCase();
        return id.contains("pickaxe") || id.contains("axe") || id.contains("shovel")
                || id.contains("hoe") || id.contains("shears");
    }

    private int getToolMaterialPriority(String toolId) {
        // The first match wins: "minecraft:diamond_pickaxe" gives 5, and an id with no known
        // material gives 0. Gold is the weakest tier, level with wood.
        if (toolId.contains("netherite")) return 6;
        if (toolId.contains("diamond")) return 5;
        if (toolId.contains("gold")) return 1;
        if (toolId.contains("iron")) return 3;
        if (toolId.contains("stone")) return 2;
        if (toolId.contains("wood") || toolId.contains("wooden")) return 1;
        return 0;
    }

    @Override
    public void setShaderColor(class_332 context, float red, float green, float blue, float alpha) {
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    @Override
    public void resetShaderColor(class_332 context) {
        // Sets all four channels back to 1.0 so later drawing is no longer tinted by an earlier
        // setShaderColor call.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private boolean isFoodItem(class_1792 item) {
        try {
            // Looks up a public method by that exact name on the item's runtime class; if there is
            // no such method, the exception sends control to the name-based fallback.
            Method method = item.getClass().getMethod("getFoodComponent");
            Object result = method.invoke(item);
            return result != null;
        } catch (Exception e) {
            // Reflection failed: fall back to matching common food names in the item id
            String itemId = class_7923.field_41178.method_10221(item).toString();
            return itemId.contains("apple") || itemId.contains("bread") || itemId.contains("beef")
                    || itemId.contains("porkchop") || itemId.contains("chicken") || itemId.contains("mutton")
                    || itemId.contains("fish") || itemId.contains("cod") || itemId.contains("salmon")
                    || itemId.contains("cookie") || itemId.contains("melon") || itemId.contains("berries")
                    || itemId.contains("carrot") || itemId.contains("potato");
        }
    }

    private float getMaterialDamage(class_1829 sword) {
        // The checks run in order and the first match wins, so an id that matches no material, or
        // only gold or wood, gets the 4.0 default.
        String itemId = class_7923.field_41178.method_10221(sword).toString().toLowerCase();

        if (itemId.contains("netherite")) return 8.0f;
        if (itemId.contains("diamond")) return 7.0f;
        if (itemId.contains("iron")) return 6.0f;
        if (itemId.contains("gold")) return 4.0f;
        if (itemId.contains("stone")) return 5.0f;
        if (itemId.contains("wood") || itemId.contains("wooden")) return 4.0f;
        return 4.0f;
    }

    @Override
    public class_2960 createIdentifier(String namespace, String path) {
        try {
            // Joins the two parts with a colon, so ("minecraft", "stick") becomes
            // "minecraft:stick"; any exception turns into a null return, which callers must check.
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
