/*
 * Drives InventoryOrganizer directly against the player's live inventory. A counting interaction
 * manager is installed once, and before each test the inventory is emptied and the count reset, so
 * click totals belong to one test. The tests cover armor choice, moveItem's mapping of inventory
 * indexes to screen slots and its handling of displaced stacks, preset layout, search order and
 * pickup. cursor reads the stack held by the player's field_7512 handler, which is where a pickup
 * leaves it.
 */
package com.valdeno.autoorganize.util;

import static com.valdeno.autoorganize.GameHarness.give;
import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.GameHarness;

import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

/** InventoryOrganizer's rules: best armor, slot mapping and swaps in moveItem, preset layout, search and pickup. */
class InventoryOrganizerTest {
    private static class_310 client;
    private static class_746 player;
    private static class_1661 inventory;
    /**
     * Counts every call to method_2906, so a test can check how many clicks an operation took.
     */
    private static int clicks;

    @BeforeAll
    static void startGame() {
        client = GameHarness.start("InventoryOrganizerTest");
        player = client.field_1724;
        inventory = player.method_31548();
        client.field_1761 = new class_636() {
            @Override
            public void method_2906(int syncId, int slotId, int button, class_1713 type, class_746 who) {
                clicks++;
                // Delegates after counting so the click still takes effect on the inventory.
                super.method_2906(syncId, slotId, button, type, who);
            }
        };
    }

    @BeforeEach
    void emptyInventory() {
        GameHarness.clearInventory();
        clicks = 0;
    }

    private static class_1799 cursor() {
        return player.field_7512.method_34255();
    }

    @Test
    void organizeArmorEquipsTheBestPieceForEachEmptySlot() {
        give(9, field_8090);
        give(10, field_8805).enchant("minecraft:protection").enchant("minecraft:unbreaking");
        give(11, field_22027);
        // Two equal pieces go into slots 12 and 13; assertSame later shows the one at the lower
        // index wins the tie.
        class_1799 firstChest = give(12, field_8058);
        give(13, field_8058);
        give(14, field_8348);
        give(15, field_8285);
        // Slot 36 is filled before organizing, and the stack in 15 ends up unmoved, so an occupied
        // armor slot is never replaced.
        give(36, field_22030);
        give(16, field_8255);

        InventoryOrganizer.organizeArmor(player);

        // The diamond helmet's two enchantments bring it level with netherite, and it sits first.
        assertEquals(field_8805, GameHarness.itemAt(39));
        assertSame(firstChest, inventory.getStack(38));
        assertEquals(field_8348, GameHarness.itemAt(37));
        assertEquals(field_22030, GameHarness.itemAt(36));
        assertEquals(field_8285, GameHarness.itemAt(15));
        assertEquals(field_22027, GameHarness.itemAt(11));
        // The empty offhand takes the item from slot 16 in the same call as the armor.
        assertEquals(field_8255, GameHarness.itemAt(40));
    }

    @Test
    void armorWithoutASlotWordGoesOnTheHeadAndAnOccupiedOffhandIsKept() {
        give(9, field_47831);
        give(10, field_8833);
        give(11, field_8255);
        give(40, field_20412);

        InventoryOrganizer.organizeArmor(player);

        // This piece names no slot, so it goes to slot 39 by default.
        assertEquals(field_47831, GameHarness.itemAt(39));
        assertEquals(field_8833, GameHarness.itemAt(10));
        assertEquals(field_8255, GameHarness.itemAt(11));
        // The offhand already holds a stack, so the item in 11 stays where it was.
        assertEquals(field_20412, GameHarness.itemAt(40));
    }

    @Test
    void moveItemMapsInventoryIndicesToScreenSlots() {
        class_1799 helmet = give(0, field_8805);
        class_1799 boots = give(9, field_8285);
        // The chain visits hotbar, armor, offhand, hotbar, row, then row, armor, hotbar, so every
        // index range maps to its screen slot in both directions.
        for (int[] move : new int[][] {{0, 39}, {39, 40}, {40, 8}, {8, 20}, {9, 36}, {36, 1}}) {
            InventoryOrganizer.moveItem(client, move[0], move[1]);
            assertFalse(inventory.getStack(move[1]).method_7960(), "move to " + move[1]);
            assertTrue(inventory.getStack(move[0]).method_7960(), "left " + move[0]);
        }
        // assertSame shows the same stack object travelled the whole chain rather than a copy.
        assertSame(helmet, inventory.getStack(20));
        assertSame(boots, inventory.getStack(1));
    }

