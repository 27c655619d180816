/*
 * Builds the /dailies command tree and its handlers, each of which reads or changes a player's
 * daily state through PlayerDailyData and reports back in chat. Player subcommands open the
 * tribute screen, print today's bosses and tasks, or claim the tribute. The admin branch, gated at
 * permission level 2, rerolls, resets, sets the streak, force-claims or simulates a boss kill for
 * a chosen target. Five of the eight admin handlers call syncToClient after changing data; reset,
 * forceclaim and bosskill do not. Handlers return 1 on success and 0 when they decline.
 */
package net.elrano.dailies.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.elrano.dailies.daily.boss.DailyBossEntry;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.registry.TributeRewardRegistry;
import net.elrano.dailies.screen.DailiesScreenHandler;
import net.elrano.resurgencecore.data.server.PlayerLevelData;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /dailies
 *   → open tribute GUI
 * /dailies tribute
 *   → open tribute GUI  (same as bare /dailies, explicit alias)
 * /dailies info
 *   → list today's bosses + task progress in chat (no GUI)
 * /dailies claim
 *   → claim tribute reward from chat
 * /dailies admin ...
 *   → admin subcommands (OP level 2+)
 */
public final class DailiesCommand {

    /**
     * Static-only holder; it is never instantiated.
     */
    private DailiesCommand() {}

