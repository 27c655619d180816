/*
 * Keeps each player's login streak, tribute-cycle position, daily bosses and daily tasks in a
 * 'dailies' compound inside the player's persistent data, which it reaches through a helper found
 * by reflection. Join and periodic refresh checks compare stored epoch days with today, then
 * reroll bosses and tasks or advance the tribute. Kill, progress and claim events decode the
 * stored lists, grant items and XP, and write the changed lists back. Bosses and kill flags, and
 * tasks with their progress and claimed flags, are parallel lists, so index i means the same entry
 * in each. Every method that changes data saves it before syncing to the client.
 */
package net.elrano.dailies.data;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.elrano.dailies.Dailies;
import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.boss.DailyBossEntry;
import net.elrano.dailies.daily.boss.DailyBossSelector;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskSelector;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.daily.tribute.TributeReward;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.registry.StatsRegistry;
import net.elrano.dailies.registry.TributeRewardRegistry;
import net.elrano.resurgencecore.data.server.PlayerLevelData;
import net.minecraft.class_1799;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Server-side manager for all Dailies player data.
 * Stores locally in the player's NBT persistent data via CustomEntityData using reflection.
 *
 * Login tracking, tributes, boss kills, and task progress are all stored within
 * a 'dailies' sub-compound.
 */
public final class PlayerDailyData {

    /**
     * Every key below lives inside this sub-compound; getData fills defaults for the scalar keys,
     * while the list keys stay absent until the first roll writes them.
     */
    private static final String ROOT_KEY = "dailies";
    private static final String KEY_STREAK            = "login_streak";
    private static final String KEY_TRIBUTE_DAY       = "tribute_day";
    private static final String KEY_LAST_LOGIN_DAY    = "last_login_epoch_day";
    private static final String KEY_TRIBUTE_CLAIMED   = "tribute_claimed";
    private static final String KEY_BOSSES            = "bosses";
    private static final String KEY_BOSS_KILLS        = "boss_kills";
    private static final String KEY_BOSS_EPOCH_DAY    = "boss_epoch_day";
    private static final String KEY_TASKS             = "tasks";
    private static final String KEY_TASK_PROGRESS     = "task_progress";
    private static final String KEY_TASK_CLAIMED      = "task_claimed";
    private static final String KEY_TASK_EPOCH_DAY    = "task_epoch_day";

    private PlayerDailyData() {}

    // ── Reroll Logic ──────────────────────────────────────────────────────────

    public static void forceReroll(class_3222 player, boolean bosses, boolean tasks, boolean tribute) {
        class_2487 data = getData(player);
        long today = DailyTaskSelector.currentEpochDay();
        // XORs the low 32 bits of the clock into today so the seed differs from the plain day used
        // by the daily roll, for example today 20000 with low bits 5 gives 20005. The stored epoch
        // day is still today, so a later join or refresh check on the same day keeps the rerolled
        // picks.
        long uniqueSeed = today ^ (System.nanoTime() & 0xFFFFFFFFL);

        if (bosses) rollBosses(player, data, today, uniqueSeed);
        if (tasks) rollTasks(player, data, today, uniqueSeed);
        if (tribute) data.method_10556(KEY_TRIBUTE_CLAIMED, false); // Treat a forced reroll as allowing a claim again
        
        saveData(player, data);
        DailiesNetworkHandler.syncToClient(player);
    }

    // ── Login / Join ──────────────────────────────────────────────────────────

