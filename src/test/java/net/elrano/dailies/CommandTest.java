/*
 * Runs the /dailies command tree as typed chat lines and checks the §-coloured replies together
 * with the data each command changes. The tests cover the info summary; the admin reroll,
 * setstreak, forceclaim, bosskill and reset subcommands; and the permission rules that hide admin
 * from non-operators and the menu from the console. Players come from Game.join, which numbers the
 * names, so each test works on fresh players.
 */
package net.elrano.dailies;

import static net.elrano.dailies.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

class CommandTest {

    /**
     * Admin commands address players by this name, such as P3 as join assigns it.
     */
    private static String name(class_3222 player) { return player.method_5477().getString(); }

    @Test
    void infoSummarisesLevelStreakBossesAndTasks() {
        class_3222 player = join(51, false);
        setTasks(player, new DailyTask("kill", DailyTaskType.KILL_MOBS, 5, "minecraft:zombie", List.of()),
                new DailyTask("fish", DailyTaskType.FISH_ITEMS, 1, null, List.of()));
        as(player, "kill minecraft:wither", "fish 5");
        // Clearing first leaves only the info output, so index 1 is its level and streak line.
        player.messages.clear();
        as(player, "/dailies info");
        // The level reads 56 because the wither kill raised it from 51.
        assertEquals("§7Level: §e56 §8| §7Streak: §c1 days §8| §7Tribute Day: §d1", player.messages.get(1));
        assertTrue(player.messages.contains("  §a[DONE] §7Wither §8(lv.30)"));
        assertTrue(player.messages.contains("  §c[TODO] §7Ender Dragon §8(lv.50)"));
        // The slay task shows its scaled target, 5 * (1 + 56 * 0.05) = 19, with 0 progress since
        // no zombie was killed.
        assertTrue(player.messages.contains("  §e[0/19] §7Slayer – Slay mobs §8(minecraft:zombie)"));
        assertTrue(player.messages.contains("  §a[DONE] §7Fishing – Catch fish"));

        // A level-1 player with an empty board from setTasks gets both empty-state lines.
        class_3222 low = join();
        setTasks(low);
        as(low, "/dailies info");
        assertTrue(low.messages.contains("§7  No bosses available at your level."));
        assertEquals("§7  No tasks available.", lastMessage(low));
    }

    @Test
    void adminRerollsRollAgainResetTheClaimAndSync() {
        // target is the client-side player, so the client cache can be checked after the tribute
        // reroll.
        class_3222 target = join(51, true), admin = op(join());
        setTasks(target, new DailyTask("fish", DailyTaskType.FISH_ITEMS, 9, null, List.of()));
        // A boss kill, task progress and a claimed tribute give each reroll something to clear.
        as(target, "kill minecraft:wither", "fish 1", "/dailies claim");

        as(admin, "/dailies admin reroll bosses " + name(target));
        // Rerolling bosses gives three fresh, unkilled slots at level 51.
        assertEquals(List.of(false, false, false), PlayerDailyData.getBossKills(target));
        assertEquals("§aRerolled §ebosses§a for §e" + name(target), lastMessage(admin));

        as(admin, "/dailies admin reroll tasks " + name(target));
        assertEquals(List.of(0, 0, 0), PlayerDailyData.getTaskProgress(target));
        // Rerolling tasks gives a zeroed three-task board but leaves the tribute claim in place.
        assertTrue(PlayerDailyData.hasTributeClaimed(target));

        as(admin, "/dailies admin reroll tribute " + name(target));
        assertFalse(PlayerDailyData.hasTributeClaimed(target));
        // The tribute reroll is synced, so the client cache also shows the claim cleared.
        assertFalse(DailiesNetworkHandler.getClientCache().tributeClaimed());

        as(admin, "/dailies admin reroll all " + name(target));
        assertEquals("§aRerolled §ebosses§a, §etasks§a, and §etribute§a for §e" + name(target), lastMessage(admin));
    }

    @Test
    void adminResetSetStreakForceClaimAndBossKill() {
        class_3222 admin = op(join()), target = join(51, false);
        String t = name(target);
        as(admin, "/dailies admin setstreak " + t + " 12");
        assertEquals(12, PlayerDailyData.getLoginStreak(target));
        // The argument's lower bound of 0 rejects -1 before the command body runs, and the
        // parser's message is sent back in red.
        as(admin, "/dailies admin setstreak " + t + " -1");
        assertEquals("§cInteger must not be less than 0, found -1", lastMessage(admin));
        as(admin, "/dailies admin setstreak Nobody 3");
        assertEquals("§cNo player was found", lastMessage(admin));

        as(target, "/dailies claim");
        as(admin, "/dailies admin forceclaim " + t, "/dailies admin forceclaim " + t);
        // One normal claim plus two forced ones give 12 items in total.
        assertEquals(12, target.method_31548().count(class_1802.field_8477), "claimed three times");
        assertEquals("§aForce-claimed tribute for §e" + t, lastMessage(admin));

        // A zombie is not on the daily list, so the command refuses.
        as(admin, "/dailies admin bosskill " + t + " minecraft:zombie");
        assertEquals("§c§eminecraft:zombie§c is not in today's daily list, or has already been killed.", lastMessage(admin));
        as(admin, "/dailies admin bosskill " + t + " minecraft:wither");
        assertEquals("§aSimulated boss kill of §eminecraft:wither§a for §e" + t, lastMessage(admin));
        assertTrue(PlayerDailyData.getTodaysBosses(target).stream().anyMatch(b -> b.getEntityId().equals("minecraft:wither")));
        // Exactly one boss slot is flagged as killed after the simulated kill.
        assertEquals(1, PlayerDailyData.getBossKills(target).stream().filter(k -> k).count());

        // Backdating the last login by one day makes reset's login rules treat this as a
        // consecutive day, so the streak of 12 becomes 13.
        data(target).method_10544("last_login_epoch_day", today() - 1);
        as(admin, "/dailies admin reset " + t);
        assertEquals(13, PlayerDailyData.getLoginStreak(target), "reset runs the login rules");
        assertEquals("§aFull reset of daily data for §e" + t, lastMessage(admin));
    }

    @Test
    void adminIsRefusedToNonOpsAndTheScreenToTheConsole() {
        class_3222 player = join(), other = join();
        // A non-operator sees admin as an unknown command, and the other player's streak stays at
        // 1.
        as(player, "/dailies admin setstreak " + name(other) + " 50");
        assertEquals("§cUnknown or incomplete command: dailies admin setstreak " + name(other) + " 50", lastMessage(player));
        assertEquals(1, PlayerDailyData.getLoginStreak(other));

        // OUT collects what the host prints for the console; clearing it leaves only this
        // command's reply to compare.
        OUT.clear();
        run("console /dailies");
        assertEquals(List.of("[console] This command can only be run by a player."), OUT);
    }
}
