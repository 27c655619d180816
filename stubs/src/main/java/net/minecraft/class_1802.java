// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod names, and one weapon or
// armour piece of each kind, under their real ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792());
    public static final class_1792 field_20412 = register("cobblestone", new class_1792());
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792());
    public static final class_1792 field_22021 = register("netherite_scrap", new class_1792());
    public static final class_1792 field_8071 = register("golden_carrot", new class_1792());
    public static final class_1792 field_8137 = register("nether_star", new class_1792());
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792());
    public static final class_1792 field_8229 = register("bread", new class_1792());
    public static final class_1792 field_8287 = register("experience_bottle", new class_1792());
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792());
    public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792());
    public static final class_1792 field_8370 = register("leather_boots", new class_1738());
    /**
     * Many items here are plain class_1792 instances, unlike Minecraft: the pickaxe, fishing rod,
     * ender pearl, experience bottle, glass bottle and enchanted golden apple have their own item
     * classes there, and the crafting table, enchanting table and wither skeleton skull are block
     * items, so type checks on these items give other results in this stub.
     */
    public static final class_1792 field_8371 = register("iron_sword", new class_1829());
    public static final class_1792 field_8378 = register("fishing_rod", new class_1792());
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1792());
    public static final class_1792 field_8429 = register("cod", new class_1792());
    public static final class_1792 field_8463 = register("golden_apple", new class_1792());
    public static final class_1792 field_8465 = register("crafting_table", new class_1792());
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792());
    public static final class_1792 field_8477 = register("diamond", new class_1792());
    public static final class_1792 field_8601 = register("glowstone_dust", new class_1792());
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792());
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792());
    public static final class_1792 field_8657 = register("enchanting_table", new class_1792());
    public static final class_1792 field_8687 = register("emerald", new class_1792());
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792());
    public static final class_1792 field_8759 = register("lapis_lazuli", new class_1792());
    public static final class_1792 field_8791 = register("wither_skeleton_skull", new class_1792());
    public static final class_1792 field_8861 = register("wheat", new class_1792());
    public static final class_1792 field_8894 = register("blaze_rod", new class_1792());

    static {
        register("iron_axe", new class_1743());
        register("bow", new class_1753());
        register("crossbow", new class_1764());
        register("trident", new class_1835());
        register("shield", new class_1819());
    }

    private class_1802() {}

    static void bootstrap() {}

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10226(class_7923.field_41178, id, item);
    }
}