    /**
     * Runs from the command registration callback. It builds one literal root whose bare form and
     * its "tribute" child both route to executeOpenGui, so the two spellings behave the same.
     */
    public static void register(
            CommandDispatcher<class_2168> dispatcher) {
        // The requires check on "admin" gates the whole admin subtree, so the admin handlers below
        // run no permission check of their own. setstreak limits streak to 0..9999 when the
        // command is parsed, so executeSetStreak never gets a value outside that range. bosskill
        // uses a greedy string, so entityId takes the rest of the input, spaces included.
        dispatcher.register(
            class_2170.method_9247("dailies")
                // ── /dailies  →  open GUI ─────────────────────────────────────
                .executes(ctx -> executeOpenGui(ctx.getSource()))

                // ── /dailies tribute  →  same as bare /dailies ────────────────
                .then(class_2170.method_9247("tribute")
                        .executes(ctx -> executeOpenGui(ctx.getSource())))

                // ── /dailies info  →  text summary in chat ────────────────────
                .then(class_2170.method_9247("info")
                        .executes(ctx -> executeInfo(ctx.getSource())))

                // ── /dailies claim  →  claim tribute from chat ────────────────
                .then(class_2170.method_9247("claim")
                        .executes(ctx -> executeClaim(ctx.getSource())))

                // ── /dailies admin …  (OP level 2) ────────────────────────────
                .then(class_2170.method_9247("admin")
                        .requires(src -> src.method_9259(2))

                        .then(class_2170.method_9247("reroll")
                                .then(class_2170.method_9247("all")
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(ctx -> executeRerollAll(ctx.getSource(),
                                                        class_2186.method_9315(ctx, "player")))))
                                .then(class_2170.method_9247("bosses")
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(ctx -> executeRerollBosses(ctx.getSource(),
                                                        class_2186.method_9315(ctx, "player")))))
                                .then(class_2170.method_9247("tasks")
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(ctx -> executeRerollTasks(ctx.getSource(),
                                                        class_2186.method_9315(ctx, "player")))))
                                .then(class_2170.method_9247("tribute")
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(ctx -> executeRerollTribute(ctx.getSource(),
                                                        class_2186.method_9315(ctx, "player"))))))

                        .then(class_2170.method_9247("reset")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> executeReset(ctx.getSource(),
                                                class_2186.method_9315(ctx, "player")))))

                        .then(class_2170.method_9247("setstreak")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("streak", IntegerArgumentType.integer(0, 9999))
                                                .executes(ctx -> executeSetStreak(ctx.getSource(),
                                                        class_2186.method_9315(ctx, "player"),
                                                        IntegerArgumentType.getInteger(ctx, "streak"))))))

                        .then(class_2170.method_9247("forceclaim")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> executeForceClaim(ctx.getSource(),
                                                class_2186.method_9315(ctx, "player")))))

                        .then(class_2170.method_9247("bosskill")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("entityId", StringArgumentType.greedyString())
                                                .executes(ctx -> executeBossKill(ctx.getSource(),
                                                        class_2186.method_9315(ctx, "player"),
                                                        StringArgumentType.getString(ctx, "entityId"))))))
                )
        );
    }

    // ── /dailies → open GUI ───────────────────────────────────────────────────

    private static int executeOpenGui(class_2168 source) {
        // Only a player can have a screen opened, so console and command-block sources get an
        // error message and a 0 result.
        if (!source.method_43737()) {
            source.method_9213(class_2561.method_43470("This command can only be run by a player."));
            return 0;
        }
        var player = source.method_44023();
        if (player == null) return 0;

        // These four values are read once, before the screen opens. The factory below closes over
        // them, so the server-side handler and the bytes sent to the client come from the same
        // snapshot. For example, a level-17 player gets whatever cycle getCycle(17) returns.
        int playerLevel = PlayerLevelData.getLevel(player);
        var cycle       = TributeRewardRegistry.getCycle(playerLevel);
        int tributeDay  = PlayerDailyData.getTributeDay(player);
        boolean claimed = PlayerDailyData.hasTributeClaimed(player);

        player.method_17355(new ExtendedScreenHandlerFactory() {
            @Override
            public class_1703 createMenu(int syncId, class_1661 playerInv,
                                         class_1657 p) {
                // The server-side handler is built from the captured cycle, tribute day and claim
                // flag, not from the buffer written below.
                return new DailiesScreenHandler(syncId, playerInv, null, cycle, tributeDay,
                        claimed);
            }
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Daily Tribute");
            }
            @Override
            public void writeScreenOpeningData(class_3222 p, class_2540 buf) {
                // Buffer layout is the tribute day as an int, the claimed flag as a boolean, a
                // reward count as an int, and then one NBT compound per reward. Whatever reads
                // this buffer has to consume the fields in this same order.
                buf.writeInt(tributeDay);
                buf.writeBoolean(claimed);
                // The count comes first so the reader knows how many compounds follow. An empty
                // cycle writes 0 and no compounds.
                buf.writeInt(cycle.size());
                for (var r : cycle) buf.method_10794(r.toNbt());
            }
        });

        // Also sync the dailies data to the client
        DailiesNetworkHandler.syncToClient(player);
        // The data sync is sent after the open request, so the client gets both the screen data
        // and the dailies data.
        return 1;
    }

    // ── /dailies info ─────────────────────────────────────────────────────────

    private static int executeInfo(class_2168 source) {
        // Unlike executeOpenGui, a non-player source gets no message here, only a 0 result.
        if (!source.method_43737()) return 0;
        var player = source.method_44023();
        if (player == null) return 0;

        // The level is shown in the header and also scales every task target below.
        int level = PlayerLevelData.getLevel(player);

        // The § codes are Minecraft legacy colour and style codes; for example §6§l is gold bold.
        player.method_7353(class_2561.method_43470("§6§l── Daily Info ──"), false);
        player.method_7353(class_2561.method_43470("§7Level: §e" + level
                + " §8| §7Streak: §c" + PlayerDailyData.getLoginStreak(player)
                + " days §8| §7Tribute Day: §d" + PlayerDailyData.getTributeDay(player)), false);

        // Bosses
        player.method_7353(class_2561.method_43470("§6§lDaily Bosses:"), false);
        List<DailyBossEntry> bosses = PlayerDailyData.getTodaysBosses(player);
        // kills is read at the same index as bosses, so it must hold at least one entry for each
        // boss.
        List<Boolean>        kills  = PlayerDailyData.getBossKills(player);
        if (bosses.isEmpty()) {
            player.method_7353(class_2561.method_43470("§7  No bosses available at your level."), false);
        } else {
            for (int i = 0; i < bosses.size(); i++) {
                DailyBossEntry b = bosses.get(i);
                String done = kills.get(i) ? "§a[DONE]" : "§c[TODO]";
                player.method_7353(class_2561.method_43470("  " + done
                        + " §7" + b.getDisplayName()
                        + " §8(lv." + b.getRequiredLevel() + ")"), false);
            }
        }

        // Tasks
        player.method_7353(class_2561.method_43470("§6§lDaily Tasks:"), false);
        List<DailyTask> tasks    = PlayerDailyData.getTodaysTasks(player);
        // progress and claimed are parallel to tasks and are indexed by the same i.
        List<Integer>   progress = PlayerDailyData.getTaskProgress(player);
        List<Boolean>   claimed  = PlayerDailyData.getTaskClaimed(player);
        if (tasks.isEmpty()) {
            player.method_7353(class_2561.method_43470("§7  No tasks available."), false);
        } else {
            for (int i = 0; i < tasks.size(); i++) {
                DailyTask t  = tasks.get(i);
                // The target depends on the player's level, so the same task can show different
                // targets to different players.
                int target   = t.getScaledTarget(level);
                int prog     = progress.get(i);
                // The filter suffix appears only when the task has a filter id; otherwise nothing
                // is appended.
                String filter = t.getFilterId() != null
                        ? " §8(" + t.getFilterId() + ")" : "";
                // A claimed task shows [DONE] whatever its progress. Otherwise it shows progress
                // over target, for example [3/10] for 3 out of a scaled target of 10.
                String status = claimed.get(i) ? "§a[DONE]"
                        : "§e[" + prog + "/" + target + "]";
                player.method_7353(class_2561.method_43470("  " + status
                        + " §7" + t.getType().getDisplayName()
                        + " – " + t.getType().getUnitLabel()
                        + filter), false);
            }
        }

        return 1;
    }

    // ── /dailies claim ────────────────────────────────────────────────────────

    private static int executeClaim(class_2168 source) {
        if (!source.method_43737()) return 0;
        var player = source.method_44023();
        if (player == null) return 0;

        // Any false result from claimTribute is reported to the player as an earlier claim today.
        boolean ok = PlayerDailyData.claimTribute(player);
        if (!ok) {
            source.method_9213(class_2561.method_43470(
                    "You have already claimed today's tribute."));
        }
        return ok ? 1 : 0;
    }

    // ── /dailies admin … ──────────────────────────────────────────────────────

    private static int executeRerollAll(class_2168 source, class_3222 target) {
        // The three flags are, in order, bosses, tasks and tribute, as the four reroll handlers
        // show: all true here, then only the first, second or third set.
        PlayerDailyData.forceReroll(target, true, true, true);
        source.method_9226(() -> class_2561.method_43470(
                "§aRerolled §ebosses§a, §etasks§a, and §etribute§a for §e"
                        + target.method_5477().getString()), true);
        // The client is synced after the reroll, so an open tribute view shows the new lists.
        DailiesNetworkHandler.syncToClient(target);
        return 1;
    }

    private static int executeRerollBosses(class_2168 source, class_3222 target) {
        PlayerDailyData.forceReroll(target, true, false, false);
        source.method_9226(() -> class_2561.method_43470("§aRerolled §ebosses§a for §e"
                + target.method_5477().getString()), true);
        DailiesNetworkHandler.syncToClient(target);
        return 1;
    }

    private static int executeRerollTasks(class_2168 source, class_3222 target) {
        PlayerDailyData.forceReroll(target, false, true, false);
        source.method_9226(() -> class_2561.method_43470("§aRerolled §etasks§a for §e"
                + target.method_5477().getString()), true);
        DailiesNetworkHandler.syncToClient(target);
        return 1;
    }

    private static int executeRerollTribute(class_2168 source, class_3222 target) {
        // Only the tribute flag is set; the feedback describes this as resetting the tribute
        // claim.
        PlayerDailyData.forceReroll(target, false, false, true);
        source.method_9226(() -> class_2561.method_43470("§aReset §etribute claim§a for §e"
                + target.method_5477().getString()), true);
        DailiesNetworkHandler.syncToClient(target);
        return 1;
    }

    private static int executeReset(class_2168 source, class_3222 target) {
        // A full reset reuses the join path, onPlayerJoin, on the target. Unlike the reroll
        // commands, it does not call syncToClient afterwards.
        PlayerDailyData.onPlayerJoin(target);
        source.method_9226(() -> class_2561.method_43470("§aFull reset of daily data for §e"
                + target.method_5477().getString()), true);
        return 1;
    }

    private static int executeSetStreak(class_2168 source,
                                        class_3222 target, int streak) {
        // Sets the login_streak key on the compound that getData returns, without going through
        // any PlayerDailyData method. The value has already been limited to 0..9999 by the
        // argument type.
        class_2487 data = PlayerDailyData.getData(target);
        data.method_10569("login_streak", streak);
        source.method_9226(() -> class_2561.method_43470("§aSet streak to §e" + streak
                + "§a for §e" + target.method_5477().getString()), true);
        // Syncing sends the new streak to the target's client.
        DailiesNetworkHandler.syncToClient(target);
        return 1;
    }

    private static int executeForceClaim(class_2168 source, class_3222 target) {
        // Clearing tribute_claimed first lets claimTribute go ahead even when the target has
        // already claimed today. This gives the target a second reward for the same day.
        class_2487 data = PlayerDailyData.getData(target);
        data.method_10556("tribute_claimed", false);
        PlayerDailyData.claimTribute(target);
        source.method_9226(() -> class_2561.method_43470("§aForce-claimed tribute for §e"
                + target.method_5477().getString()), true);
        return 1;
    }

    private static int executeBossKill(class_2168 source,
                                       class_3222 target, String entityId) {
        // recordBossKill returns true only when the kill counted. The error message covers both
        // ways it can fail: the entity is not in today's list, or it has already been killed.
        boolean counted = PlayerDailyData.recordBossKill(target, entityId);
        if (counted) {
            source.method_9226(() -> class_2561.method_43470("§aSimulated boss kill of §e" + entityId
                    + "§a for §e" + target.method_5477().getString()), true);
        } else {
            source.method_9213(class_2561.method_43470("§e" + entityId
                    + "§c is not in today's daily list, or has already been killed."));
        }
        // The result follows whether the kill counted, so a command block can branch on it.
        return counted ? 1 : 0;
    }
}
