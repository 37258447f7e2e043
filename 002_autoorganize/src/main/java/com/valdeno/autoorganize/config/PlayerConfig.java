/*
 * Holds one player's presets: four named maps from slot index to item id string, with one preset
 * marked as current, and the first two presets filled with default layouts. Slot reads and writes
 * always go through the current preset and convert between stacks and strings with
 * ModConfig.itemStackToString and ModConfig.stringToItemStack. Indexes out of range are ignored by
 * the setters and give fallback values from the getters.
 */
package com.valdeno.autoorganize.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Player-specific configuration class.
 * Stores inventory layouts and preset information.
 */
public class PlayerConfig {
    /**
     * Parallel to presets, so entry i names preset i; the constructor fills both lists to four,
     * and no code here adds or removes entries after that.
     */
    private final List<String> presetNames;
    /**
     * Each map keys a slot index to an id string from itemStackToString; a slot with no key has no
     * item assigned in that preset.
     */
    private final List<Map<Integer, String>> presets;
    /**
     * Index into presets; setCurrentPreset only stores in-range values, but the getters still
     * check it because ModConfig can fill this object from a JSON file through Gson.
     */
    private int currentPreset;

    public PlayerConfig() {
        presetNames = new ArrayList<>();
        presets = new ArrayList<>();
        currentPreset = 0;

        // Initialize with 4 default presets
        for (int i = 0; i < 4; i++) {
            // Names are 1-based, so i = 0 gives "Preset 1" and i = 3 gives "Preset 4".
            presetNames.add("Preset " + (i + 1));
            presets.add(new HashMap<>());
        }

        // Set up default PvP layout for first preset
        initDefaultPvPLayout(0);

        // Set up default armor layout for second preset
        initDefaultArmorLayout(1);
    }

    private void initDefaultPvPLayout(int presetIndex) {
        // The constructor passes 0 and 1, which are both inside the four lists it has just built.
        if (presetIndex < 0 || presetIndex >= presets.size()) return;

        // Writes go into the map that is already stored in presets, so the preset at presetIndex
        // changes directly.
        Map<Integer, String> layout = presets.get(presetIndex);

        // Set up hotbar slots 0-8
        layout.put(0, ModConfig.itemStackToString(new class_1799(class_1802.field_8802)));
        layout.put(1, ModConfig.itemStackToString(new class_1799(class_1802.field_8463)));
        layout.put(2, ModConfig.itemStackToString(new class_1799(class_1802.field_8634)));
        layout.put(3, ModConfig.itemStackToString(new class_1799(class_1802.field_8705)));
        layout.put(4, ModConfig.itemStackToString(new class_1799(class_1802.field_8377)));
        layout.put(5, ModConfig.itemStackToString(new class_1799(class_1802.field_20412)));
        layout.put(6, ModConfig.itemStackToString(new class_1799(class_1802.field_8176)));
        layout.put(7, ModConfig.itemStackToString(new class_1799(class_1802.field_8102)));
        layout.put(8, ModConfig.itemStackToString(new class_1799(class_1802.field_8107)));

    }

    private void initDefaultArmorLayout(int presetIndex) {
        if (presetIndex < 0 || presetIndex >= presets.size()) return;

        Map<Integer, String> layout = presets.get(presetIndex);

        // Armor slots 36 boots, 37 leggings, 38 chestplate, 39 helmet, and offhand slot 40
        layout.put(36, ModConfig.itemStackToString(new class_1799(class_1802.field_8285)));
        layout.put(37, ModConfig.itemStackToString(new class_1799(class_1802.field_8348)));
        layout.put(38, ModConfig.itemStackToString(new class_1799(class_1802.field_8058)));
        layout.put(39, ModConfig.itemStackToString(new class_1799(class_1802.field_8805)));
        layout.put(40, ModConfig.itemStackToString(new class_1799(class_1802.field_8255)));
    }

    // Getters and setters
    public String getPresetName(int presetIndex) {
        // Out-of-range indexes give a placeholder name instead of throwing.
        if (presetIndex >= 0 && presetIndex < presetNames.size()) {
            return presetNames.get(presetIndex);
        }
        return "Invalid Preset";
    }

    public void setPresetName(int presetIndex, String name) {
        if (presetIndex >= 0 && presetIndex < presetNames.size()) {
            presetNames.set(presetIndex, name);
        }
    }

    public int getPresetCount() {
        return presets.size();
    }

    public int getCurrentPreset() {
        return currentPreset;
    }

    public void setCurrentPreset(int presetIndex) {
        if (presetIndex >= 0 && presetIndex < presets.size()) {
            currentPreset = presetIndex;
        }
    }

    /**
     * Returns null when the current preset has no key for the slot, but a stored id that does not
     * resolve still returns stringToItemStack's fallback stack, so callers see two different
     * "nothing here" results.
     */
    public class_1799 getItemForSlot(int slotIndex) {
        if (currentPreset >= 0 && currentPreset < presets.size()) {
            Map<Integer, String> layout = presets.get(currentPreset);
            if (layout.containsKey(slotIndex)) {
                return ModConfig.stringToItemStack(layout.get(slotIndex));
            }
        }
        return null;
    }

    public void setItemForSlot(int slotIndex, class_1799 stack) {
        if (currentPreset >= 0 && currentPreset < presets.size()) {
            Map<Integer, String> layout = presets.get(currentPreset);
            // A null stack, or one for which method_7960 returns true, removes the slot's entry,
            // so such stacks are never stored.
            if (stack != null && !stack.method_7960()) {
                layout.put(slotIndex, ModConfig.itemStackToString(stack));
            } else {
                layout.remove(slotIndex);
            }
        }
    }

    /**
     * Returns the stored map itself, so the caller's changes alter the preset; the fallback is a
     * new map, and writes to it are not kept.
     */
    public Map<Integer, String> getCurrentLayout() {
        if (currentPreset >= 0 && currentPreset < presets.size()) {
            return presets.get(currentPreset);
        }
        return new HashMap<>();
    }
}