    public static void onPlayerJoin(class_3222 player) {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        class_2487 data = getData(player);
        long today     = DailyTaskSelector.currentEpochDay();
        long lastLogin = data.method_10537(KEY_LAST_LOGIN_DAY);
        // A stored 0 means no earlier join. Otherwise a delta of 1 is a consecutive day and more
        // than 1 a missed day; a delta of 0 or less leaves streak, tribute day and claim flag
        // untouched.
        long daysDelta = today - lastLogin;

        if (lastLogin == 0L) {
            data.method_10569(KEY_STREAK, 1);
            data.method_10569(KEY_TRIBUTE_DAY, 1);
        } else if (daysDelta == 1) {
            data.method_10569(KEY_STREAK, data.method_10550(KEY_STREAK) + 1);
            // Advances the tribute day around the cycle: with a cycle of 7, day 3 becomes 4 and
            // day 7 wraps to 1.
            data.method_10569(KEY_TRIBUTE_DAY, (data.method_10550(KEY_TRIBUTE_DAY) % getTributeCycle()) + 1);
            data.method_10556(KEY_TRIBUTE_CLAIMED, false);
        } else if (daysDelta > 1) {
            // With no config loaded a missed day resets the streak; with resetting turned off the
            // streak keeps its value and the tribute day moves on by only one, however many days
            // were missed.
            boolean reset = cfg == null || cfg.resetStreakOnMissedDay;
            if (reset) {
                data.method_10569(KEY_STREAK, 1);
                data.method_10569(KEY_TRIBUTE_DAY, 1);
            } else {
                data.method_10569(KEY_TRIBUTE_DAY, (data.method_10550(KEY_TRIBUTE_DAY) % getTributeCycle()) + 1);
            }
            data.method_10556(KEY_TRIBUTE_CLAIMED, false);
        }

        // Written only after the delta logic has used the old value, so a second join on the same
        // day sees a delta of 0.
        data.method_10544(KEY_LAST_LOGIN_DAY, today);

        // The -1 default from getData makes the first join always roll; after that a roll happens
        // once per day, so rejoining keeps the day's picks and progress.
        if (data.method_10537(KEY_BOSS_EPOCH_DAY) != today) {
            rollBosses(player, data, today);
        }
        if (data.method_10537(KEY_TASK_EPOCH_DAY) != today) {
            rollTasks(player, data, today);
        }
            
        saveData(player, data);
        // Runs after the save, using the streak value just stored.
        StatsRegistry.updateBestLoginStreak(player, data.method_10550(KEY_STREAK));
        DailiesNetworkHandler.syncToClient(player);

        // The reminder is sent on each join until the tribute is claimed, unless the config turns
        // it off.
        if (!data.method_10577(KEY_TRIBUTE_CLAIMED) && (cfg == null || cfg.notifyTributeOnJoin)) {
            player.method_7353(class_2561.method_43470("§6§lDaily Tribute available! §r§7Check the §eChallenge Tab§7 in your player profile to claim your reward."), false);
        }
    }

    /** Nothing to flush; each save writes immediately. */
    public static void onPlayerLeave(class_3222 player) { }

    // ── Daily Refresh Check ───────────────────────────────────────────────────

    /**
     * Refreshes boss and task assignments when the epoch day changes,
     * without requiring the player to log out and back in.
     */
    public static void checkDailyRefresh(class_3222 player) {
        long today = DailyTaskSelector.currentEpochDay();
        class_2487 data = getData(player);
        boolean changed = false;

        if (data.method_10537(KEY_BOSS_EPOCH_DAY) != today) {
            rollBosses(player, data, today);
            changed = true;
        }

        if (data.method_10537(KEY_TASK_EPOCH_DAY) != today) {
            rollTasks(player, data, today);
            changed = true;
        }

        // If the daily tribute day rolled over, reset claim status
        long lastLogin = data.method_10537(KEY_LAST_LOGIN_DAY);
        // Moves the tribute forward by exactly one day no matter how many days passed. A player
        // still online from the day before extends the streak, as a login on this day would. A
        // last-login of 0 is skipped so that the first join is handled in onPlayerJoin.
        if (lastLogin != 0L && today > lastLogin) {
            if (today - lastLogin == 1) {
                data.method_10569(KEY_STREAK, data.method_10550(KEY_STREAK) + 1);
                StatsRegistry.updateBestLoginStreak(player, data.method_10550(KEY_STREAK));
            }
            data.method_10556(KEY_TRIBUTE_CLAIMED, false);
            data.method_10569(KEY_TRIBUTE_DAY, (data.method_10550(KEY_TRIBUTE_DAY) % getTributeCycle()) + 1);
            data.method_10544(KEY_LAST_LOGIN_DAY, today);
            changed = true;
        }

        // One message covers all three kinds of refresh and is sent only when at least one of them
        // changed the data.
        if (changed) {
            saveData(player, data);
            DailiesNetworkHandler.syncToClient(player);
            player.method_7353(class_2561.method_43470("§6§lYour daily challenges have refreshed! §r§7New bosses and tasks await."), false);
        }
    }

