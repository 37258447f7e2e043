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

/**
 * Moves items in the player's inventory by sending slot clicks through client.field_1761;
 * inventory indexes are mapped to container indexes by convertToContainerSlot.
 */
public class InventoryOrganizer {
    
    /**
     * Each layout entry maps a target inventory slot to an item string; entries that yield an
     * empty stack are skipped, and an item not found leaves that slot as is. A slot an earlier
     * entry filled is not searched, so an item named twice takes a second stack.
     */
    public static void organizeInventory(class_746 player) {
        if (player == null) return;
        
        class_310 client = class_310.method_1551();
        PlayerConfig config = ModConfig.getPlayerConfig(player.method_5667());
        Map<Integer, String> layout = config.getCurrentLayout();
        Set<Integer> placedSlots = new HashSet<>();
        
        for (Map.Entry<Integer, String> entry : layout.entrySet()) {
            int targetSlot = entry.getKey();
            class_1799 configuredStack = ModConfig.stringToItemStack(entry.getValue());
            
            if (!configuredStack.method_7960()) {
                // First find the item in inventory
                class_1661 inventory = player.method_31548();
                // Matches on item only, taking the first hit with the hotbar searched first; count
                // and other stack data are not compared.
                int sourceSlot = findItemInInventory(inventory, configuredStack.method_7909(), placedSlots);
                
                if (sourceSlot >= 0) {
                    placedSlots.add(targetSlot);
                    // Move the item to the target slot
                    moveItem(client, sourceSlot, targetSlot);
                }
            }
        }
    }
    