    @Test
    void moveItemPutsTheDisplacedStackAway() {
        give(2, field_20412);
        give(30, field_8102);
        // Both slots are filled, so the two stacks trade places and the cursor ends empty.
        InventoryOrganizer.moveItem(client, 2, 30);
        assertEquals(field_8102, GameHarness.itemAt(2));
        assertEquals(field_20412, GameHarness.itemAt(30));
        assertTrue(cursor().method_7960());

        GameHarness.clearInventory();
        give(40, field_8288);
        give(3, field_8255);
        give(9, field_20412);
        // With the offhand filled and slot 9 taken, the displaced stack lands in slot 10, the
        // first empty row slot, and the source slot 3 is left empty.
        InventoryOrganizer.moveItem(client, 3, 40);
        assertEquals(field_8255, GameHarness.itemAt(40));
        assertEquals(field_8288, GameHarness.itemAt(10));
        assertTrue(inventory.getStack(3).method_7960());

        GameHarness.clearInventory();
        // Filling rows 9 to 35 leaves no free row slot, so the displaced stack must go back to the
        // source slot 3.
        for (int slot = 9; slot < 36; slot++) give(slot, field_20412);
        give(40, field_8288);
        give(3, field_8255);
        InventoryOrganizer.moveItem(client, 3, 40);
        assertEquals(field_8255, GameHarness.itemAt(40));
        assertEquals(field_8288, GameHarness.itemAt(3));
        // An empty cursor shows no stack was left held when there was nowhere else to put it.
        assertTrue(cursor().method_7960());
    }

    @Test
    void organizeInventorySkipsPlacedAndMissingItems() {
        give(0, field_8802);
        give(20, field_8102);
        give(35, field_8070);

        // Uses the default preset 0, the one setUp in ModConfigTest shows filling slot 0.
        InventoryOrganizer.organizeInventory(player);

        assertEquals(field_8802, GameHarness.itemAt(0));
        assertEquals(field_8102, GameHarness.itemAt(7));
        assertEquals(field_8070, GameHarness.itemAt(35));
        assertTrue(inventory.getStack(20).method_7960());
        // Two clicks total are one pickup and one put-down for the stack moved from 20 to 7; the
        // item already in slot 0 costs no clicks here.
        assertEquals(2, clicks);
    }

    @Test
    void findItemInInventorySearchesHotbarThenRowsOnly() {
        give(20, field_8802);
        assertEquals(20, InventoryOrganizer.findItemInInventory(inventory, field_8802));
        give(4, field_8802);
        // Once slot 4 also holds the item, 4 is returned instead of 20, so the hotbar is searched
        // before the rows.
        assertEquals(4, InventoryOrganizer.findItemInInventory(inventory, field_8802));
        give(40, field_8255);
        give(39, field_8805);
        // Items only in the offhand or armor slots are not found, and the search returns -1.
        assertEquals(-1, InventoryOrganizer.findItemInInventory(inventory, field_8255));
        assertEquals(-1, InventoryOrganizer.findItemInInventory(inventory, field_8805));
    }

    @Test
    void findAndPickupItemLeavesTheStackOnTheCursor() {
        class_1799 sword = give(6, field_8802);
        assertTrue(InventoryOrganizer.findAndPickupItem(player, field_8802));
        assertSame(sword, cursor());
        assertTrue(inventory.getStack(6).method_7960());

        // The cursor is cleared by hand between pickups so each check starts with nothing held.
        player.field_7512.setCursorStack(class_1799.EMPTY);
        class_1799 bow = give(15, field_8102);
        assertTrue(InventoryOrganizer.findAndPickupItem(player, field_8102));
        assertSame(bow, cursor());

        player.field_7512.setCursorStack(class_1799.EMPTY);
        // A missing item gives false and leaves the cursor empty.
        assertFalse(InventoryOrganizer.findAndPickupItem(player, field_8255));
        assertTrue(cursor().method_7960());
    }
}