    // ── Bosses ────────────────────────────────────────────────────────────────

    public static List<DailyBossEntry> getTodaysBosses(class_3222 player) {
        // Decodes the stored list on each call; before the first roll the key is absent and the
        // result is empty.
        return decodeBosses(getData(player).method_10554(KEY_BOSSES, 10));
    }

    public static List<Boolean> getBossKills(class_3222 player) {
        // Parallel to getTodaysBosses: entry i tells whether boss i has been killed today.
        return decodeBooleanList(getData(player).method_10554(KEY_BOSS_KILLS, 1));
    }

    /** Returns true if this was the first kill for that boss. */
    public static boolean recordBossKill(class_3222 player, String entityId) {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        class_2487 data = getData(player);
        List<DailyBossEntry> bosses = decodeBosses(data.method_10554(KEY_BOSSES, 10));
        List<Boolean>        kills  = decodeBooleanList(data.method_10554(KEY_BOSS_KILLS, 1));

        for (int i = 0; i < bosses.size(); i++) {
            // Only the first matching entry not yet killed is marked, so one kill counts once; an
            // id already killed, or not on today's list, returns false with nothing saved.
            if (bosses.get(i).getEntityId().equals(entityId) && !kills.get(i)) {
                kills.set(i, true);

                // Grant rewards
                for (class_1799 reward : bosses.get(i).getRewards()) {
                    // Gives a copy of each reward so the stored template stack is never placed in
                    // the inventory itself.
                    player.method_31548().method_7398(reward.method_7972());
                }

                // Grant mod XP
                int xp = cfg != null ? cfg.bossCompletionXP : 500;
                PlayerLevelData.addXP(player, xp);

                player.method_7353(class_2561.method_43470(
                        "§a§lReaper Challenge Complete! §r§7You slew §e" +
                        bosses.get(i).getDisplayName() + "§7."), true);
                // Only the kill flags are written back; the boss list is unchanged by a kill.
                data.method_10566(KEY_BOSS_KILLS, encodeBooleanList(kills));
                saveData(player, data);
                StatsRegistry.recordBossCompletion(player);
                DailiesNetworkHandler.syncToClient(player);
                return true;
            }
        }
        return false;
    }

    // ── Tasks ─────────────────────────────────────────────────────────────────

    public static List<DailyTask> getTodaysTasks(class_3222 player) {
        return decodeTasks(getData(player).method_10554(KEY_TASKS, 10));
    }

    public static List<Integer> getTaskProgress(class_3222 player) {
        return decodeIntList(getData(player).method_10554(KEY_TASK_PROGRESS, 3));
    }

    public static List<Boolean> getTaskClaimed(class_3222 player) {
        return decodeBooleanList(getData(player).method_10554(KEY_TASK_CLAIMED, 1));
    }

