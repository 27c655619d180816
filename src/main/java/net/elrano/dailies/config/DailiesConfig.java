/*
 * Holds the dailies settings as public mutable fields with defaults, reached through the static
 * INSTANCE annotated with SlimesConfig and stored in the file that getFile names. The boss
 * selector, task selector and DailyTask read INSTANCE on every call rather than caching it, so a
 * changed value applies from the next roll or target calculation.
 */
package net.elrano.dailies.config;

import net.elrano.slimesapi.config.Comment;
import net.elrano.slimesapi.config.SlimesConfig;

public class DailiesConfig {
    /**
     * May be null, and each reader checks that, falling back to hardcoded counts of 3, a reset
     * hour of 0, unscaled targets and a per-player seed.
     */
    @SlimesConfig
    public static DailiesConfig INSTANCE;
    
    public static String getFile() {
        return ConfigLoader.getNestedFile("dailies.json5", "addons");
    }

    // ────────────────────────────────────────────────────────────────────────
    // Reset / Timing
    // ────────────────────────────────────────────────────────────────────────

    @Comment("Hour of the day (0-23 UTC) when dailies reset. Default: 0 (Midnight UTC)")
    public int resetHourUTC = 0;

    // ────────────────────────────────────────────────────────────────────────
    // Boss Dailies
    // ────────────────────────────────────────────────────────────────────────

    @Comment("Number of boss dailies offered to each player per day. Default: 3")
    public int dailyBossCount = 3;

    /**
     * If INSTANCE is null the boss selector treats this as false and offers every boss whose
     * requirement is not negative.
     */
    @Comment("Only show bosses the player meets the level requirement for. Default: true")
    public boolean filterBossesByLevel = true;

    /**
     * Also governs task rolls; when false or INSTANCE is null, both selectors XOR the epoch-day
     * seed with the UUID's low bits and the top half of its high bits.
     */
    @Comment("Use a global daily seed (same bosses for all players on that day). Default: true")
    public boolean useGlobalBossSeed = true;

    @Comment("XP reward per completed boss daily. Default: 500")
    public int bossCompletionXP = 500;

    // ────────────────────────────────────────────────────────────────────────
    // Simple Task Dailies
    // ────────────────────────────────────────────────────────────────────────

    @Comment("Number of task dailies offered per day. Default: 3")
    public int dailyTaskCount = 3;

    @Comment("XP reward per completed task daily. Default: 50")
    public int taskCompletionXP = 50;

    @Comment("If true, task counts scale with player level")
    public boolean scaleTasksByLevel = true;

    /**
     * Example: base 10 at level 20 gives 10 * (1 + 20 * 0.05) = 20, rounded and never below 1.
     */
    @Comment("Level scaling factor for task targets (target *= 1 + level * factor). Default: 0.05")
    public double taskLevelScaleFactor = 0.05;

    // ────────────────────────────────────────────────────────────────────────
    // Weekly Tribute
    // ────────────────────────────────────────────────────────────────────────

    @Comment("Number of days in one tribute cycle before rewards loop. Default: 7")
    public int tributeCycleDays = 7;

    @Comment("Missing a day resets the streak to day 1. Default: true")
    public boolean resetStreakOnMissedDay = true;

    @Comment("Missing a day merely pauses the streak (player continues from where they left off). Default: false")
    public boolean pauseStreakOnMissedDay = false;

    @Comment("Show a title/toast when the player can claim today's tribute on join. Default: true")
    public boolean notifyTributeOnJoin = true;

    // ────────────────────────────────────────────────────────────────────────
    // Daily Level Requirements
    // ────────────────────────────────────────────────────────────────────────

    @Comment("Tribute rewards will match the player's current level range. Default: true")
    public boolean scaleTributeRewardsByPlayerLevel = true;

    @Comment("Boss daily reward items will respect the player's level (no items above their level). Default: true")
    public boolean filterRewardsByPlayerLevel = true;

    /**
     * Unlike the boss level filter, a null INSTANCE still excludes equipment from crafting
     * targets.
     */
    @Comment("Filter out weapons and armor for crafting tasks. Default: true")
    public boolean filterOutEquipment = true;
}