    /**
     * Each piece is tried in its own block so a failure on one slot still lets the others and the
     * shield run.
     */
    public static void organizeArmor(class_746 player) {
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
            
            // Log the Minecraft version for debugging
            AutoOrganizeMod.LOGGER.info("Organizing armor with Minecraft version: " + VersionSpecificFactory.getVersionSpecificHelper().getVersionName());
            
            // First check for and equip armor pieces if they're not already equipped
            try {
                AutoOrganizeMod.LOGGER.debug("Checking for helmet...");
                // Order is head, chest, legs, feet, then offhand; each step skips a slot that is
                // already filled.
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
                AutoOrganizeMod.LOGGER.debug("Checking for shield...");
                // Then handle shield if it exists in inventory
                class_1799 offhandItem = inventory.field_7544.get(0);
                if (offhandItem == null || offhandItem.method_7960()) {
                    int shieldSlot = findItemInInventory(inventory, class_1802.field_8255);
                    if (shieldSlot >= 0) {
                        // Inventory slot 40 maps to container slot 45.
                        moveItem(client, shieldSlot, 40); // Move to off-hand slot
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
    
    private static void equipArmorPiece(final class_310 client, final class_746 player, final class_1304 slot) {
        if (client == null || player == null) {
            AutoOrganizeMod.LOGGER.error("Cannot equip armor: client or player is null");
            return;
        }
        
        try {
            final class_1661 inventory = player.method_31548();
            if (inventory == null) {
                AutoOrganizeMod.LOGGER.error("Cannot equip armor: inventory is null for slot " + slot.name());
                return;
            }
            
            // Check if the slot is already filled
            try {
                class_1799 currentItem = player.method_6118(slot);
                if (currentItem != null && !currentItem.method_7960()) {
                    AutoOrganizeMod.LOGGER.debug("Slot " + slot.name() + " already has armor equipped");
                    return; // Slot already filled
                }
            } catch (Exception e) {
                AutoOrganizeMod.LOGGER.error("Error checking if armor slot is filled: " + e.getMessage());
                // Continue anyway - we can still try to equip armor
            }
            
            // Find the best armor piece for this slot
            int armorSlot = findBestArmorForSlot(inventory, slot);
            AutoOrganizeMod.LOGGER.debug("Best armor for " + slot.name() + " found in slot: " + armorSlot);
            
            if (armorSlot >= 0) {
                int targetSlot;
                
                // Calculate the target slot based on the equipment slot type
                switch (slot) {
                    // Armor inventory indexes run from feet 36 to head 39; convertToContainerSlot
                    // turns 39 into 5 and 36 into 8.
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
                        // This shouldn't happen, but just in case
                        AutoOrganizeMod.LOGGER.error("Unknown equipment slot type: " + slot.name());
                        return;
                }
                
                // Move the armor piece to the appropriate slot
                try {
                    moveItem(client, armorSlot, targetSlot);
                    AutoOrganizeMod.LOGGER.info("Successfully equipped " + slot.name() + " armor");
                } catch (Exception e) {
                    AutoOrganizeMod.LOGGER.error("Failed to move armor to slot " + targetSlot + ": " + e.getMessage(), e);
                }
            } else {
                AutoOrganizeMod.LOGGER.info("No suitable armor found for slot: " + slot.name());
            }
        } catch (Exception e) {
            // Handle any unexpected exceptions to prevent crashes
            AutoOrganizeMod.LOGGER.error("Unexpected error while equipping armor piece for slot " + slot.name() + ": " + e.getMessage(), e);
        }
    }
    
    /**
     * Scans every main slot for armor whose getArmorSlot matches; returns -1 when none does.
     */
    private static int findBestArmorForSlot(class_1661 inventory, class_1304 slot) {
        int bestSlot = -1;
        int bestValue = -1;
        
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (stack.method_7960()) continue;
            
            class_1792 item = stack.method_7909();
            if (item instanceof class_1738 armorItem) {
                if (getArmorSlot(armorItem) == slot) {
                    // Calculate an armor value to find the best piece
                    // We'll prioritize based on armor type and enchantments
                    int value = getArmorProtectionValue(armorItem) * 100; // Base armor value
                    
                    // Check for enchantments using our version-specific helper
                    value += VersionSpecificFactory.getVersionSpecificHelper().getEnchantmentCount(stack) * 50;
                    
                    // Strict greater-than keeps the lower index on a tie, so in the example above
                    // whichever piece sits first wins.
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
     * Returns the first non-empty stack of exactly this item, hotbar 0-8 before 9 upward, or -1;
     * expects field_7547 to hold at least nine stacks.
     */
    public static int findItemInInventory(class_1661 inventory, class_1792 item) {
        return findItemInInventory(inventory, item, Set.of());
    }
    
    /** The same search, passing over the slots in skipSlots. */
    private static int findItemInInventory(class_1661 inventory, class_1792 item, Set<Integer> skipSlots) {
        // Look through hotbar first
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!skipSlots.contains(i) && !stack.method_7960() && stack.method_7909() == item) {
                return i;
            }
        }
        
        // If not found, check the rest of the inventory
        for (int i = 9; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!skipSlots.contains(i) && !stack.method_7960() && stack.method_7909() == item) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Sends one click only, so the stack is left on the cursor; returns true once the click is
     * sent, false if the item is absent or field_1761 is null.
     */
    public static boolean findAndPickupItem(class_746 player, class_1792 item) {
        class_1661 inventory = player.method_31548();
        int slot = findItemInInventory(inventory, item);
        
        if (slot >= 0) {
            class_310 client = class_310.method_1551();
            if (client.field_1761 != null) {
                // Same hotbar shift as convertToContainerSlot, e.g. 3 becomes 39; other slots are
                // passed unchanged.
                int containerSlot = slot < 9 ? slot + 36 : slot;
                client.field_1761.method_2906(
                    client.field_1724.field_7498.field_7763,
                    containerSlot,
                    0, // Left click
                    class_1713.field_7790,
                    client.field_1724
                );
                return true;
            }
        }
        return false;
    }
    
    /**
     * Three clicks: pick up from the source, drop on the target, then if the cursor still holds
     * something, click the source again so it is not left held.
     */
    public static void moveItem(class_310 client, int fromSlot, int toSlot) {
        // Returns without clicking when field_1761 or field_1724 is null.
        if (client.field_1761 == null || client.field_1724 == null) return;
        
        // Convert inventory slots to container slots
        int fromContainerSlot = convertToContainerSlot(fromSlot);
        int toContainerSlot = convertToContainerSlot(toSlot);
        
        // Pick up the item
        client.field_1761.method_2906(
            client.field_1724.field_7498.field_7763,
            fromContainerSlot,
            0, // Left click
            class_1713.field_7790,
            client.field_1724
        );
        
        // Place it in the target slot
        client.field_1761.method_2906(
            client.field_1724.field_7498.field_7763,
            toContainerSlot,
            0, // Left click
            class_1713.field_7790,
            client.field_1724
        );
        
        // If there's still an item in cursor, put it back
        if (!client.field_1724.field_7512.method_34255().method_7960()) {
            client.field_1761.method_2906(
                client.field_1724.field_7498.field_7763,
                fromContainerSlot,
                0, // Left click
                class_1713.field_7790,
                client.field_1724
            );
        }
    }
    
    /**
     * Worked values: 4 gives 40, 20 stays 20, 37 gives 7, 40 gives 45; anything above 40 is
     * returned unchanged.
     */
    private static int convertToContainerSlot(int inventorySlot) {
        // This conversion helps when moving items between different GUI layouts
        // Hotbar is slots 0-8 in inventory but 36-44 in container
        if (inventorySlot < 9) {
            return inventorySlot + 36;
        } 
        // Main inventory is 9-35 in both
        else if (inventorySlot < 36) {
            return inventorySlot;
        }
        // Armor slots are 36 (feet) to 39 (head) in inventory but 8 (feet) to 5 (head) in container
        else if (inventorySlot >= 36 && inventorySlot <= 39) {
            return 8 - (inventorySlot - 36);
        }
        // Offhand is 40 in inventory but 45 in container
        else if (inventorySlot == 40) {
            return 45;
        }
        
        return inventorySlot;
    }
    
    /**
     * The first matching word wins, so the order of checks matters; chainmail scores 5, above
     * golden at 4, and an id with no match gives 2.
     */
    private static int getArmorProtectionValue(class_1738 armorItem) {
        // Base armor protection value based on material
        String itemId = class_7923.field_41178.method_10221(armorItem).toString().toLowerCase();
        
        // Check for material type
        if (itemId.contains("netherite")) return 8;
        if (itemId.contains("diamond")) return 7;
        if (itemId.contains("iron")) return 6;
        if (itemId.contains("golden")) return 4;
        if (itemId.contains("chain")) return 5;
        if (itemId.contains("leather")) return 3;
        
        return 2; // Default for unknown materials
    }
    
    /**
     * The slot is taken from words in the item id; an id matching none counts as a head piece.
     */
    private static class_1304 getArmorSlot(class_1738 armorItem) {
        // Get the slot from the item ID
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
        
        return class_1304.field_6169; // Default for unknown items
    }
}
