package net.elrano.dailies.daily.boss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.elrano.dailies.Dailies;
import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.task.DailyTaskSelector;
import net.elrano.resurgencecore.config.levels.BossLevelRequirementsConfig;
import net.elrano.resurgencecore.registry.ItemRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Selects which bosses appear in a player's daily rotation.
 *
 * <h3>Algorithm</h3>
 * <ol>
 *   <li>Collect all boss entity IDs that the player can see (level filter).</li>
 *   <li>Shuffle using a seeded {@link Random} (seed derived from epochDay, mixed with
 *       playerBits when {@code useGlobalBossSeed} is false).</li>
 *   <li>Take the first {@code dailyBossCount} entries as the daily rotation.</li>
 * </ol>
 *
 * Because the shuffled list is deterministic per (seed, pool), all players see the
 * same bosses on the same day when {@code useGlobalBossSeed = true}.
 */
public final class DailyBossSelector {

    private DailyBossSelector() {}

    /**
     * Roll the daily boss rotation for the given player on the given epoch day.
     *
     * @param playerUUID   Player-specific UUID (used as seed if global seed is off)
     * @param playerLevel  Player's current level (for level filtering)
     * @param epochDay     Current epoch day from {@link DailyTaskSelector#currentEpochDay()}
     * @return             Ordered list of boss entries for this day's board
     */
    public static List<DailyBossEntry> selectBosses(UUID playerUUID, int playerLevel, long epochDay) {
        BossLevelRequirementsConfig bossCfg = BossLevelRequirementsConfig.INSTANCE;
        DailiesConfig cfg = DailiesConfig.INSTANCE;

        if (bossCfg == null) {
            Dailies.LOGGER.error("[{}] BossLevelRequirementsConfig.INSTANCE is null — ResurgenceCore config not yet loaded.", Dailies.MOD_NAME);
            return List.of();
        }
        // A non-positive level is treated as not yet loaded. Rolling then would drop every boss
        // with a positive requirement.
        if (playerLevel <= 0) {
            Dailies.LOGGER.warn("[{}] selectBosses: playerLevel={} — level data not ready, skipping roll.", Dailies.MOD_NAME, playerLevel);
            return List.of();
        }

        // Without a config, three bosses are taken and the level filter is off.
        int  count      = cfg != null ? cfg.dailyBossCount        : 3;
        boolean filter  = cfg != null && cfg.filterBossesByLevel;

        // Build eligible pool
        List<Map.Entry<String, Integer>> pool = new ArrayList<>();
        for (String bossId : bossCfg.getAllBossIds()) {
            int required = bossCfg.getRequiredLevel(bossId);
            // Negative requirements are excluded even when level filtering is disabled.
            if (required < 0) continue;       // negative requirement, skip
            if (!filter || required <= playerLevel) {
                // The requirement travels with the id so that rewards are tiered by the boss's
                // level, not the player's.
                pool.add(Map.entry(bossId, required));
            }
        }

        if (pool.isEmpty()) {
            Dailies.LOGGER.info("[{}] selectBosses: no eligible bosses for level {} (filterByLevel={}, total pool size approx {}).",
                Dailies.MOD_NAME, playerLevel, filter,
                bossCfg.getAllBossIds().spliterator().getExactSizeIfKnown());
            return List.of();
        }

        // Seeded shuffle — same board on this day for all players (unless disabled).
        long seed = epochDay * 0x9E3779B97F4A7C15L;
        // The multiplication above wraps on overflow, and only the bit pattern matters. Mixing in
        // the low UUID half and the top 32 bits of the high half gives each player their own
        // board. Without a config this mixing always happens.
        if (cfg == null || !cfg.useGlobalBossSeed) {
            seed ^= playerUUID.getLeastSignificantBits() ^ (playerUUID.getMostSignificantBits() >>> 32);
        }
        // The same seed over the same pool order gives the same shuffle. The board therefore stays
        // stable within a day only while getAllBossIds keeps its iteration order.
        Collections.shuffle(pool, new Random(seed));

        // The count is capped by the pool size. A count of zero or less yields an empty board.
        int take = Math.min(count, pool.size());
        List<DailyBossEntry> result = new ArrayList<>();
        for (int i = 0; i < take; i++) {
            String bossId = pool.get(i).getKey();
            int    reqLvl = pool.get(i).getValue();
            List<class_1799> rewards = generateBossRewards(reqLvl, playerLevel);
            result.add(new DailyBossEntry(bossId, reqLvl, rewards));
        }
        Dailies.LOGGER.info("[{}] selectBosses: rolled {} boss(es) for player level {}.", Dailies.MOD_NAME, result.size(), playerLevel);
        return result;
    }

    /** Convenience overload using the current epoch day. */
    public static List<DailyBossEntry> selectBossesToday(UUID playerUUID, int playerLevel) {
        return selectBosses(playerUUID, playerLevel, DailyTaskSelector.currentEpochDay());
    }

    // ── Reward generation (deterministic per boss level) ─────────────────────

    /**
     * Generates a small, balanced reward stack based on the boss's required level.
     * Higher-tier bosses give proportionally better loot.
     */
    private static List<class_1799> generateBossRewards(int bossLevelReq, int playerLevel) {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        List<class_1799> rewards = new ArrayList<>();

        // Tier thresholds
        if (bossLevelReq <= 15) {
            // Tiers are inclusive upper bounds. A requirement of 15 gets this tier and 16 the
            // next. Anything above 65 falls to the last tier, which gives three stacks.
            rewards.add(new class_1799(class_1802.field_8620, 8));
            rewards.add(new class_1799(class_1802.field_8695, 4));
        } else if (bossLevelReq <= 30) {
            rewards.add(new class_1799(class_1802.field_8477, 3));
            rewards.add(new class_1799(class_1802.field_8687, 5));
        } else if (bossLevelReq <= 50) {
            rewards.add(new class_1799(class_1802.field_8477, 6));
            rewards.add(new class_1799(class_1802.field_22021, 1));
        } else if (bossLevelReq <= 65) {
            rewards.add(new class_1799(class_1802.field_22021, 2));
            rewards.add(new class_1799(ItemRegistry.SOUL_SOLID, 1));
        } else {
            rewards.add(new class_1799(class_1802.field_22020, 1));
            rewards.add(new class_1799(ItemRegistry.SOUL_CORRUPT, 1));
            rewards.add(new class_1799(class_1802.field_8137, 1));
        }

        return rewards;
    }
}
