/*
 * Checks that ItemCategories gives every registered item exactly one category. It compares the
 * full map from getAllCategorizedItems with getCategory for each item, then spot-checks known
 * items with getCategory and getItemsInCategory. Two items are registered at run time first, so
 * the rules must also cover items added after startup.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.util.ItemCategories;
import com.valdeno.autoorganize.util.ItemCategories.Category;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

/** Job 10: ItemCategories puts every registered item in exactly one of nine categories and answers from that. */
class ItemCategoriesJobTest {
    @BeforeAll
    static void startGame() {
        GameHarness.start("ItemCategoriesJobTest");
    }

    @Test
    void everyItemIsInExactlyOneCategoryAndKnownItemsLandWhereTheRulesSay() {
        // These are registered before the map is requested; the expectations below place the plain
        // class_1792 in OTHER and the class_1747 one in BLOCKS.
        class_1792 rawIron = class_7923.field_41178.register("minecraft:raw_iron", new class_1792());
        class_1792 rawIronBlock = class_7923.field_41178.register("minecraft:raw_iron_block", new class_1747());
        Map<Category, List<class_1792>> all = ItemCategories.getAllCategorizedItems();
        // Every category must be a key, even one that holds no item.
        assertEquals(Set.of(Category.values()), all.keySet());
        int items = 0;
        for (class_1792 item : class_7923.field_41178) {
            items++;
            List<Category> holding = all.keySet().stream()
                    .filter(category -> all.get(category).contains(item)).toList();
            // The categories holding the item must be exactly the one that getCategory names,
            // which rules out both none and two.
            assertEquals(List.of(ItemCategories.getCategory(item)), holding, item.toString());
        }
        // The list sizes must add up to the registry count, so no item can appear twice within one
        // list either.
        assertEquals(items, all.values().stream().mapToInt(List::size).sum());

        Map<class_1792, Category> known = Map.of(class_1802.field_8802, Category.WEAPONS,
                class_1802.field_8377, Category.TOOLS, class_1802.field_8102, Category.RANGED,
                class_1802.field_20412, Category.BLOCKS, class_1802.field_8463, Category.FOOD,
                class_1802.field_8634, Category.UTILITY, rawIron, Category.OTHER, rawIronBlock, Category.BLOCKS);
        known.forEach((item, category) -> {
            assertEquals(category, ItemCategories.getCategory(item), item.toString());
            assertTrue(ItemCategories.getItemsInCategory(category).contains(item), item.toString());
        });
    }
}
