package net.elrano.dailies.daily.task;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.elrano.dailies.Dailies;
import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.registry.DailyTaskRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Selects {@link DailyTask} instances from the populated {@link DailyTaskRegistry}
 * for a player's daily rotation.
 *
 * <h3>Algorithm</h3>
 * <ol>
 *   <li>Seed = {@code epochDay * prime} (mixed with {@code playerBits} when
 *       {@code useGlobalBossSeed} is false).</li>
 *   <li>Shuffle the available templates for the player's level.</li>
 *   <li>Take the first {@code dailyTaskCount} entries.</li>
 * </ol>
 */
public final class DailyTaskSelector {

    // ── Block blacklist — never appear in "Mine X blocks" tasks ──────────────
    // Includes blocks that are un-minable, non-solid, or useless
    // as a daily-task target. Checked against the registry id string.
    private static final Set<String> BLOCK_BLACKLIST = Set.of(
        // Absolute
        "minecraft:air",
        "minecraft:void_air",
        "minecraft:cave_air",
        // Un-minable / indestructible
        "minecraft:barrier",
        "minecraft:bedrock",
        "minecraft:end_portal",
        "minecraft:end_portal_frame",
        "minecraft:nether_portal",
        "minecraft:structure_block",
        "minecraft:structure_void",
        "minecraft:jigsaw",
        "minecraft:command_block",
        "minecraft:chain_command_block",
        "minecraft:repeating_command_block",
        // Non-tangible
        "minecraft:light",
        "minecraft:moving_piston"
    );

    private DailyTaskSelector() {}

    // ── Core selection ────────────────────────────────────────────────────────

    /**
     * Roll the daily task list for the given player on the given epoch day.
     *
     * @param playerUUID   Player UUID (mixed into the seed when the global seed is off)
     * @param playerLevel  Level used to filter and scale tasks
     * @param epochDay     Current epoch day (from {@link #currentEpochDay()})
     */
    public static List<DailyTask> selectTasks(UUID playerUUID, int playerLevel, long epochDay) {
        DailiesConfig cfg   = DailiesConfig.INSTANCE;
        int count           = cfg != null ? cfg.dailyTaskCount : 3;

        // Task seed: epochDay-based, mixed with playerId-halves when the global seed is off
        long seed = epochDay * 0x9E3779B97F4A7C15L;
        // This uses the boss flag and the same formula as DailyBossSelector. With the same day and
        // UUID, both boards start from the same seed value, each with its own Random.
        if (cfg == null || !cfg.useGlobalBossSeed) {
            seed ^= playerUUID.getLeastSignificantBits() ^ (playerUUID.getMostSignificantBits() >>> 32);
        }

        // Level filtering happens in the registry. Nothing here filters by level again.
        List<DailyTask> available = DailyTaskRegistry.getAvailableTemplates(playerLevel);
        if (available.isEmpty()) return List.of();

        // Shuffle and take first N
        List<DailyTask> shuffled = new ArrayList<>(available);
        // The result stays deterministic only while the registry returns templates in the same
        // order for the same level.
        Collections.shuffle(shuffled, new Random(seed));

        // This is a view into the shuffled copy, capped at the number of available templates.
        List<DailyTask> selected = shuffled.subList(0, Math.min(count, shuffled.size()));

        // Assign a randomly filtered target to each task based on its type.
        // The filter logic uses a separate sub-seed derived from the position so it
        // stays deterministic.
        List<DailyTask> result = new ArrayList<>(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            DailyTask template = selected.get(i);
            // Using i + 1 gives slot 0 a non-zero mask, so its filter seed differs from the
            // shuffle seed. Slot 0 XORs in the constant itself, and slot 1 twice it, wrapping on
            // overflow.
            long filterSeed = seed ^ ((i + 1) * 5871781006564002453L); // spread per slot
            String filterId = pickFilter(template.getType(), filterSeed);
            // A null pick, from an unsupported type or an empty pool, keeps the template's own
            // filter.
            result.add(filterId != null ? template.withFilter(filterId) : template);
        }

        Dailies.LOGGER.info("[{}] selectTasks: rolled {} task(s) for player level {}.", Dailies.MOD_NAME, result.size(), playerLevel);
        return result;
    }

