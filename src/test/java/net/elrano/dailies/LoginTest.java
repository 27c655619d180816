/*
 * Checks the login bookkeeping: the streak, the tribute cycle day and claim, and the daily roll of
 * bosses and tasks, both on join and when the day changes while a player is online. rejoinAfter
 * rewrites the stored last-login day and counters, then has the player leave and join so the join
 * logic runs on those values. The results are read from the stored data, PlayerDailyData, the
 * best-streak statistic, chat messages and, for client-side players, the network cache.
 */
package net.elrano.dailies;

import static net.elrano.dailies.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskSelector;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.registry.StatsRegistry;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3468;

class LoginTest {

    @AfterEach
    void restore() { resetConfig(); }

    /** The player's last login is set back by some days, then the player leaves and joins again. */
    private static class_3222 rejoinAfter(class_3222 player, long daysAgo, int streak, int tributeDay, boolean claimed) {
        class_2487 data = data(player);
        // daysAgo picks the case: 0 is a same-day rejoin, 1 a consecutive day, and more a missed
        // day.
        data.method_10544("last_login_epoch_day", today() - daysAgo);
        data.method_10569("login_streak", streak);
        data.method_10569("tribute_day", tributeDay);
        data.method_10556("tribute_claimed", claimed);
        String name = player.method_5477().getString();
        run("leave " + name, "join " + name);
        // Callers replace their reference with this lookup after rejoining.
        return HOST.server.method_3760().getPlayer(name);
    }

    private static int bestStreak(class_3222 player) {
        return player.method_14248().method_15025(class_3468.field_15419.method_14956(StatsRegistry.DAILY_BEST_LOGIN_STREAK));
    }

    @Test
    void firstLoginStartsTheStreakRollsTheBoardSavesAndSyncs() {
        class_3222 player = join(35, true);
        class_2487 data = data(player);
        assertEquals(1, data.method_10550("login_streak"));
        assertEquals(1, data.method_10550("tribute_day"));
        assertEquals(today(), data.method_10537("last_login_epoch_day"));
        assertEquals(today(), data.method_10537("boss_epoch_day"));
        // At level 35 only bosses required at or below that level can roll, which gives two.
        assertEquals(2, PlayerDailyData.getTodaysBosses(player).size(), "elder guardian and wither are at or below 35");
        assertEquals(3, PlayerDailyData.getTodaysTasks(player).size());
        assertEquals(1, bestStreak(player));
        // The first message after joining announces the unclaimed tribute.
        assertTrue(player.messages.get(0).startsWith("§6§lDaily Tribute available!"));
        assertEquals(2, DailiesNetworkHandler.getClientCache().bosses().size());
        assertEquals(35, DailiesNetworkHandler.getClientCache().playerLevel());
    }

    @Test
    void nextDayRaisesTheStreakAndWrapsTheTributeCycle() {
        // Streak 3, tribute day 7, claimed, last seen yesterday: the streak goes to 4 and the
        // best-streak statistic follows, while the tribute cycle wraps from day 7 to 1 with the
        // claim cleared.
        class_3222 player = rejoinAfter(join(), 1, 3, 7, true);
        assertEquals(4, PlayerDailyData.getLoginStreak(player));
        assertEquals(1, PlayerDailyData.getTributeDay(player));
        assertFalse(PlayerDailyData.hasTributeClaimed(player));
        assertEquals(4, bestStreak(player));

        // From day 3 and unclaimed, a consecutive login still moves the tribute day on to 4.
        player = rejoinAfter(player, 1, 4, 3, false);
        assertEquals(4, PlayerDailyData.getTributeDay(player));
    }

