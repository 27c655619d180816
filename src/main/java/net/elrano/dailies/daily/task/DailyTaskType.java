package net.elrano.dailies.daily.task;

/**
 * Categories of simple tasks that can appear on a player's daily task board.
 */
public enum DailyTaskType {
    /** Kill N mobs of any type (or a configured filter mob type). */
    KILL_MOBS("Slayer", "Slay mobs"),

    /** Kill N bosses. */
    KILL_BOSSES("Reaper", "Defeat bosses"),

    /** Mine N blocks. */
    MINE_BLOCKS("Mining", "Mine blocks"),

    /** Travel N blocks of total distance. */
    TRAVEL_DISTANCE("Agility", "Distance travelled"),

    /** Craft N items. */
    CRAFT_ITEMS("Crafting", "Craft items"),

    /** Catch N fish. */
    FISH_ITEMS("Fishing", "Catch fish"),

    /** Breed N animals. */
    BREED_ANIMALS("Farming", "Breed Animals"),

    /** Trade with a villager N times. */
    TRADE_VILLAGER("Merchant", "Trade villagers"),

    /** Use an enchanting table N times. */
    USE_ENCHANT_TABLE("Enchanting", "Apply enchantments"),

    /** Brew N potions at a brewing stand. */
    BREW_POTIONS("Herblore", "Brew potions");

    /**
     * Saved tasks store the constant's name(), not these labels. The labels can change freely, but
     * renaming or removing a constant breaks loading of stored tasks.
     */
    private final String displayName;
    private final String unitLabel;

    DailyTaskType(String displayName, String unitLabel) {
        this.displayName = displayName;
        this.unitLabel   = unitLabel;
    }

    public String getDisplayName() { return displayName; }
    public String getUnitLabel()   { return unitLabel; }
}
