/*
 * Counts boss kills toward daily tasks. After any kill where the killer is a class_3222 and the
 * victim a class_1309, the victim's id string goes to PlayerDailyData.recordBossKill. Only when
 * that returns true is KILL_BOSSES progress raised by one for that id.
 */
package net.elrano.dailies.event;

import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.data.PlayerDailyData;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class DailyBossEventHandler {

    private static boolean initialized = false;

    private DailyBossEventHandler() {}

    public static void init() {
        // Set on the first call so that later calls return without registering a second kill
        // listener.
        if (initialized) return;
        initialized = true;

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed) -> {
            if (!(killer instanceof class_3222 player)) return;
            if (!(killed instanceof class_1309)) return;

            class_2960 entityId = class_7923.field_41177.method_10221(killed.method_5864());
            String idString = entityId.toString();

            boolean counted = PlayerDailyData.recordBossKill(player, idString);
            if (counted) {
                PlayerDailyData.incrementTaskProgress(player, DailyTaskType.KILL_BOSSES, idString, 1);
            }
        });
    }
}
