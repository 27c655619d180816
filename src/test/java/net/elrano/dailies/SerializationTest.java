/*
 * Round-trips tasks, boss entries and tribute rewards through NBT and the sync payload through a
 * byte buffer, and checks that each field comes back intact. It then opens the /dailies screen to
 * check that the client rebuilds the same tribute menu the server sent. Item stacks are compared
 * by their toString output.
 */
package net.elrano.dailies;

import static net.elrano.dailies.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elrano.dailies.daily.boss.DailyBossEntry;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.daily.tribute.TributeReward;
import net.elrano.dailies.network.DailyDataPayload;
import net.elrano.dailies.registry.TributeRewardRegistry;
import net.elrano.dailies.screen.DailiesScreenHandler;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_465;

class SerializationTest {
    private static final List<class_1799> REWARDS = List.of(new class_1799(class_1802.field_8477, 3),
            new class_1799(class_1802.field_8287, 2).method_7977(class_2561.method_43470("§b2 Bonus XP")));

    private static void assertSameStacks(List<class_1799> expected, List<class_1799> actual) {
        // Comparing toString output means order and each stack's printed form must match.
        assertEquals(expected.toString(), actual.toString());
    }

    @Test
    void tasksBossesAndRewardsSurviveNbt() {
        DailyTask filtered = DailyTask.fromNbt(new DailyTask("craft_t1", DailyTaskType.CRAFT_ITEMS, 16, "minecraft:bread", REWARDS).toNbt());
        assertEquals("craft_t1", filtered.getTaskId());
        assertEquals(DailyTaskType.CRAFT_ITEMS, filtered.getType());
        // Level 0 gives 16 * (1 + 0 * 0.05) = 16, so this reads back the stored base unchanged.
        assertEquals(16, filtered.getScaledTarget(0));
        assertEquals("minecraft:bread", filtered.getFilterId());
        assertSameStacks(REWARDS, filtered.getRewards());
        // A null filter stays null through the round trip.
        assertNull(DailyTask.fromNbt(new DailyTask("fish", DailyTaskType.FISH_ITEMS, 1, null, List.of()).toNbt()).getFilterId());

        DailyBossEntry boss = DailyBossEntry.fromNbt(new DailyBossEntry("minecraft:wither", 30, REWARDS).toNbt());
        assertEquals("minecraft:wither", boss.getEntityId());
        assertEquals(30, boss.getRequiredLevel());
        assertSameStacks(REWARDS, boss.getRewards());
        // The display name drops the namespace, splits on underscores while skipping the empty
        // piece from the double one, and capitalises each word.
        assertEquals("Frost Giant", new DailyBossEntry("mymod:frost__giant", 1, List.of()).getDisplayName());

        TributeReward reward = TributeReward.fromNbt(new TributeReward(7, "Weekly Tribute", true, REWARDS).toNbt());
        assertEquals(7, reward.getDay());
        assertEquals("Weekly Tribute", reward.getTitle());
        assertTrue(reward.isGrand());
        assertSameStacks(REWARDS, reward.getItems());

        // An items list of integers instead of compounds decodes to no items rather than failing.
        class_2487 wrongList = new TributeReward(1, "x", false, List.of()).toNbt();
        class_2499 ints = new class_2499();
        ints.add(class_2497.method_23247(5));
        wrongList.method_10566("items", ints);
        assertTrue(TributeReward.fromNbt(wrongList).getItems().isEmpty());
    }

    @Test
    void syncPayloadCrossesTheWireWithTheScaledTarget() {
        DailyTask task = new DailyTask("kill_mobs_t1", DailyTaskType.KILL_MOBS, 20, "minecraft:zombie", REWARDS);
        DailyDataPayload sent = new DailyDataPayload(4, 3, true, List.of(new DailyBossEntry("minecraft:wither", 30, REWARDS)),
                List.of(true), List.of(task, new DailyTask("fish", DailyTaskType.FISH_ITEMS, 10, null, List.of())),
                List.of(7, 0), List.of(false, false), 20, 7);
        class_2540 buf = PacketByteBufs.create();
        sent.encode(buf);
        DailyDataPayload got = DailyDataPayload.decode(buf);

        // Streak 4, tribute day 3, claimed, level 20 and a 7-day cycle come back in that order.
        assertEquals(List.of(4, 3, true, 20, 7), List.of(got.loginStreak(), got.tributeDay(), got.tributeClaimed(), got.playerLevel(), got.cycleDays()));
        assertEquals("minecraft:wither", got.bosses().get(0).getEntityId());
        assertEquals(30, got.bosses().get(0).getRequiredLevel());
        assertSameStacks(REWARDS, got.bosses().get(0).getRewards());
        assertEquals(List.of(true), got.bossKills());
        // The sender scaled base 20 for level 20 to 20 * (1 + 20 * 0.05) = 40, and the decoded
        // task keeps 40 whatever level the client passes.
        assertEquals(40, got.tasks().get(0).getScaledTarget(1), "scaled for level 20 by the sender, kept by the client");
        assertEquals("minecraft:zombie", got.tasks().get(0).getFilterId());
        assertNull(got.tasks().get(1).getFilterId());
        assertSameStacks(REWARDS, got.tasks().get(0).getRewards());
        assertEquals(List.of(7, 0), got.taskProgress());
        assertEquals(List.of(false, false), got.taskClaimed());
        // An empty buffer shows that decode read exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void screenOpeningDataRebuildsTheMenuOnTheClient() {
        class_3222 player = join(30, true);
        // The tribute day and claim are written straight into the stored data before the screen
        // opens, so the menu has to reflect them.
        data(player).method_10569("tribute_day", 5);
        data(player).method_10556("tribute_claimed", true);
        as(player, "/dailies");
        // The client's current screen is a container screen, and its handler holds the data that
        // arrived when the menu opened.
        DailiesScreenHandler handler = (DailiesScreenHandler) ((class_465<?>) HOST.client.field_1755).getScreenHandler();
        assertEquals(5, handler.getCurrentDay());
        assertTrue(handler.isClaimed());
        // The registry's level-30 cycle is the expected menu content; index 6, the seventh day,
        // also has its item list compared.
        List<TributeReward> cycle = TributeRewardRegistry.getCycle(30);
        assertEquals(cycle.stream().map(TributeReward::getTitle).toList(), handler.getCycle().stream().map(TributeReward::getTitle).toList());
        assertSameStacks(cycle.get(6).getItems(), handler.getCycle().get(6).getItems());
        run("key 256");
    }
}
