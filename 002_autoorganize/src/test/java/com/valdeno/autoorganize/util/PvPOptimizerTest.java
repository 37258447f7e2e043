/*
 * Exercises PvPOptimizer.optimizeInventory on the live player inventory, emptied before each test.
 * Each hotbar slot belongs to one category, so a slot with no matching item is left unfilled; the
 * expected lists mark such slots with field_8162. When several stacks compete for one slot, the
 * higher score wins and equal scores go to the lower index. Armor and defense items are kept off
 * the hotbar. Armor fills only empty armor slots, and the offhand is filled only when empty.
 */
package com.valdeno.autoorganize.util;

import static com.valdeno.autoorganize.GameHarness.give;
import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.GameHarness;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_746;

/** PvPOptimizer's Random & Up rules in the 1.21 build: hotbar categories and priorities, armor, offhand. */
class PvPOptimizerTest {
    private static class_746 player;

    @BeforeAll
    static void startGame() {
        player = GameHarness.start("PvPOptimizerTest").field_1724;
    }

    @BeforeEach
    void emptyInventory() {
        GameHarness.clearInventory();
    }

    private static List<class_1792> hotbar() {
        List<class_1792> items = new ArrayList<>();
        // Reads slots 0 to 8 in order, so the list can be compared whole with the expected layout.
        for (int slot = 0; slot < 9; slot++) items.add(GameHarness.itemAt(slot));
        return items;
    }

    @Test
    void eachCategoryGoesToItsHotbarSlotAndArmorOrDefenseNever() {
        give(9, field_8406, 1);
        give(10, field_8176, 1);
        give(11, field_8634, 1);
        give(12, field_8377, 1);
        give(13, field_20412, 1);
        give(14, field_8102, 1);
        give(15, field_8805, 1);
        give(16, field_8255, 1);
        give(17, field_47315, 1);
        give(39, field_22027, 1);

        PvPOptimizer.optimizeInventory(player);

        // Items from 9, 10 and 11 fill slots 0 to 2, those from 12 and 13 fill 4 and 5, and the
        // one from 14 fills 7; slots 3, 6 and 8 stay unfilled.
        assertEquals(List.of(field_8406, field_8176, field_8634, field_8162, field_8377, field_20412, field_8162,
                field_8102, field_8162), hotbar());
        // This piece stays in slot 15 because slot 39 is already occupied and an occupied armor
        // slot is not replaced.
        assertEquals(field_8805, GameHarness.itemAt(15));
        assertEquals(field_47315, GameHarness.itemAt(17));
        assertEquals(field_22027, GameHarness.itemAt(39));
        assertEquals(field_8255, GameHarness.itemAt(40));
    }

    @Test
    void higherScoreWinsTheSlotAndTiesKeepInventoryOrder() {
        class_1799 diamondSword = give(9, field_8802, 1);
        give(10, field_8406, 1);
        give(11, field_22022, 1);
        give(12, field_8281, 8);
        give(13, field_20412, 64);
        class_1799 smallFood = give(14, field_8176, 4);
        class_1799 bigFood = give(15, field_8176, 40);

        PvPOptimizer.optimizeInventory(player);

        // Three candidates compete for slot 0, and the stack from slot 9 wins it.
        assertSame(diamondSword, GameHarness.inventory().getStack(0));
        assertEquals(field_20412, GameHarness.itemAt(5));
        // The 40-stack outscores the 4-stack for slot 1, and the smaller stack goes to slot 6.
        assertSame(bigFood, GameHarness.inventory().getStack(1));
        assertSame(smallFood, GameHarness.inventory().getStack(6));

        GameHarness.clearInventory();
        give(9, field_8802, 1);
        give(10, field_22025, 1);
        PvPOptimizer.optimizeInventory(player);
        // The item from slot 10 takes slot 0 even though it comes after the one in slot 9, so
        // score decides before inventory order.
        assertEquals(field_22025, GameHarness.itemAt(0));
    }

    @Test
    void emptyArmorSlotsTakeTheFirstPieceSinceArmorScoresAlike() {
        give(9, field_8805, 1);
        give(10, field_22027, 1);
        give(11, field_8058, 1);
        give(12, field_8833, 1);
        give(13, field_8285, 1);
        give(36, field_22030, 1);

        PvPOptimizer.optimizeInventory(player);

        // Slot 36 was already filled and is kept. Slot 37 stays unfilled. Slots 38 and 39 take the
        // first matching piece in inventory order, the one in 11 and the one in 9.
        assertEquals(List.of(field_22030, field_8162, field_8058, field_8805),
                List.of(GameHarness.itemAt(36), GameHarness.itemAt(37), GameHarness.itemAt(38), GameHarness.itemAt(39)));
        // The piece in 10 matches the helmet slot too but comes after the one in 9, so it stays.
        assertEquals(field_22027, GameHarness.itemAt(10));
        assertEquals(field_8833, GameHarness.itemAt(12));
        assertEquals(field_8285, GameHarness.itemAt(13));
    }

    @Test
    void emptyOffhandTakesTheBestDefenseItemAndAnOccupiedOneIsKept() {
        give(10, field_8288, 1);
        give(11, field_8255, 1).enchant("minecraft:unbreaking");

        PvPOptimizer.optimizeInventory(player);

        // The enchanted shield scores above the totem.
        assertEquals(field_8255, GameHarness.itemAt(40));
        assertEquals(field_8288, GameHarness.itemAt(10));

        GameHarness.clearInventory();
        give(40, field_20412, 1);
        give(10, field_8255, 1);
        PvPOptimizer.optimizeInventory(player);
        // A stack already in the offhand is kept, and the defense item stays in slot 10.
        assertEquals(field_20412, GameHarness.itemAt(40));
        assertEquals(field_8255, GameHarness.itemAt(10));
    }

    @Test
    void withoutDefenseItemsTheOffhandTakesALeftoverGoldenAppleOnly() {
        give(12, field_8176, 64);
        class_1799 oneApple = give(13, field_8463, 1);
        class_1799 tenApples = give(14, field_8463, 10);
        give(15, field_8367, 1);

        PvPOptimizer.optimizeInventory(player);

        assertEquals(field_8367, GameHarness.itemAt(1));
        // The ten-stack and the single stack are the same item; the ten-stack takes hotbar slot 6
        // and the single leftover goes to the offhand.
        assertSame(tenApples, GameHarness.inventory().getStack(6));
        assertSame(oneApple, GameHarness.inventory().getStack(40));
        // The 64 stack in slot 12 loses slot 1 to the item from 15 and stays in the rows.
        assertEquals(field_8176, GameHarness.itemAt(12));

        GameHarness.clearInventory();
        give(12, field_8176, 1);
        give(13, field_8176, 2);
        give(14, field_8176, 3);
        PvPOptimizer.optimizeInventory(player);
        // The offhand stays unfilled here, since only a leftover stack of the item given at 13 and
        // 14 in the first half qualifies for it.
        assertEquals(field_8162, GameHarness.itemAt(40));
        assertEquals(field_8176, GameHarness.itemAt(14));
    }
}