    public static void incrementTaskProgress(class_3222 player,
                                              DailyTaskType type, String filterId, int amount) {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        class_2487 data = getData(player);
        List<DailyTask> tasks   = decodeTasks(data.method_10554(KEY_TASKS, 10));
        List<Integer>   progress = decodeIntList(data.method_10554(KEY_TASK_PROGRESS, 3));
        List<Boolean>   claimed  = decodeBooleanList(data.method_10554(KEY_TASK_CLAIMED, 1));
        int playerLevel = PlayerLevelData.getLevel(player);

        boolean changed = false;

        // Every matching task advances on the same event, so one action can count toward several
        // tasks of the same type.
        for (int i = 0; i < tasks.size(); i++) {
            DailyTask task = tasks.get(i);
            if (task.getType() != type) continue;
            // A task without a filter id accepts any filterId, including null; with a filter id,
            // the event's id must match it exactly.
            if (task.getFilterId() != null && !task.getFilterId().equals(filterId)) continue;

            // The target is computed from the player's current level on each call, so a level
            // change between events can move it; progress already at or above the target is
            // skipped.
            int target = task.getScaledTarget(playerLevel);
            int current = progress.get(i);
            if (current >= target) continue;

            // Progress is clamped at the target: current 8, amount 5, target 10 stores 10, not 13.
            int newVal = Math.min(current + amount, target);
            progress.set(i, newVal);
            changed = true;

            // Reaching the target grants rewards at once, with no separate claim step; the claimed
            // flag limits this to one grant per task per roll.
            if (newVal >= target && !claimed.get(i)) {
                claimed.set(i, true);

                // Calculate reward multiplier based on player level (if configured)
                boolean filterByLevel = cfg != null && cfg.filterRewardsByPlayerLevel;
                double multiplier = filterByLevel ? taskRewardMultiplier(playerLevel) : 1.0;

                for (class_1799 reward : task.getRewards()) {
                    class_1799 stack = reward.method_7972();
                    if (filterByLevel) {
                        // Scales each count and rounds: 4 at level 40 (x2.0) gives 8, 1 at level
                        // 25 (x1.5) rounds to 2; the floor of 1 keeps a reward from dropping to
                        // zero.
                        int scaled = Math.max(1, (int) Math.round(reward.method_7947() * multiplier));
                        stack.method_7939(scaled);
                    }
                    player.method_31548().method_7398(stack);
                }

                int xp = cfg != null ? cfg.taskCompletionXP : 200;
                PlayerLevelData.addXP(player, xp);
                StatsRegistry.recordTaskCompletion(player);

                player.method_7353(class_2561.method_43470(
                        "§a§lTask Complete! §r§7" + task.getType().getDisplayName() + " – rewards granted!"), true);
            }
        }

        // Saved only when some progress moved, so events that match no open task cause no write or
        // sync.
        if (changed) {
            data.method_10566(KEY_TASK_PROGRESS, encodeIntList(progress));
            data.method_10566(KEY_TASK_CLAIMED,  encodeBooleanList(claimed));
            saveData(player, data);
            DailiesNetworkHandler.syncToClient(player);
        }
    }

    /**
     * Steps by level: below 21 gives 1.0, 21 to 35 gives 1.5, 36 to 65 gives 2.0, and 66 and up
     * gives 3.0.
     */
    private static double taskRewardMultiplier(int level) {
        if (level >= 66) return 3.0;
        if (level >= 36) return 2.0;
        if (level >= 21) return 1.5;
        return 1.0;
    }

    // ── Streak & Tribute ──────────────────────────────────────────────────────

    public static int getLoginStreak(class_3222 player) {
        return getData(player).method_10550(KEY_STREAK);
    }

    public static boolean hasTributeClaimed(class_3222 player) {
        return getData(player).method_10577(KEY_TRIBUTE_CLAIMED);
    }

    public static int getTributeDay(class_3222 player) {
        int day = getData(player).method_10550(KEY_TRIBUTE_DAY);
        // A stored 0 or less is read as day 1, so the registry is never asked for a day below 1.
        return day < 1 ? 1 : day;
    }

