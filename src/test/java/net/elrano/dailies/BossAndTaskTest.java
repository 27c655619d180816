/*
 * Checks how gameplay events advance boss kills and daily tasks, driving the server through Game's
 * typed lines such as kill, break, move, tick, fish and brew. Results are read back from
 * PlayerDailyData, inventory counts, player statistics, chat messages and the client cache. Each
 * test puts its own board in place with setTasks, which zeroes progress and claims, so outcomes do
 * not depend on the rolled board.
 */
package net.elrano.dailies;

import static net.elrano.dailies.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.registry.StatsRegistry;
import net.elrano.resurgencecore.data.server.PlayerLevelData;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;

class BossAndTaskTest {

    /**
     * Several tests change DailiesConfig.INSTANCE flags; a new default instance after each test
     * keeps them from reaching later tests, which all share one static Game host.
     */
    @AfterEach
    void restore() { resetConfig(); }

    /**
     * Returns the counter for a StatsRegistry id that the completion assertions compare against.
     */
    private static int stat(class_3222 player, class_2960 id) {
        return player.method_14248().method_15025(class_3468.field_15419.method_14956(id));
    }

    /**
     * The task id is the lower-cased type name, for example KILL_MOBS gives kill_mobs; with no
     * reward arguments the reward list is empty.
     */
    private static DailyTask task(DailyTaskType type, int base, String filter, class_1799... rewards) {
        return new DailyTask(type.name().toLowerCase(), type, base, filter, List.of(rewards));
    }

    @Test
    void slayingABossOnTodaysListCountsOnceWithRewards() {
        // join(51, true) adds (51 - 1) * 100 = 5000 XP before joining and makes this the player
        // mirrored in the client cache.
        class_3222 player = join(51, true);
        setTasks(player, task(DailyTaskType.KILL_BOSSES, 5, null));
        // The boss list is rolled at join, so the dragon's slot is looked up rather than assumed;
        // at level 51 it is expected to be on the list.
        int index = PlayerDailyData.getTodaysBosses(player).stream().map(b -> b.getEntityId()).toList().indexOf("minecraft:ender_dragon");
        assertTrue(index >= 0);

        as(player, "kill minecraft:ender_dragon");
        assertTrue(PlayerDailyData.getBossKills(player).get(index));
        assertEquals(6, player.method_31548().count(class_1802.field_8477));
        assertEquals(1, player.method_31548().count(class_1802.field_22021));
        // The kill adds 500 XP, and 5000 + 500 = 5500 lands on level 56 on the 100-XP-per-level
        // scale that join assumes.
        assertEquals(56, PlayerLevelData.getLevel(player), "500 XP");
        assertEquals("§a§lReaper Challenge Complete! §r§7You slew §eEnder Dragon§7.", lastMessage(player));
        assertEquals(1, stat(player, StatsRegistry.DAILY_BOSS_COMPLETION));
        // The same kill also moves the KILL_BOSSES task from 0 to 1.
        assertEquals(List.of(1), PlayerDailyData.getTaskProgress(player));
        assertTrue(DailiesNetworkHandler.getClientCache().bossKills().get(index));

        // Neither a repeat kill of the same boss nor the kills after it add rewards, statistics or
        // task progress, so each daily boss pays once.
        as(player, "kill minecraft:ender_dragon", "kill minecraft:warden", "kill minecraft:zombie");
        assertEquals(6, player.method_31548().count(class_1802.field_8477));
        assertEquals(1, stat(player, StatsRegistry.DAILY_BOSS_COMPLETION));
        assertEquals(List.of(1), PlayerDailyData.getTaskProgress(player));
    }

    @Test
    void slayTaskCountsOnlyItsFilteredMob() {
        class_3222 player = join();
        setTasks(player, task(DailyTaskType.KILL_MOBS, 5, "minecraft:zombie"), task(DailyTaskType.KILL_MOBS, 5, null));
        as(player, "kill minecraft:zombie", "kill minecraft:creeper", "kill minecraft:cow");
        // Only the zombie counts for the filtered task (1), while the unfiltered task counts all
        // three kills, the cow included (3).
        assertEquals(List.of(1, 3), PlayerDailyData.getTaskProgress(player));
    }

    @Test
    void miningTaskCountsBrokenBlocks() {
        class_3222 player = join();
        setTasks(player, task(DailyTaskType.MINE_BLOCKS, 5, "minecraft:stone"), task(DailyTaskType.MINE_BLOCKS, 5, null));
        as(player, "break minecraft:stone", "break minecraft:dirt");
        // Stone advances both tasks and dirt only the unfiltered one, giving 1 and 2.
        assertEquals(List.of(1, 2), PlayerDailyData.getTaskProgress(player));
    }

