/*
 * Calls the boss and task selectors directly with fixed UUIDs, levels and epoch days and checks
 * what they pick under different settings: level filtering, boss count, the global seed, filter
 * pools and the equipment exclusion. The static block reads Game.HOST only to force Game's class
 * initialisation, which starts the host before any selector runs, since these tests never call
 * join.
 */
package net.elrano.dailies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.boss.DailyBossEntry;
import net.elrano.dailies.daily.boss.DailyBossSelector;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskSelector;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.resurgencecore.registry.ItemRegistry;

class SelectionTest {
    /**
     * Fixed UUIDs make the per-player seeds repeatable across runs.
     */
    private static final UUID ALEX = new UUID(1, 2), STEVE = new UUID(3, 4);
    /**
     * The craft filters must avoid these ids while filterOutEquipment is on.
     */
    private static final Set<String> EQUIPMENT = Set.of("minecraft:iron_sword", "minecraft:iron_axe", "minecraft:bow",
            "minecraft:crossbow", "minecraft:trident", "minecraft:shield", "minecraft:leather_boots");

    static { Game.HOST.hashCode(); }

    @AfterEach
    void restore() { Game.resetConfig(); }

    /**
     * Reduces a selection to its entity ids, so lists can be compared for order and content.
     */
    private static List<String> bosses(UUID player, int level, long day) {
        return DailyBossSelector.selectBosses(player, level, day).stream().map(DailyBossEntry::getEntityId).toList();
    }

    @Test
    void bossPoolFiltersByLevelSkipsNegativeRequirementsAndCapsTheCount() {
        // At level 35 only the two bosses required at or below 35 qualify.
        assertEquals(Set.of("minecraft:elder_guardian", "minecraft:wither"), new HashSet<>(bosses(ALEX, 35, 100)));
        // Level 0 gives an empty list.
        assertEquals(List.of(), bosses(ALEX, 0, 100), "level data not ready");

        DailiesConfig.INSTANCE.filterBossesByLevel = false;
        DailiesConfig.INSTANCE.dailyBossCount = 10;
        // With level filtering off and a cap of 10, only these four come back, so the pool limits
        // the count here, not the cap.
        assertEquals(Set.of("minecraft:elder_guardian", "minecraft:wither", "minecraft:ender_dragon", "minecraft:warden"),
                new HashSet<>(bosses(ALEX, 1, 100)), "the negative requirement never rolls");
        // A cap of 2 trims the same pool to two.
        DailiesConfig.INSTANCE.dailyBossCount = 2;
        assertEquals(2, bosses(ALEX, 1, 100).size());
    }

    @Test
    void bossRewardsRiseWithTheBossLevel() {
        DailiesConfig.INSTANCE.dailyBossCount = 10;
        // At level 99 with a cap of 10, every qualifying boss is on the list, so the loop covers
        // each tier.
        for (DailyBossEntry boss : DailyBossSelector.selectBosses(ALEX, 99, 100)) {
            boolean soul = boss.getRewards().stream().anyMatch(s -> s.method_7909() == ItemRegistry.SOUL_CORRUPT
                    || s.method_7909() == ItemRegistry.SOUL_SOLID);
            // Bosses that require more than level 50 carry one of the two soul items, and lower
            // ones carry neither.
            assertEquals(boss.getRequiredLevel() > 50, soul, boss.getEntityId());
        }
    }

    @Test
    void boardsAreSharedOnADayUnlessTheGlobalSeedIsOff() {
        DailiesConfig.INSTANCE.filterBossesByLevel = false;
        DailiesConfig.INSTANCE.dailyBossCount = 4;
        // With the global seed on, two different players get identical boss lists and task filters
        // for the same day.
        assertEquals(bosses(ALEX, 1, 100), bosses(STEVE, 1, 100));
        assertEquals(DailyTaskSelector.selectTasks(ALEX, 50, 100).stream().map(DailyTask::getFilterId).toList(),
                DailyTaskSelector.selectTasks(STEVE, 50, 100).stream().map(DailyTask::getFilterId).toList());

        DailiesConfig.INSTANCE.useGlobalBossSeed = false;
        assertEquals(bosses(ALEX, 1, 100), bosses(ALEX, 1, 100), "the same player's board is stable within a day");
        Set<List<String>> boards = new HashSet<>();
        // Eight distinct UUIDs; more than one distinct board shows that the seed now depends on
        // the player.
        for (int i = 0; i < 8; i++) boards.add(bosses(new UUID(i, i * 7L), 1, 100));
        assertTrue(boards.size() > 1, "players get their own boards");
    }

    @Test
    void taskFiltersComeFromTheirPoolsAndTheLevelTiers() {
        Set<String> mobs = new HashSet<>(), blocks = new HashSet<>(), items = new HashSet<>();
        // Two hundred days at level 100 gather the filters the selectors can draw.
        for (long day = 0; day < 200; day++) {
            for (DailyTask task : DailyTaskSelector.selectTasks(ALEX, 100, day)) {
                if (task.getType() == DailyTaskType.KILL_MOBS) mobs.add(task.getFilterId());
                if (task.getType() == DailyTaskType.MINE_BLOCKS) blocks.add(task.getFilterId());
                if (task.getType() == DailyTaskType.CRAFT_ITEMS) items.add(task.getFilterId());
            }
            // At level 9 every chosen task comes from the _t1 tier.
            assertTrue(DailyTaskSelector.selectTasks(ALEX, 9, day).stream().allMatch(t -> t.getTaskId().endsWith("_t1")));
        }
        // Mob filters include zombies but never the player or the item entity types.
        assertTrue(mobs.contains("minecraft:zombie") && !mobs.contains("minecraft:player") && !mobs.contains("minecraft:item"), mobs.toString());
        assertTrue(blocks.contains("minecraft:stone"), blocks.toString());
        // Air variants, bedrock and barrier never appear as mining targets.
        assertTrue(blocks.stream().noneMatch(Set.of("minecraft:air", "minecraft:cave_air", "minecraft:void_air",
                "minecraft:bedrock", "minecraft:barrier")::contains), blocks.toString());
        assertTrue(!items.isEmpty() && !items.contains("minecraft:air") && items.stream().noneMatch(EQUIPMENT::contains), items.toString());

        DailiesConfig.INSTANCE.filterOutEquipment = false;
        Set<String> all = new HashSet<>();
        for (long day = 0; day < 200; day++) {
            all.addAll(DailyTaskSelector.selectTasks(ALEX, 100, day).stream().filter(t -> t.getType() == DailyTaskType.CRAFT_ITEMS)
                    .map(DailyTask::getFilterId).collect(Collectors.toSet()));
        }
        // With filterOutEquipment off, equipment ids appear at least once across 200 days.
        assertTrue(all.stream().anyMatch(EQUIPMENT::contains), all.toString());

        // With no config instance at all, the selector still leaves equipment out, as the default
        // setting does; restore puts an instance back afterwards.
        DailiesConfig.INSTANCE = null;
        for (long day = 0; day < 200; day++) {
            assertTrue(DailyTaskSelector.selectTasks(ALEX, 100, day).stream()
                    .noneMatch(t -> t.getType() == DailyTaskType.CRAFT_ITEMS && EQUIPMENT.contains(t.getFilterId())));
        }
    }
}
