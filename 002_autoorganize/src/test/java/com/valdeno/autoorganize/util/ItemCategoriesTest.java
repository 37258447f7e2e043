/*
 * Checks ItemCategories in two ways: a fixed table of items whose categories overlap, and an item
 * registered after the lists were built. getCategory decides an item's category on demand, while
 * the per-category lists are only built by initialize, so a late item is sorted correctly but is
 * missing from the lists until they are rebuilt.
 */
package com.valdeno.autoorganize.util;

import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.GameHarness;
import com.valdeno.autoorganize.util.ItemCategories.Category;

import net.minecraft.class_1792;
import net.minecraft.class_7923;

/** ItemCategories: the first matching test decides overlaps; an item registered later is sorted on the fly. */
class ItemCategoriesTest {
    @BeforeAll
    static void startGame() {
        GameHarness.start("ItemCategoriesTest");
    }

    @Test
    void firstMatchingTestDecidesTheCategory() {
        // A LinkedHashMap keeps the items in the order listed, so a failure names the first wrong
        // item in that order.
        Map<class_1792, Category> expected = new LinkedHashMap<>();
        expected.put(field_8547, Category.WEAPONS);
        expected.put(field_8884, Category.TOOLS);
        expected.put(field_8058, Category.ARMOR);
        expected.put(field_8833, Category.ARMOR);
        expected.put(field_8255, Category.ARMOR);
        expected.put(field_8436, Category.RANGED);
        expected.put(field_8071, Category.POTIONS);
        expected.put(field_8070, Category.POTIONS);
        expected.put(field_20417, Category.FOOD);
        expected.put(field_8288, Category.UTILITY);
        expected.put(field_8545, Category.UTILITY);
        expected.put(field_8281, Category.BLOCKS);
        expected.put(field_47315, Category.OTHER);
        expected.forEach((item, category) -> assertEquals(category, ItemCategories.getCategory(item), item.toString()));
    }

    @Test
    void itemRegisteredAfterSortingIsCategorizedButNotListedUntilRebuilt() {
        // Calling getCategory first forces the lists to be built before the new item exists.
        ItemCategories.getCategory(field_8802);
        // The id contains both a weapon word and a potion word; expecting WEAPONS shows the weapon
        // test runs before the potion test.
        class_1792 modded = class_7923.field_41178.register("modded:potion_sword", new class_1792());

        assertEquals(Category.WEAPONS, ItemCategories.getCategory(modded));
        // The cached list was built earlier and does not yet contain the new item.
        assertFalse(ItemCategories.getItemsInCategory(Category.WEAPONS).contains(modded));
        ItemCategories.initialize();
        // After initialize the rebuilt map contains it.
        assertTrue(ItemCategories.getAllCategorizedItems().get(Category.WEAPONS).contains(modded));
    }
}
