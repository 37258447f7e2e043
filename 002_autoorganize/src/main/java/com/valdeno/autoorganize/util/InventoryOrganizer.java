package com.valdeno.autoorganize.util;

import com.valdeno.autoorganize.AutoOrganizeMod;
import com.valdeno.autoorganize.config.ModConfig;
import com.valdeno.autoorganize.config.PlayerConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public class InventoryOrganizer {
    
    /**
     * For each layout entry, the first stack of the configured item (hotbar first) is moved to the
     * entry's slot index, where 40 means offhand. A slot an earlier entry filled is not searched, so
     * an item named twice takes a second stack. Entries with an empty configured stack, or whose
     * item is not carried, are skipped. A null player returns at once.
     */
    public static void organizeInventory(class_746 player) {
        if (player == null) return;
        
        class_310 client = class_310.method_1551();
        PlayerConfig config = ModConfig.getPlayerConfig(player.method_5667());
        Map<Integer, String> layout = config.getCurrentLayout();
        
        class_1661 inventory = player.method_31548();
        
        AutoOrganizeMod.LOGGER.info("Starting inventory organization with custom preset");
        
        // Move items according to preset, with special handling for offhand
        Set<Integer> placedSlots = new HashSet<>();
        for (Map.Entry<Integer, String> entry : layout.entrySet()) {
            int targetSlot = entry.getKey();
            class_1799 configuredStack = ModConfig.stringToItemStack(entry.getValue());
            
            if (configuredStack.method_7960()) continue;
            
            int sourceSlot = findItemInInventory(inventory, configuredStack.method_7909(), placedSlots);
            if (sourceSlot >= 0) {
                placedSlots.add(targetSlot);
                // A match already in the target slot needs no clicks. Moving it would pick it up
                // and put it straight back.
                if (sourceSlot == targetSlot) {
                    AutoOrganizeMod.LOGGER.debug("Item already in target slot " + targetSlot + ", skipping");
                    continue;
                }
                
                // Special handling for offhand
                if (targetSlot == 40) {
                    AutoOrganizeMod.LOGGER.info("Moving item to offhand slot - ensuring it stays there");
                }
                
                moveItem(client, sourceSlot, targetSlot);
            }
        }
    }
    
    /**
     * Each piece and the shield run in their own try block, so one failure does not stop the rest.
     * The order is helmet, chestplate, leggings, boots, then shield.
     */
    public static void organizeArmor(class_746 player) {
        // Null check for player
        if (player == null) {
            AutoOrganizeMod.LOGGER.error("Cannot organize armor: player is null");
            return;
        }
        
        try {
            class_310 client = class_310.method_1551();
            if (client == null) {
                AutoOrganizeMod.LOGGER.error("Cannot organize armor: Minecraft client is null");
                return;
            }
            
            class_1661 inventory = player.method_31548();
            if (inventory == null) {
                AutoOrganizeMod.LOGGER.error("Cannot organize armor: inventory is null");
                return;
            }
            
            AutoOrganizeMod.LOGGER.info("Organizing armor with Minecraft version: " + VersionSpecificFactory.getVersionSpecificHelper().getVersionName());
            
            // Check each armor slot and equip the best armor available
            try {
                AutoOrganizeMod.LOGGER.debug("Checking for helmet...");
                equipArmorPiece(client, player, class_1304.field_6169);
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Error equipping helmet: " + e.getMessage(), e);
            }
            
            try {
                AutoOrganizeMod.LOGGER.debug("Checking for chestplate...");
                equipArmorPiece(client, player, class_1304.field_6174);
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Error equipping chestplate: " + e.getMessage(), e);
            }
            
            try {
                AutoOrganizeMod.LOGGER.debug("Checking for leggings...");
                equipArmorPiece(client, player, class_1304.field_6172);
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Error equipping leggings: " + e.getMessage(), e);
            }
            
            try {
                AutoOrganizeMod.LOGGER.debug("Checking for boots...");
                equipArmorPiece(client, player, class_1304.field_6166);
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Error equipping boots: " + e.getMessage(), e);
            }
            
            try {
                // Check for shield in offhand if empty
                AutoOrganizeMod.LOGGER.debug("Checking for shield...");
                class_1799 offhandItem = inventory.field_7544.get(0);
                // The shield is only moved into an empty offhand, so moveItem's offhand swap path
                // is never reached from here.
                if (offhandItem == null || offhandItem.method_7960()) {
                    int shieldSlot = findItemInInventory(inventory, class_1802.field_8255);
                    if (shieldSlot >= 0) {
                        moveItem(client, shieldSlot, 40); // 40 is offhand slot
                        AutoOrganizeMod.LOGGER.info("Shield equipped in offhand");
                    } else {
                        AutoOrganizeMod.LOGGER.info("No shield found in inventory");
                    }
                } else {
                    AutoOrganizeMod.LOGGER.info("Offhand slot already occupied");
                }
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Error equipping shield: " + e.getMessage(), e);
            }
            
            AutoOrganizeMod.LOGGER.info("Armor organization completed");
        } catch (Exception e) {
            AutoOrganizeMod.LOGGER.error("Critical error in armor organization: " + e.getMessage(), e);
        }
    }
    
    /**
     * Fills one armor slot only when it is empty, so worn armor is never replaced. If reading the
     * worn item throws, the method carries on as if the slot were empty.
     */
    private static void equipArmorPiece(class_310 client, class_746 player, class_1304 slot) {
        // Add null protection for client and player
        if (client == null || player == null) {
            AutoOrganizeMod.LOGGER.error("Cannot equip armor: client or player is null");
            return;
        }
        
        try {
            class_1661 inventory = player.method_31548();
            if (inventory == null) {
                AutoOrganizeMod.LOGGER.error("Cannot equip armor: inventory is null for slot " + slot.name());
                return;
            }
            
            // First check if we already have this armor slot filled
            try {
                // Check if player is already wearing an item in this slot
                class_1799 currentItem = player.method_6118(slot);
                if (currentItem != null && !currentItem.method_7960()) {
                    AutoOrganizeMod.LOGGER.debug("Slot " + slot.name() + " already has armor equipped");
                    return; // Already have this armor piece equipped
                }
            } catch (Exception e) {
                // If we can't check if slot is filled, log it but continue
                AutoOrganizeMod.LOGGER.error("Error checking if armor slot is filled: " + e.getMessage());
            }
            
            // Find best armor piece for this slot
            int armorSlot = findBestArmorForSlot(inventory, slot);
            AutoOrganizeMod.LOGGER.debug("Best armor for " + slot.name() + " found in slot: " + armorSlot);
            
            if (armorSlot >= 0) {
                // Convert equipment slot to inventory slot
                int targetSlot = -1;
                switch (slot) {
                    case field_6169:
                        // Indices 39–36 are the inventory indices that convertToContainerSlot maps
                        // to container slots 5–8.
                        targetSlot = 39; // Helmet inventory slot
                        break;
                    case field_6174:
                        targetSlot = 38; // Chestplate inventory slot
                        break;
                    case field_6172:
                        targetSlot = 37; // Leggings inventory slot
                        break;
                    case field_6166:
                        targetSlot = 36; // Boots inventory slot
                        break;
                    // Any other slot value stops here, so only the four armor slots can ever be
                    // filled.
                    default:
                        AutoOrganizeMod.LOGGER.error("Unknown equipment slot type: " + slot.name());
                        return;
                }
                
                try {
                    // Move the armor piece to the appropriate slot
                    moveItem(client, armorSlot, targetSlot);
                    AutoOrganizeMod.LOGGER.info("Successfully equipped " + slot.name() + " armor");
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to move armor to slot " + targetSlot + ": " + e.getMessage(), e);
                }
            } else {
                AutoOrganizeMod.LOGGER.info("No suitable armor found for slot: " + slot.name());
            }
        } catch (Exception e) {
            // Catch all exceptions to prevent the game from crashing
            AutoOrganizeMod.LOGGER.error("Unexpected error while equipping armor piece for slot " + 
                    slot.name() + ": " + e.getMessage(), e);
        }
    }
    
    /**
     * Scores each piece whose slot matches as protection value × 100 plus 50 per enchantment. E.g.
     * diamond with two enchantments scores 700 + 100 = 800, the same as unenchanted netherite. The
     * comparison is strict, so on a tie the lower index wins. Returns -1 when no piece fits the
     * slot.
     */
    private static int findBestArmorForSlot(class_1661 inventory, class_1304 slot) {
        int bestSlot = -1;
        int bestValue = -1;
        
        // Check all armor pieces in inventory
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!stack.method_7960() && stack.method_7909() instanceof class_1738) {
                class_1738 armorItem = (class_1738) stack.method_7909();
                
                if (getArmorSlot(armorItem) == slot) {
                    // Calculate armor value based on material
                    int value = getArmorProtectionValue(armorItem) * 100;
                    
                    // Add bonus for enchantments using version-specific helper
                    value += VersionSpecificFactory.getVersionSpecificHelper().getEnchantmentCount(stack) * 50;
                    
                    if (value > bestValue) {
                        bestValue = value;
                        bestSlot = i;
                    }
                }
            }
        }
        
        return bestSlot;
    }
    
    /**
     * Scans hotbar 0–8 before the rest, so a hotbar copy is preferred as a source. Only
     * stack.method_7909() is compared with item, so any stack of that item matches regardless of
     * its other data. Only field_7547 is searched, and the method returns -1 when nothing matches.
     */
    public static int findItemInInventory(class_1661 inventory, class_1792 item) {
        return findItemInInventory(inventory, item, Set.of());
    }
    
    /** The same search, passing over the slots in skipSlots. */
    private static int findItemInInventory(class_1661 inventory, class_1792 item, Set<Integer> skipSlots) {
        // Check hotbar first
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!skipSlots.contains(i) && !stack.method_7960() && stack.method_7909() == item) {
                return i;
            }
        }
        
        // Then check main inventory
        for (int i = 9; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!skipSlots.contains(i) && !stack.method_7960() && stack.method_7909() == item) {
                return i;
            }
        }
        
        return -1;
    }
    
    public static boolean findAndPickupItem(class_746 player, class_1792 item) {
        class_1661 inventory = player.method_31548();
        int slot = findItemInInventory(inventory, item);
        
        if (slot >= 0) {
            class_310 client = class_310.method_1551();
            if (client.field_1761 != null) {
                // Convert player inventory slot to container slot
                int containerSlot = slot < 9 ? slot + 36 : slot;
                client.field_1761.method_2906(
                    client.field_1724.field_7498.field_7763,
                    containerSlot, 0, class_1713.field_7790, client.field_1724
                );
                // True means the click was sent. False means no match was found or
                // client.field_1761 was null.
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Moves a stack with two clicks on the player's own screen, first on the source container slot
     * and then on the target. If the target already held a stack, that stack is left on the cursor
     * after the second click and a third click puts it away. Does nothing when client.field_1761
     * or client.field_1724 is null.
     */
    public static void moveItem(class_310 client, int fromSlot, int toSlot) {
        if (client.field_1761 == null || client.field_1724 == null) return;
        
        // Special handling for offhand slot
        boolean isOffhandTarget = toSlot == 40;
        
        // Convert slots to container slots
        int fromContainerSlot = convertToContainerSlot(fromSlot);
        int toContainerSlot = convertToContainerSlot(toSlot);
        
        // Log what's being moved for debugging
        class_1799 itemBeingMoved = null;
        // Only indices below 36 and the offhand are read for the log line. Armor indices 36–39
        // leave itemBeingMoved null, so nothing is logged. This lookup has no effect on the
        // clicks.
        if (fromSlot < 36) {
            itemBeingMoved = client.field_1724.method_31548().field_7547.get(fromSlot);
        } else if (fromSlot == 40) {
            itemBeingMoved = client.field_1724.method_31548().field_7544.get(0);
        }
        
        if (itemBeingMoved != null && !itemBeingMoved.method_7960()) {
            String itemName = itemBeingMoved.method_7964().getString();
            AutoOrganizeMod.LOGGER.info("Moving " + itemName + " from slot " + fromSlot + " to slot " + toSlot);
        }
        
        // Pick up item from source
        client.field_1761.method_2906(
            client.field_1724.field_7498.field_7763,
            fromContainerSlot, 0, class_1713.field_7790, client.field_1724
        );
        
        // Place in target (this might swap items)
        client.field_1761.method_2906(
            client.field_1724.field_7498.field_7763,
            toContainerSlot, 0, class_1713.field_7790, client.field_1724
        );
        
        // If there are items left in cursor, the target slot held an item that was swapped out
        class_1799 cursorStack = client.field_1724.field_7512.method_34255();
        // A non-empty cursor here means the target was occupied. For an offhand target, the
        // displaced stack goes to the first empty slot in 9–35, never the hotbar. The source was
        // just emptied, so it can be that slot. If no slot is empty, the stack goes back to the
        // source. For any other target it always goes back to the source, so the two stacks end up
        // swapped.
        if (!cursorStack.method_7960()) {
            if (isOffhandTarget) {
                // Item in offhand was swapped, put it in an empty inventory slot
                AutoOrganizeMod.LOGGER.info("Handling item swap with offhand - finding place for replaced item");
                
                // Find empty slot in main inventory (slots 9-35)
                class_1661 inventory = client.field_1724.method_31548();
                int emptySlot = -1;
                for (int i = 9; i < 36; i++) {
                    if (inventory.field_7547.get(i).method_7960()) {
                        emptySlot = i;
                        break;
                    }
                }
                
                if (emptySlot != -1) {
                    client.field_1761.method_2906(
                        client.field_1724.field_7498.field_7763,
                        convertToContainerSlot(emptySlot), 0, class_1713.field_7790, client.field_1724
                    );
                } else {
                    // No empty slot found, put it back where it came from
                    client.field_1761.method_2906(
                        client.field_1724.field_7498.field_7763,
                        fromContainerSlot, 0, class_1713.field_7790, client.field_1724
                    );
                }
            } else {
                // Regular item return to source
                client.field_1761.method_2906(
                    client.field_1724.field_7498.field_7763,
                    fromContainerSlot, 0, class_1713.field_7790, client.field_1724
                );
            }
        }
    }
    
    // Helper method to convert player inventory slots to container slots
    private static int convertToContainerSlot(int inventorySlot) {
        // Player inventory slots: 0-8 (hotbar), 9-35 (main), 36-39 (armor), 40 (offhand)
        // Container slots depend on the screen, but for player inventory:
        // Hotbar: 36-44, Main: 9-35, Armor: 5-8, Offhand: 45
        
        if (inventorySlot < 9) {
            // Hotbar slots
            return inventorySlot + 36;
        } else if (inventorySlot < 36) {
            // Main inventory slots (same mapping)
            return inventorySlot;
        } else if (inventorySlot >= 36 && inventorySlot <= 39) {
            // Armor slots: helmet (39) -> 5 ... boots (36) -> 8
            return 44 - inventorySlot;
        } else if (inventorySlot == 40) {
            // Offhand slot
            return 45;
        }
        
        // Indices outside 0–40 come back unchanged, e.g. 41 stays 41. Worked: hotbar 3 → 39, main
        // 20 → 20, helmet 39 → 5, boots 36 → 8, offhand 40 → 45.
        return inventorySlot;
    }
    
    /**
     * Material words are tested in the order written, so an ID containing two of them gets the
     * earlier one's value. Chain still ranks above golden (5 vs 4) even though golden is tested
     * first. Anything unmatched scores 2.
     */
    private static int getArmorProtectionValue(class_1738 armorItem) {
        // Estimate protection value based on material name
        String itemId = class_7923.field_41178.method_10221(armorItem).toString().toLowerCase();
        
        // Netherite gives highest protection
        if (itemId.contains("netherite")) return 8;
        // Diamond
        if (itemId.contains("diamond")) return 7;
        // Iron
        if (itemId.contains("iron")) return 6;
        // Golden
        if (itemId.contains("golden")) return 4;
        // Chainmail
        if (itemId.contains("chain")) return 5;
        // Leather
        if (itemId.contains("leather")) return 3;
        // Default for other materials
        return 2;
    }
    
    /**
     * The slot is decided by substrings of the registry ID, tested head, chest, legs, feet in that
     * order, and the first hit wins. An ID matching none of them is treated as head armor.
     */
    private static class_1304 getArmorSlot(class_1738 armorItem) {
        // Determine the slot by item ID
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
        
        // Default to head
        return class_1304.field_6169;
    }
}