    @Test
    void travelTaskSamplesTheDistanceOnceASecond() {
        class_3222 player = join();
        setTasks(player, task(DailyTaskType.TRAVEL_DISTANCE, 500, null));
        as(player, "move 0 64 0");
        // tickTo(20) brings the server to a multiple of 20 ticks, where the once-a-second sample
        // falls, so (0, 64, 0) becomes the reference position and the next sample is exactly 20
        // ticks away.
        tickTo(20);
        // The move from (0, 64, 0) to (30, 64, 40) is sqrt(30² + 40²) = 50 blocks, but nothing is
        // credited until the 20th tick.
        as(player, "move 30 64 40", "tick 19");
        assertEquals(List.of(0), PlayerDailyData.getTaskProgress(player), "not sampled yet");
        as(player, "tick 1");
        assertEquals(List.of(50), PlayerDailyData.getTaskProgress(player));
        // Rising one block adds 1, so vertical movement counts toward the distance too.
        as(player, "move 30 65 40", "tick 20");
        assertEquals(List.of(51), PlayerDailyData.getTaskProgress(player));
        // After the portal jump and the respawn, even the one-block step taken between them is not
        // credited, leaving the total at 51.
        as(player, "portal 3000 64 4000", "tick 20", "move 3000 64 4001", "respawn", "tick 20");
        assertEquals(List.of(51), PlayerDailyData.getTaskProgress(player), "a portal or a respawn is no travel");
    }

    @Test
    void gameHooksAdvanceTheirTaskTypes() {
        class_3222 player = join();
        setTasks(player, task(DailyTaskType.CRAFT_ITEMS, 9, "minecraft:bread"), task(DailyTaskType.FISH_ITEMS, 9, null),
                task(DailyTaskType.BREED_ANIMALS, 9, null), task(DailyTaskType.TRADE_VILLAGER, 9, null),
                task(DailyTaskType.USE_ENCHANT_TABLE, 9, null), task(DailyTaskType.BREW_POTIONS, 9, null));
        // Only the bread craft counts toward the bread filter (3) and fish 2 adds 2; each breed,
        // trade, enchant or brew line adds one, giving 3, 2, 1, 2, 1, 1.
        as(player, "craft minecraft:bread 3", "craft minecraft:diamond 2", "fish 2", "breed", "trade", "trade", "enchant", "brew");
        assertEquals(List.of(3, 2, 1, 2, 1, 1), PlayerDailyData.getTaskProgress(player));
    }

    @Test
    void completedTaskPaysOnceWithTheLevelMultiplierAndCapsProgress() {
        class_3222 player = join(21, false);
        setTasks(player, task(DailyTaskType.FISH_ITEMS, 2, null, new class_1799(class_1802.field_8429, 5)));
        // One fish is below the scaled target, so the inventory stays empty.
        as(player, "fish 1");
        assertTrue(player.method_31548().stacks.isEmpty());

        as(player, "fish 10");
        // The base target of 2 at level 21 scales to 4.1, which rounds to 4; the 10 extra catches
        // are cut off at that target.
        assertEquals(List.of(4), PlayerDailyData.getTaskProgress(player), "2 * (1 + 21 * 0.05), capped");
        assertEquals(List.of(true), PlayerDailyData.getTaskClaimed(player));
        assertEquals(8, player.method_31548().count(class_1802.field_8429), "5 * 1.5, rounded");
        assertEquals(1, stat(player, StatsRegistry.DAILY_TASK_COMPLETIONS));
        assertEquals("§a§lTask Complete! §r§7Fishing – rewards granted!", lastMessage(player));

        // Progress after the claim neither pays again nor counts another completion.
        as(player, "fish 5");
        assertEquals(8, player.method_31548().count(class_1802.field_8429));
        assertEquals(1, stat(player, StatsRegistry.DAILY_TASK_COMPLETIONS));
    }

    @Test
    void rewardMultiplierFollowsTheLevelOnlyWhenConfigured() {
        DailiesConfig.INSTANCE.scaleTasksByLevel = false;
        class_3222 high = join(36, false);
        setTasks(high, task(DailyTaskType.BREW_POTIONS, 1, null, new class_1799(class_1802.field_8601, 3)));
        as(high, "brew");
        // At level 36 the 3-item reward still doubles to 6 with task scaling off, so reward
        // scaling is switched separately from target scaling.
        assertEquals(6, high.method_31548().count(class_1802.field_8601));

        DailiesConfig.INSTANCE.filterRewardsByPlayerLevel = false;
        class_3222 unscaled = join(66, false);
        setTasks(unscaled, task(DailyTaskType.BREW_POTIONS, 1, null, new class_1799(class_1802.field_8601, 3)));
        as(unscaled, "brew");
        // With filterRewardsByPlayerLevel also off, a level-66 player gets the base 3;
        // scaleTasksByLevel stays false here because the config is only reset after the test.
        assertEquals(3, unscaled.method_31548().count(class_1802.field_8601));
    }

    @Test
    void targetsScaleWithLevelRoundedAndAtLeastOne() {
        // Base 3 at level 7 is 3 * (1 + 7 * 0.05) = 4.05, which rounds to 4.
        assertEquals(4, task(DailyTaskType.FISH_ITEMS, 3, null).getScaledTarget(7));
        // A base of 0 scales to 0 and is then raised to the minimum of 1.
        assertEquals(1, task(DailyTaskType.FISH_ITEMS, 0, null).getScaledTarget(7));
        DailiesConfig.INSTANCE.scaleTasksByLevel = false;
        // With scaling off the base comes back unchanged at any level.
        assertEquals(3, task(DailyTaskType.FISH_ITEMS, 3, null).getScaledTarget(70));
    }
}