    /** Convenience overload using the current epoch day. */
    public static List<DailyTask> selectTasksToday(UUID playerUUID, int playerLevel) {
        return selectTasks(playerUUID, playerLevel, currentEpochDay());
    }

    // ── Epoch day calculation ─────────────────────────────────────────────────

    /**
     * Returns the number of whole days since 1970-01-01 in the UTC timezone
     * applied AFTER the configured reset hour. Daily tasks flip at the reset hour.
     */
    public static long currentEpochDay() {
        // Without a config, the day changes at midnight UTC.
        DailiesConfig cfg 	  = DailiesConfig.INSTANCE;
        int resetHour 		  = cfg != null ? cfg.resetHourUTC : 0;
        
        // Subtracting the reset hour moves the date boundary. With resetHourUTC 6, 05:00 UTC still
        // counts as the previous day, and the day number changes at 06:00 UTC.
        ZonedDateTime now     = Instant.now().atZone(ZoneOffset.UTC).minusHours(resetHour);
        return now.toLocalDate().toEpochDay();
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    /**
     * Chooses a valid entity/block/item id for {@code type} using the given seed,
     * or {@code null} when the task type does not support filtering.
     */
    private static String pickFilter(DailyTaskType type, long seed) {
        // Only these three types get a filter. The rest yield null, and the task stays
        // unconstrained.
        return switch (type) {
            case KILL_MOBS   -> pickRandom(buildMobPool(),   seed);
            case MINE_BLOCKS -> pickRandom(buildBlockPool(), seed);
            case CRAFT_ITEMS -> pickRandom(buildItemPool(),  seed);
            default          -> null;
        };
    }

    private static <T> T pickRandom(List<T> list, long seed) {
        if (list.isEmpty()) return null;
        // A fresh Random per call means the same seed and list always give the same index. The
        // list order comes from registry iteration, so picks match only for identical registry
        // contents.
        return list.get(new Random(seed).nextInt(list.size()));
    }

    /** All registered mob type IDs. */
    private static List<String> buildMobPool() {
        List<String> ids = new ArrayList<>();
        // Pools are rebuilt from the registry on every call, so they reflect whatever is
        // registered at that moment.
        for (class_1299<?> type : class_7923.field_41177) {
            if (type.method_5891() == class_1311.field_17715) continue; // skip non-mob entities
            class_2960 id = class_7923.field_41177.method_10221(type);
            ids.add(id.toString());
        }
        return ids;
    }

    /** All registered block IDs — excluding the blacklist. */
    private static List<String> buildBlockPool() {
        List<String> ids = new ArrayList<>();
        for (class_2248 b : class_7923.field_41175) {
            // These three blocks are skipped by reference. The string blacklist below catches the
            // rest by id.
            if (b == class_2246.field_10124 || b == class_2246.field_10243 || b == class_2246.field_10543) continue;
            String id = class_7923.field_41175.method_10221(b).toString();
            if (!BLOCK_BLACKLIST.contains(id)) ids.add(id);
        }
        return ids;
    }

    /**
     * All registered item IDs.
     * <ul>
     *   <li>Always excludes air.</li>
     *   <li>When {@link DailiesConfig#filterOutEquipment} is {@code true} (default),
     *       also excludes weapons and armour.</li>
     * </ul>
     */
    private static List<String> buildItemPool() {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        List<String> ids = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) {
            if (item == class_1802.field_8162) continue;
            if ((cfg == null || cfg.filterOutEquipment) && isWeaponOrArmor(item)) continue;
            ids.add(class_7923.field_41178.method_10221(item).toString());
        }
        return ids;
    }

    /**
     * Returns {@code true} when {@code item} is a sword, axe, bow, crossbow,
     * trident, shield or armour piece. Used by {@link #buildItemPool()}
     * when {@code filterOutEquipment} is enabled.
     */
    private static boolean isWeaponOrArmor(class_1792 item) {
        // Matching uses instanceof, so subclasses of these item classes are excluded too.
        return item instanceof class_1829
            || item instanceof class_1743
            || item instanceof class_1753
            || item instanceof class_1764
            || item instanceof class_1835
            || item instanceof class_1819
            || item instanceof class_1738;
    }
}
