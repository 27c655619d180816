/*
 * Declares four custom statistic ids under the "resurgence-core" namespace, registering each as
 * the class initializes, and offers helpers that update them for a server player. Three helpers
 * raise a counter by one per call, while the login-streak stat is raised only when a new streak
 * beats the stored best. Calling the empty register() only forces the class to initialize and so
 * runs these registrations.
 */
package net.elrano.dailies.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

public class StatsRegistry {

    /** Total bosses defeated by this player. */
    public static final class_2960 DAILY_BOSS_COMPLETION = stat("daily_boss_completion");

    /** Total tasks completed by this player. */
    public static final class_2960 DAILY_TASK_COMPLETIONS = stat("daily_task_completions");

    /** Total tribute days claimed by this player. */
    public static final class_2960 DAILY_TRIBUTE_CLAIMS = stat("daily_tribute_claims");

    /** Best consecutive login streak recorded. */
    public static final class_2960 DAILY_BEST_LOGIN_STREAK = stat("daily_best_login_streak");

    public static void register() {

    }
    public static void recordBossCompletion(class_3222 player) {
        player.method_7281(DAILY_BOSS_COMPLETION);
    }

    public static void recordTaskCompletion(class_3222 player) {
        player.method_7281(DAILY_TASK_COMPLETIONS);
    }

    public static void recordTributeClaim(class_3222 player) {
        player.method_7281(DAILY_TRIBUTE_CLAIMS);
    }

    /**
     * Adds the difference rather than setting a value, so the stored value ends equal to the new
     * streak. Example: stored best 5, current streak 8, so 3 is added and the stat reads 8; a
     * streak of 5 or less leaves it unchanged.
     */
    public static void updateBestLoginStreak(class_3222 player, int currentStreak) {
        class_3445<class_2960> stat = class_3468.field_15419.method_14956(DAILY_BEST_LOGIN_STREAK);
        int best = player.method_14248().method_15025(stat);
        if (currentStreak > best) {
            player.method_7342(stat, currentStreak - best);
        }
    }

    /**
     * Registers the bare path as the key with the full namespaced id as the value, then fetches
     * the id from the custom stat type so its stat object exists before any helper looks it up.
     */
    private static class_2960 stat(String path) {
        class_2960 id = new class_2960("resurgence-core", path);
        class_2378.method_10226(class_7923.field_41183, path, id);
        class_3468.field_15419.method_14956(id);
        return id;
    }
}