    @Test
    void missedDayResetsOrPausesTheStreak() {
        // Three days away under the default rule send both the streak and the tribute day back to
        // 1 and clear the claim.
        class_3222 player = rejoinAfter(join(), 3, 5, 4, true);
        assertEquals(1, PlayerDailyData.getLoginStreak(player));
        assertEquals(1, PlayerDailyData.getTributeDay(player));
        assertFalse(PlayerDailyData.hasTributeClaimed(player));

        DailiesConfig.INSTANCE.resetStreakOnMissedDay = false;
        // With resetStreakOnMissedDay off, the streak stays at 5 and the tribute day moves from 4
        // to 5.
        player = rejoinAfter(player, 3, 5, 4, true);
        assertEquals(5, PlayerDailyData.getLoginStreak(player));
        assertEquals(5, PlayerDailyData.getTributeDay(player));
        assertFalse(PlayerDailyData.hasTributeClaimed(player));
    }

    @Test
    void sameDayRejoinChangesNothingAndKeepsTheBoard() {
        class_3222 player = join();
        setTasks(player, new DailyTask("fish", DailyTaskType.FISH_ITEMS, 10, null, java.util.List.of()));
        as(player, "fish 2");
        // A same-day rejoin keeps every written value and the task progress, and sends no tribute
        // announcement because the tribute is already claimed.
        player = rejoinAfter(player, 0, 5, 4, true);
        assertEquals(5, PlayerDailyData.getLoginStreak(player));
        assertEquals(4, PlayerDailyData.getTributeDay(player));
        assertTrue(PlayerDailyData.hasTributeClaimed(player));
        assertEquals(java.util.List.of(2), PlayerDailyData.getTaskProgress(player));
        assertFalse(player.messages.stream().anyMatch(m -> m.contains("Daily Tribute available")), "already claimed");
    }

    @Test
    void dayRolloverWhileOnlineRefreshesEvery1200Ticks() {
        class_3222 player = join();
        // This aligns to a 1200-tick boundary so the next check is exactly 1200 ticks away; the
        // data is then backdated by one day and given a one-task board.
        tickTo(1200);
        class_2487 data = data(player);
        data.method_10544("boss_epoch_day", today() - 1);
        data.method_10544("task_epoch_day", today() - 1);
        data.method_10544("last_login_epoch_day", today() - 1);
        data.method_10569("tribute_day", 2);
        data.method_10556("tribute_claimed", true);
        setTasks(player, new DailyTask("fish", DailyTaskType.FISH_ITEMS, 10, null, java.util.List.of()));

        // One tick later is not a check point, so the hand-set board survives.
        run("tick 1");
        assertEquals(1, PlayerDailyData.getTodaysTasks(player).size(), "nothing happens between checks");

        // At the boundary the check rolls a three-task board, moves the tribute day from 2 to 3
        // with the claim cleared, and raises the streak from 1 to 2.
        tickTo(1200);
        assertEquals(3, PlayerDailyData.getTodaysTasks(player).size());
        assertEquals(today(), data(player).method_10537("boss_epoch_day"));
        assertEquals(3, PlayerDailyData.getTributeDay(player));
        assertFalse(PlayerDailyData.hasTributeClaimed(player));
        assertEquals(2, PlayerDailyData.getLoginStreak(player), "a day online extends the streak");
        assertEquals(2, bestStreak(player));
        assertTrue(lastMessage(player).contains("Your daily challenges have refreshed!"));

        int messages = player.messages.size();
        // The next check finds every stored day current and sends nothing.
        tickTo(1200);
        assertEquals(messages, player.messages.size(), "a second check on the same day changes nothing");
    }

    @Test
    void theDayChangesAtTheResetHour() {
        // The selector reads the real clock, so the expected value is worked out from the current
        // UTC time rather than a fixed date.
        long utcDay = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        DailiesConfig.INSTANCE.resetHourUTC = 23;
        // With the reset at 23:00 UTC, any earlier hour still belongs to the previous day: at
        // 10:00 UTC on day D the current day is D - 1.
        assertEquals(ZonedDateTime.now(ZoneOffset.UTC).getHour() < 23 ? utcDay - 1 : utcDay, DailyTaskSelector.currentEpochDay());
        DailiesConfig.INSTANCE.resetHourUTC = 0;
        // With reset hour 0 the mod's day matches the UTC calendar day.
        assertEquals(utcDay, DailyTaskSelector.currentEpochDay());
    }
}