    public static boolean claimTribute(class_3222 player) {
        class_2487 data = getData(player);
        // One claim per tribute day; the flag is cleared only by a day change on join or refresh,
        // or by a forced reroll with tribute set.
        if (data.method_10577(KEY_TRIBUTE_CLAIMED)) return false;

        int playerLevel = PlayerLevelData.getLevel(player);
        int tributeDay = getTributeDay(player);
        TributeReward reward =
                TributeRewardRegistry.getReward(tributeDay, playerLevel);

        for (class_1799 stack : reward.getItems()) {
            player.method_31548().method_7398(stack.method_7972());
        }

        // The flag is saved straight after the items are given, so a repeat call returns false.
        data.method_10556(KEY_TRIBUTE_CLAIMED, true);
        saveData(player, data);
        StatsRegistry.recordTributeClaim(player);
        DailiesNetworkHandler.syncToClient(player);

        player.method_7353(class_2561.method_43470(
                "§6§lDaily Tribute Claimed! §r§7Day §e" + tributeDay +
                "§7 – §d" + reward.getTitle()), true);
        return true;
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    private static void rollBosses(class_3222 player, class_2487 data, long epochDay) {
        // Passes the day itself as the seed, while forceReroll passes its mixed seed.
        rollBosses(player, data, epochDay, epochDay);
    }

    private static void rollBosses(class_3222 player, class_2487 data, long epochDay, long seed) {
        int playerLevel = PlayerLevelData.getLevel(player);
        List<DailyBossEntry> bosses = DailyBossSelector.selectBosses(player.method_5667(), playerLevel, seed);
        List<Boolean> kills = new ArrayList<>();
        // One kill flag per selected boss, all false, so index i of the kill list matches boss i.
        for (int i = 0; i < bosses.size(); i++) kills.add(false);

        class_2499 bossNbt = new class_2499();
        for (DailyBossEntry b : bosses) bossNbt.add(b.toNbt());
        data.method_10566(KEY_BOSSES, bossNbt);
        data.method_10566(KEY_BOSS_KILLS, encodeBooleanList(kills));
        // Storing the day marks the roll as done for that day; the epoch-day checks in
        // onPlayerJoin and checkDailyRefresh compare against it.
        data.method_10544(KEY_BOSS_EPOCH_DAY, epochDay);
    }

    private static void rollTasks(class_3222 player, class_2487 data, long epochDay) {
        rollTasks(player, data, epochDay, epochDay);
    }

    private static void rollTasks(class_3222 player, class_2487 data, long epochDay, long seed) {
        int playerLevel = PlayerLevelData.getLevel(player);
        List<DailyTask> tasks = DailyTaskSelector.selectTasks(
                player.method_5667(), playerLevel, seed);
        List<Integer> progress = new ArrayList<>();
        List<Boolean> claimed  = new ArrayList<>();
        // Progress starts at 0 and claimed at false for each task, keeping the three lists the
        // same length.
        for (int i = 0; i < tasks.size(); i++) {
            progress.add(0);
            claimed.add(false);
        }
        class_2499 taskNbt = new class_2499();
        for (DailyTask t : tasks) taskNbt.add(t.toNbt());
        data.method_10566(KEY_TASKS, taskNbt);
        data.method_10566(KEY_TASK_PROGRESS, encodeIntList(progress));
        data.method_10566(KEY_TASK_CLAIMED,  encodeBooleanList(claimed));
        // Marks the tasks as rolled for this day; progress on the old tasks is replaced, not
        // carried over.
        data.method_10544(KEY_TASK_EPOCH_DAY, epochDay);
    }

    /**
     * Cycle length for the tribute day; 7 when no config is loaded.
     */
    private static int getTributeCycle() { return DailiesConfig.INSTANCE != null ? DailiesConfig.INSTANCE.tributeCycleDays : 7; }

    private static List<DailyBossEntry> decodeBosses(class_2499 list) {
        List<DailyBossEntry> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) result.add(DailyBossEntry.fromNbt(list.method_10602(i)));
        return result;
    }

