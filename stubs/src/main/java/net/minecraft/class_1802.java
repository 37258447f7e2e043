package net.minecraft;

/**
 * Stand-in of the game's Items (class_1802): the items the mod names, each registered in
 * class_7923.field_41178 under its id, air first as the registry's default.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792());
    public static final class_1792 field_8802 = register("diamond_sword", new class_1829(ToolMaterial.fromItemPath("diamond_sword")));
    public static final class_1792 field_22022 = register("netherite_sword", new class_1829(ToolMaterial.fromItemPath("netherite_sword")));
    public static final class_1792 field_22025 = register("netherite_axe", new class_1743(ToolMaterial.fromItemPath("netherite_axe")));
    public static final class_1792 field_8062 = register("stone_axe", new class_1743(ToolMaterial.fromItemPath("stone_axe")));
    public static final class_1792 field_8406 = register("wooden_axe", new class_1743(ToolMaterial.fromItemPath("wooden_axe")));
    public static final class_1792 field_8475 = register("iron_axe", new class_1743(ToolMaterial.fromItemPath("iron_axe")));
    public static final class_1792 field_8556 = register("diamond_axe", new class_1743(ToolMaterial.fromItemPath("diamond_axe")));
    public static final class_1792 field_8825 = register("golden_axe", new class_1743(ToolMaterial.fromItemPath("golden_axe")));
    public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1810(ToolMaterial.fromItemPath("diamond_pickaxe")));
    public static final class_1792 field_8805 = register("diamond_helmet", new class_1738());
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1738());
    public static final class_1792 field_8348 = register("diamond_leggings", new class_1738());
    public static final class_1792 field_8285 = register("diamond_boots", new class_1738());
    public static final class_1792 field_22027 = register("netherite_helmet", new class_1738());
    public static final class_1792 field_22028 = register("netherite_chestplate", new class_1738());
    public static final class_1792 field_22029 = register("netherite_leggings", new class_1738());
    public static final class_1792 field_22030 = register("netherite_boots", new class_1738());
    public static final class_1792 field_8090 = register("turtle_helmet", new class_1738());
    public static final class_1792 field_47831 = register("wolf_armor", new class_1738());
    public static final class_1792 field_8833 = register("elytra", new class_1792());
    public static final class_1792 field_8102 = register("bow", new class_1753());
    public static final class_1792 field_8399 = register("crossbow", new class_1764());
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1787());
    public static final class_1792 field_8436 = register("splash_potion", new class_1812());
    public static final class_1792 field_8150 = register("lingering_potion", new class_1812());
    public static final class_1792 field_17346 = register("campfire", new class_1747());
    public static final class_1792 field_23842 = register("soul_campfire", new class_1747());
    public static final class_1792 field_20412 = register("cobblestone", new class_1747());
    public static final class_1792 field_23141 = register("respawn_anchor", new class_1747());
    public static final class_1792 field_23256 = register("lodestone", new class_1747());
    public static final class_1792 field_8140 = register("conduit", new class_1747());
    public static final class_1792 field_8281 = register("obsidian", new class_1747());
    public static final class_1792 field_8545 = register("shulker_box", new class_1747());
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(true));
    public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792(true));
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(true));
    public static final class_1792 field_8071 = register("golden_carrot", new class_1792(true));
    public static final class_1792 field_20417 = register("honey_bottle", new class_1792(true));
    /**
     * From here on most items are plain class_1792, though the game gives many their own
     * subclasses (arrows, shield, buckets, trident, ender pearl and others), so only the
     * subclasses declared in this file can be told apart by type.
     */
    public static final class_1792 field_8107 = register("arrow", new class_1792());
    public static final class_1792 field_8236 = register("spectral_arrow", new class_1792());
    public static final class_1792 field_8087 = register("tipped_arrow", new class_1792());
    public static final class_1792 field_8255 = register("shield", new class_1792());
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792());
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792());
    public static final class_1792 field_8705 = register("water_bucket", new class_1792());
    public static final class_1792 field_8187 = register("lava_bucket", new class_1792());
    public static final class_1792 field_8103 = register("milk_bucket", new class_1792());
    public static final class_1792 field_8550 = register("bucket", new class_1792());
    public static final class_1792 field_8547 = register("trident", new class_1792());
    public static final class_1792 field_8543 = register("snowball", new class_1792());
    public static final class_1792 field_8803 = register("egg", new class_1792());
    public static final class_1792 field_8287 = register("experience_bottle", new class_1792());
    public static final class_1792 field_8814 = register("fire_charge", new class_1792());
    public static final class_1792 field_8449 = register("ender_eye", new class_1792());
    public static final class_1792 field_8719 = register("lead", new class_1792());
    public static final class_1792 field_8448 = register("name_tag", new class_1792());
    public static final class_1792 field_8175 = register("saddle", new class_1792());
    public static final class_1792 field_8045 = register("minecart", new class_1792());
    public static final class_1792 field_8063 = register("furnace_minecart", new class_1792());
    public static final class_1792 field_8069 = register("tnt_minecart", new class_1792());
    public static final class_1792 field_8388 = register("chest_minecart", new class_1792());
    public static final class_1792 field_8836 = register("hopper_minecart", new class_1792());
    public static final class_1792 field_8184 = register("carrot_on_a_stick", new class_1792());
    public static final class_1792 field_23254 = register("warped_fungus_on_a_stick", new class_1792());
    public static final class_1792 field_27023 = register("bundle", new class_1792());
    public static final class_1792 field_38747 = register("recovery_compass", new class_1792());
    public static final class_1792 field_8207 = register("heart_of_the_sea", new class_1792());
    public static final class_1792 field_8301 = register("end_crystal", new class_1792());
    public static final class_1792 field_8864 = register("nautilus_shell", new class_1792());
    public static final class_1792 field_8251 = register("compass", new class_1792());
    public static final class_1792 field_8557 = register("clock", new class_1792());
    public static final class_1792 field_27070 = register("spyglass", new class_1792());
    public static final class_1792 field_47315 = register("trial_key", new class_1792());
    public static final class_1792 field_8070 = register("ghast_tear", new class_1792());
    public static final class_1792 field_8135 = register("magma_cream", new class_1792());
    public static final class_1792 field_8183 = register("blaze_powder", new class_1792());
    public static final class_1792 field_8073 = register("rabbit_foot", new class_1792());
    public static final class_1792 field_8597 = register("glistering_melon_slice", new class_1792());
    public static final class_1792 field_8613 = register("dragon_breath", new class_1792());
    public static final class_1792 field_8614 = register("phantom_membrane", new class_1792());
    public static final class_1792 field_8711 = register("fermented_spider_eye", new class_1792());

    private class_1802() {
    }

    /** Loads this class, so that every item above is registered. */
    static void bootstrap() {
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_7923.field_41178.register("minecraft:" + path, item);
    }
}
