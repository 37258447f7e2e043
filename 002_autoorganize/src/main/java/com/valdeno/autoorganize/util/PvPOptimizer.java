/*
 * Rearranges a player's inventory for combat. Every stack is scanned once, given one category and
 * an integer score, and filed into per-category lists. Indices 0 to 8 are then filled from those
 * lists according to SLOT_CATEGORIES, each time swapping in the highest-scoring remaining stack
 * through InventoryOrganizer.moveItem. The same lists, with recorded indices kept current after
 * every swap, then drive armor placement into indices 36 to 39 and offhand placement into index
 * 40. When the global config turns the Random & Up organizer off, InventoryOrganizer's preset
 * routines run instead.
 */
package com.valdeno.autoorganize.util;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.valdeno.autoorganize.config.ModConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1820;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public class PvPOptimizer {
    /**
     * Rank per material fragment; calculateItemPriority multiplies it by 50 for tool-like ids, so
     * "netherite" adds 250, "stone" 100 and "wooden" 0, with "golden" ranked below "stone".
     */
    private static final Map<String, Integer> MATERIAL_PRIORITY = new HashMap<>();
    /**
     * Target index to category; FOOD appears twice and UTILITY three times, so those indices
     * receive the best, second best and third best of the category in ascending index order, while
     * ARMOR, DEFENSE and OTHER get no index here.
     */
    private static final Map<Integer, ItemCategory> SLOT_CATEGORIES = new HashMap<>();

    static {
        MATERIAL_PRIORITY.put("netherite", 5);
        MATERIAL_PRIORITY.put("diamond", 4);
        MATERIAL_PRIORITY.put("iron", 3);
        MATERIAL_PRIORITY.put("stone", 2);
        MATERIAL_PRIORITY.put("golden", 1);
        MATERIAL_PRIORITY.put("wooden", 0);

        SLOT_CATEGORIES.put(0, ItemCategory.WEAPON);
        SLOT_CATEGORIES.put(1, ItemCategory.FOOD);
        SLOT_CATEGORIES.put(2, ItemCategory.UTILITY);
        SLOT_CATEGORIES.put(3, ItemCategory.UTILITY);
        SLOT_CATEGORIES.put(4, ItemCategory.TOOL);
        SLOT_CATEGORIES.put(5, ItemCategory.BLOCK);
        SLOT_CATEGORIES.put(6, ItemCategory.FOOD);
        SLOT_CATEGORIES.put(7, ItemCategory.RANGED);
        SLOT_CATEGORIES.put(8, ItemCategory.UTILITY);
    }

    /**
     * A null player returns without changes. The armor and offhand steps run on the lists as the
     * index loop leaves them, so stacks already placed at 0 to 8 are not considered again.
     */
    public static void optimizeInventory(class_746 player) {
        if (player == null) return;

        class_310 client = class_310.method_1551();

        // With the organizer disabled, preset organizing and armor handling are delegated and
        // nothing below runs.
        if (!ModConfig.getGlobalConfig().isEnableRandomAndUpOrganizer()) {
            AutoOrganizeMod.LOGGER.info("Using manual preset organization - Random & Up organization is disabled");
            InventoryOrganizer.organizeInventory(player);
            InventoryOrganizer.organizeArmor(player);
            return;
        }

        class_1661 inventory = player.method_31548();
        AutoOrganizeMod.LOGGER.info("Using Random & Up inventory organization");

        Map<ItemCategory, List<ItemInfo>> categorizedItems = categorizeInventory(inventory);

        // Indices go in ascending order; for example FOOD stacks scored 316 at index 12, 310 at
        // index 20 and 305 at index 3 put the 316 stack at index 1, the 310 stack at index 6, and
        // leave the 305 stack in the list for the offhand step.
        for (int slot = 0; slot < 9; slot++) {
            ItemCategory targetCategory = SLOT_CATEGORIES.get(slot);

            List<ItemInfo> itemsInCategory = categorizedItems.get(targetCategory);
            if (itemsInCategory != null && !itemsInCategory.isEmpty()) {
                // Sorted highest score first; ArrayList sorting is stable, so equal scores keep
                // scan order and the lower source index wins.
                itemsInCategory.sort(Comparator.comparingInt(ItemInfo::getPriority).reversed());

                // Removing the pick lets a later index of the same category take the next best and
                // keeps the armor and offhand steps from moving this stack again.
                ItemInfo bestItem = itemsInCategory.remove(0);

                // A stack already in the target slot is swapped back to the source slot, so its
                // recorded position follows it there.
                if (bestItem.slot != slot) {
                    InventoryOrganizer.moveItem(client, bestItem.slot, slot);
                    // Every category list is scanned, not only the current one, because the
                    // displaced stack can be of any category, including ARMOR or DEFENSE, which
                    // are read after this loop.
                    for (List<ItemInfo> infos : categorizedItems.values()) {
                        for (ItemInfo info : infos) {
                            if (info.slot == slot) info.slot = bestItem.slot;
                        }
                    }
                }
            }
        }

        organizeArmor(client, player, categorizedItems);
        organizeOffhand(client, player, categorizedItems);
    }

    /**
     * Each category gets a list before scanning, so get never returns null here or in
     * organizeArmor and organizeOffhand, which call isEmpty without a null check. The position i
     * in field_7547 becomes the ItemInfo slot, the same numbering later passed to moveItem.
     */
    private static Map<ItemCategory, List<ItemInfo>> categorizeInventory(class_1661 inventory) {
        Map<ItemCategory, List<ItemInfo>> result = new HashMap<>();

        for (ItemCategory category : ItemCategory.values()) {
            result.put(category, new ArrayList<>());
        }

        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            // Stacks for which method_7960 is true get no ItemInfo and are never moved by this
            // class.
            if (stack.method_7960()) continue;

            class_1792 item = stack.method_7909();
            ItemCategory category = getItemCategory(item);

            int priority = calculateItemPriority(stack);
            result.get(category).add(new ItemInfo(i, stack, priority));
        }

        return result;
    }

    /**
     * Tests run in a fixed order and the first match wins: WEAPON, TOOL, ARMOR, DEFENSE, RANGED,
     * FOOD, UTILITY, then BLOCK and OTHER. So any class_1743 item is always WEAPON, and an id
     * containing "sword" is WEAPON even when the item is a class_1747. Most tests are substring
     * checks on the registry id string.
     */
    private static ItemCategory getItemCategory(class_1792 item) {
        String itemId = class_7923.field_41178.method_10221(item).toString();

        if (item instanceof class_1829 || item instanceof class_1743 ||
                item == class_1802.field_8547 || itemId.contains("sword") ||
                item == class_1802.field_22025 || item == class_1802.field_8556 ||
                item == class_1802.field_8475 || item == class_1802.field_8825 ||
                item == class_1802.field_8062 || item == class_1802.field_8406) {
            return ItemCategory.WEAPON;
        }

        if (item instanceof class_1810 || item instanceof class_1821 ||
                item instanceof class_1794 || item instanceof class_1820 ||
                item instanceof class_1787 ||
                itemId.contains("pickaxe") || itemId.contains("shovel") ||
                itemId.contains("hoe") || itemId.contains("wrench") ||
                itemId.contains("hammer") || itemId.contains("shears") ||
                item == class_1802.field_8884 || item == class_1802.field_8251 ||
                item == class_1802.field_27070 || item == class_1802.field_8557) {
            return ItemCategory.TOOL;
        }

        // Ids containing "armor" count only when they do not contain "armor_stand".
        if (item instanceof class_1738 || item == class_1802.field_8090 ||
                item == class_1802.field_8833 || itemId.contains("helmet") ||
                itemId.contains("chestplate") || itemId.contains("leggings") ||
                itemId.contains("boots") || (itemId.contains("armor") && !itemId.contains("armor_stand"))) {
            return ItemCategory.ARMOR;
        }

        if (item == class_1802.field_8255 || item == class_1802.field_8288) {
            return ItemCategory.DEFENSE;
        }

        if (item instanceof class_1753 || item instanceof class_1764 ||
                item == class_1802.field_8107 || item == class_1802.field_8236 ||
                item == class_1802.field_8087 || item == class_1802.field_8543 ||
                item == class_1802.field_8803 || item == class_1802.field_8287 ||
                item == class_1802.field_8814 || item == class_1802.field_8436 ||
                item == class_1802.field_8150) {
            return ItemCategory.RANGED;
        }

        // This may be the first call to the factory, which then loads and caches the helper.
        VersionSpecificHelper helper = VersionSpecificFactory.getVersionSpecificHelper();
        // "raw" leaves out the raw ores and their blocks.
        if (helper.isFood(item) || item == class_1802.field_8463 || item == class_1802.field_8367 ||
                item == class_1802.field_20417 || itemId.contains("soup") || itemId.contains("stew") ||
                itemId.contains("bread") || itemId.contains("meat") || itemId.contains("fish") ||
                itemId.contains("cooked") || (itemId.contains("raw") && !itemId.matches(".*raw_(iron|gold|copper).*")) ||
                itemId.contains("beef") ||
                itemId.contains("pork") || itemId.contains("mutton") || itemId.contains("chicken") ||
                itemId.contains("fruit") || itemId.contains("vegetable") || itemId.contains("berry") ||
                itemId.contains("apple") || itemId.contains("carrot") || itemId.contains("potato") ||
                itemId.contains("cake") || itemId.contains("pie") || itemId.contains("cookie")) {
            return ItemCategory.FOOD;
        }

        // Shulker box ids count only for class_1747 items, and ids containing "bed" are excluded
        // when they contain "bedrock".
        if (item == class_1802.field_8634 || item == class_1802.field_8449 ||
                item == class_1802.field_8705 || item == class_1802.field_8187 ||
                item == class_1802.field_8103 || item == class_1802.field_8550 ||
                item == class_1802.field_8719 || item == class_1802.field_8448 ||
                item == class_1802.field_8175 || item == class_1802.field_8045 ||
                item == class_1802.field_8388 || item == class_1802.field_8063 ||
                item == class_1802.field_8836 || item == class_1802.field_8069 ||
                item == class_1802.field_8184 || item == class_1802.field_23254 ||
                item == class_1802.field_23141 || item == class_1802.field_23256 ||
                item == class_1802.field_38747 || item == class_1802.field_27023 ||
                item == class_1802.field_8545 || item == class_1802.field_17346 ||
                item == class_1802.field_23842 || item == class_1802.field_8301 ||
                item == class_1802.field_8140 || item == class_1802.field_8207 ||
                item == class_1802.field_8864 || (item instanceof class_1747 && itemId.contains("shulker_box")) ||
                itemId.contains("banner") || (itemId.contains("bed") && !itemId.contains("bedrock")) ||
                itemId.contains("boat") || itemId.contains("chest") ||
                itemId.contains("backpack") || itemId.contains("map")) {
            return ItemCategory.UTILITY;
        }

        // Any class_1747 left over is BLOCK; everything else is OTHER, which no index receives.
        if (item instanceof class_1747) {
            return ItemCategory.BLOCK;
        }

        return ItemCategory.OTHER;
    }

    /**
     * Score is a base value from the first matching type test, or 0, plus a material bonus for
     * tool-like ids, 20 per enchantment and a stack-size bonus. For example, a class_1810 item
     * whose id contains "diamond" and "pickaxe", with 2 enchantments, scores 500 + 4 * 50 + 2 * 20
     * = 740.
     */
    private static int calculateItemPriority(class_1799 stack) {
        class_1792 item = stack.method_7909();
        int priority = 0;

        // Only the first matching branch adds, so a class_1829 gets 1000 even if a later test
        // would also match.
        if (item instanceof class_1829) {
            priority += 1000;
        } else if (item instanceof class_1743) {
            priority += 900;
        } else if (item == class_1802.field_8463) {
            priority += 800;
        } else if (item == class_1802.field_8367) {
            priority += 900;
        } else if (item == class_1802.field_8634) {
            priority += 700;
        } else if (item == class_1802.field_8705) {
            priority += 600;
        } else if (item instanceof class_1810) {
            priority += 500;
        } else if (item instanceof class_1747) {
            priority += 400;
        } else if (VersionSpecificFactory.getVersionSpecificHelper().isFood(item)) {
            priority += 300;
        } else if (item instanceof class_1753 || item instanceof class_1764) {
            priority += 200;
        } else if (item == class_1802.field_8107 || item == class_1802.field_8236 || item == class_1802.field_8087) {
            priority += 100;
        }

        // The id is lowercased before matching; "pickaxe" also contains "axe", so either fragment
        // marks it as a tool.
        String itemId = class_7923.field_41178.method_10221(item).toString().toLowerCase();
        boolean isTool = itemId.contains("pickaxe") || itemId.contains("axe") ||
                itemId.contains("shovel") || itemId.contains("hoe") ||
                itemId.contains("shears");

        if (isTool) {
            // At most one material adds: the first key found in the id, times 50.
            for (Map.Entry<String, Integer> entry : MATERIAL_PRIORITY.entrySet()) {
                if (itemId.contains(entry.getKey())) {
                    priority += entry.getValue() * 50;
                    break;
                }
            }
        }

        // Each enchantment adds 20; the default helper method returns 0 if counting fails.
        priority += VersionSpecificFactory.getVersionSpecificHelper().getEnchantmentCount(stack) * 20;

        // Integer division caps this bonus at 16: a count of 64 adds 16, 33 adds 8, and 1 adds 0.
        if (item instanceof class_1747 || VersionSpecificFactory.getVersionSpecificHelper().isFood(item) ||
                item == class_1802.field_8107 || item == class_1802.field_8236 || item == class_1802.field_8087) {
            priority += Math.min(stack.method_7947(), 64) / 4;
        }

        return priority;
    }

    /**
     * Fills each empty armor slot with the highest-scoring matching piece from the ARMOR list,
     * using indices kept current by the swap tracking in optimizeInventory.
     */
    private static void organizeArmor(class_310 client, class_746 player,
                                      Map<ItemCategory, List<ItemInfo>> categorizedItems) {
        List<ItemInfo> armorItems = categorizedItems.get(ItemCategory.ARMOR);
        if (armorItems.isEmpty()) return;

        armorItems.sort(Comparator.comparingInt(ItemInfo::getPriority).reversed());

        // Each of these four equipment slots is handled once, in this order, and receives at most
        // one piece.
        for (class_1304 slot : new class_1304[] {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
        }) {
            // Only slots whose current stack reports method_7960 as true are filled; occupied
            // slots keep what they hold.
            if (player.method_6118(slot).method_7960()) {
                Iterator<ItemInfo> it = armorItems.iterator();
                while (it.hasNext()) {
                    ItemInfo info = it.next();
                    // The ARMOR list can hold items matched only by id that are not class_1738;
                    // those are skipped here.
                    if (info.stack.method_7909() instanceof class_1738) {
                        class_1738 armorItem = (class_1738) info.stack.method_7909();
                        if (getArmorSlot(armorItem) == slot) {
                            int targetSlot;

                            // Each equipment slot maps to a fixed inventory index: 39, 38, 37 and
                            // 36.
                            switch (slot) {
                                case field_6169:
                                    targetSlot = 39;
                                    break;
                                case field_6174:
                                    targetSlot = 38;
                                    break;
                                case field_6172:
                                    targetSlot = 37;
                                    break;
                                case field_6166:
                                    targetSlot = 36;
                                    break;
                                default:
                                    continue;
                            }
                            InventoryOrganizer.moveItem(client, info.slot, targetSlot);
                            // The list is sorted highest score first, so the first fit is the best
                            // one; removing it stops the same piece from being used for another
                            // slot.
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Places one stack at index 40 only when the offhand stack reports method_7960 as true. A
     * DEFENSE item is preferred over food.
     */
    private static void organizeOffhand(class_310 client, class_746 player,
                                        Map<ItemCategory, List<ItemInfo>> categorizedItems) {
        if (!player.method_6079().method_7960()) {
            return;
        }

        // No index in SLOT_CATEGORIES takes DEFENSE, so this list still holds every defense item;
        // the best goes to index 40 and food is not considered.
        List<ItemInfo> defenseItems = categorizedItems.get(ItemCategory.DEFENSE);
        if (!defenseItems.isEmpty()) {
            defenseItems.sort(Comparator.comparingInt(ItemInfo::getPriority).reversed());
            ItemInfo shield = defenseItems.get(0);
            InventoryOrganizer.moveItem(client, shield.slot, 40);
            return;
        }

        // This list was already sorted highest first and lost the stacks placed at indices 1 and
        // 6, so the first remaining stack of either of the two compared items is chosen.
        List<ItemInfo> foodItems = categorizedItems.get(ItemCategory.FOOD);
        for (ItemInfo food : foodItems) {
            if (food.stack.method_7909() == class_1802.field_8463 ||
                    food.stack.method_7909() == class_1802.field_8367) {
                InventoryOrganizer.moveItem(client, food.slot, 40);
                return;
            }
        }
    }

    /**
     * Picks a slot by substring groups checked in order; for example an id containing "_chest"
     * maps to field_6174. An id matching none falls back to field_6169, so it competes for index
     * 39.
     */
    private static class_1304 getArmorSlot(class_1738 armorItem) {
        String itemId = class_7923.field_41178.method_10221(armorItem).toString().toLowerCase();

        if (itemId.contains("helmet") || itemId.contains("cap") || itemId.contains("_head")) {
            return class_1304.field_6169;
        } else if (itemId.contains("chestplate") || itemId.contains("tunic") || itemId.contains("_chest")) {
            return class_1304.field_6174;
        } else if (itemId.contains("leggings") || itemId.contains("pants")) {
            return class_1304.field_6172;
        } else if (itemId.contains("boots") || itemId.contains("shoes") || itemId.contains("_feet")) {
            return class_1304.field_6166;
        }

        return class_1304.field_6169;
    }

    /**
     * WEAPON, FOOD, UTILITY, TOOL, BLOCK and RANGED feed indices 0 to 8; ARMOR feeds
     * organizeArmor; DEFENSE and FOOD feed organizeOffhand; OTHER is never moved here.
     */
    private enum ItemCategory {
        WEAPON, TOOL, RANGED, ARMOR, BLOCK, FOOD, UTILITY, DEFENSE, OTHER
    }

    /**
     * Snapshot of one stack taken during categorizing: its current index, the stack and its score.
     */
    private static class ItemInfo {
        /**
         * Not final: optimizeInventory rewrites it after each swap so later moves use the stack's
         * current index.
         */
        public int slot;
        public final class_1799 stack;
        public final int priority;

        public ItemInfo(int slot, class_1799 stack, int priority) {
            this.slot = slot;
            this.stack = stack;
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }
}