    private static List<DailyTask> decodeTasks(class_2499 list) {
        List<DailyTask> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) result.add(DailyTask.fromNbt(list.method_10602(i)));
        return result;
    }

    private static List<Boolean> decodeBooleanList(class_2499 list) {
        List<Boolean> result = new ArrayList<>(list.size());
        // An element that is not a byte tag reads as false; a byte tag reads as true when it is
        // non-zero.
        for (int i = 0; i < list.size(); i++) result.add(list.method_10534(i) instanceof class_2481 b && b.method_10698() != 0);
        return result;
    }

    private static class_2499 encodeBooleanList(List<Boolean> list) {
        class_2499 nbt = new class_2499();
        // Writes each flag as a byte tag, the form decodeBooleanList expects.
        for (boolean b : list) nbt.add(class_2481.method_23234(b));
        return nbt;
    }

    private static List<Integer> decodeIntList(class_2499 list) {
        List<Integer> result = new ArrayList<>(list.size());
        // Reads each element as an int, matching the int tags encodeIntList writes.
        for (int i = 0; i < list.size(); i++) result.add(list.method_10600(i));
        return result;
    }

    private static class_2499 encodeIntList(List<Integer> list) {
        class_2499 nbt = new class_2499();
        for (int v : list) nbt.add(class_2497.method_23247(v));
        return nbt;
    }

    private static class_2487 getRoot(class_3222 player) {
        try {
            // The helper class and method are looked up by name on every call; any failure,
            // including the library being absent, is logged and falls through to the fallback
            // compound below.
            Class<?> dataHelperClass = Class.forName("com.faux.customentitydata.api.CustomDataHelper");
            Method get = dataHelperClass.getMethod("getPersistentData", class_3222.class);
            Object data = get.invoke(null, player);
            if (data instanceof class_2487 root) {
                // Adds an empty 'dailies' compound when it is missing, so getData always finds
                // one.
                if (!root.method_10545(ROOT_KEY)) root.method_10566(ROOT_KEY, new class_2487());
                return root;
            }
        } catch (Exception e) {
            Dailies.LOGGER.error("[{}] CustomEntityData reflection failed for {}", Dailies.MOD_NAME, player.method_5477().getString(), e);
        }
        
        // Return a dummy compound to avoid breaking mechanics if no persistent data was obtained
        class_2487 dummy = new class_2487();
        dummy.method_10566(ROOT_KEY, new class_2487());
        return dummy;
    }

    private static void saveRoot(class_3222 player, class_2487 root) {
        try {
            Class<?> dataHelperClass = Class.forName("com.faux.customentitydata.api.CustomDataHelper");
            Method set = dataHelperClass.getMethod("setPersistentData", class_3222.class, class_2487.class);
            // Hands the whole root back, including any keys outside 'dailies'.
            set.invoke(null, player, root);
        } catch (Exception ignored) {}
    }

    public static class_2487 getData(class_3222 player) {
        class_2487 root = getRoot(player);
        // Missing keys get defaults: last login 0 means no join yet, and epoch day -1 never equals
        // a real day, which forces the first roll.
        class_2487 data = root.method_10562(ROOT_KEY);
        if (!data.method_10545(KEY_STREAK))          data.method_10569(KEY_STREAK, 0);
        if (!data.method_10545(KEY_TRIBUTE_DAY))     data.method_10569(KEY_TRIBUTE_DAY, 1);
        if (!data.method_10545(KEY_LAST_LOGIN_DAY))  data.method_10544(KEY_LAST_LOGIN_DAY, 0L);
        if (!data.method_10545(KEY_TRIBUTE_CLAIMED)) data.method_10556(KEY_TRIBUTE_CLAIMED, false);
        if (!data.method_10545(KEY_BOSS_EPOCH_DAY))  data.method_10544(KEY_BOSS_EPOCH_DAY, -1L);
        if (!data.method_10545(KEY_TASK_EPOCH_DAY))  data.method_10544(KEY_TASK_EPOCH_DAY, -1L);
        return data;
    }

    private static void saveData(class_3222 player, class_2487 data) {
        class_2487 root = getRoot(player);
        // Fetches the root again and puts the edited compound under the key before handing it
        // back, so other keys in the root are kept.
        root.method_10566(ROOT_KEY, data);
        saveRoot(player, root);
    }
}
