/*
 * Turns server events into daily task progress through PlayerDailyData.incrementTaskProgress.
 * Listeners for kills of a class_1308, for block breaks and for a once-per-second position sample
 * feed KILL_MOBS, MINE_BLOCKS and TRAVEL_DISTANCE. The public onCraft, onFish and similar hooks
 * let other code report events that have no listener here. Travel relies on the shared
 * lastPositions map, and the cleanup listeners clear entries so that a jump in position is not
 * counted as movement.
 */
package net.elrano.dailies.event;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.elrano.dailies.daily.task.DailyTaskType;
import net.elrano.dailies.data.PlayerDailyData;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class DailyTaskEventHandler {

    /**
     * Set by the first init call, so later calls register no listener a second time.
     */
    private static boolean initialized = false;
    /**
     * Holds the last sampled block position per player UUID. Entries are removed on disconnect,
     * world change and respawn.
     */
    private static final Map<UUID, class_2338> lastPositions = new ConcurrentHashMap<>();

    private DailyTaskEventHandler() {}

    public static void init() {
        if (initialized) return;
        initialized = true;
        registerMobKillTracking();
        registerBlockBreakTracking();
        registerTravelTracking();
        registerCleanup();
    }

    private static void registerMobKillTracking() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed) -> {
            if (!(killer instanceof class_3222 player)) return;
            if (!(killed instanceof class_1308 mob)) return;
            // The mob's id string is passed as the filter value for KILL_MOBS, and each kill adds
            // exactly one.
            class_2960 id = class_7923.field_41177.method_10221(mob.method_5864());
            PlayerDailyData.incrementTaskProgress(
                    player, DailyTaskType.KILL_MOBS, id.toString(), 1);
        });
    }

    private static void registerBlockBreakTracking() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 serverPlayer)) return;
            class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
            PlayerDailyData.incrementTaskProgress(
                    serverPlayer, DailyTaskType.MINE_BLOCKS, blockId.toString(), 1);
        });
    }

    private static void registerTravelTracking() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Sample positions once per second
            if (server.method_3780() % 20 != 0) return;
            // Each player's current block position is compared with the previous sample. A player
            // with no stored sample, after a join, world change or respawn, only gets one stored
            // this time.
            for (class_3222 player : server.method_3760().method_14571()) {
                class_2338 current = player.method_24515();
                class_2338 last = lastPositions.get(player.method_5667());
                if (last != null) {
                    int dx = current.method_10263() - last.method_10263();
                    int dz = current.method_10260() - last.method_10260();
                    int dy = current.method_10264() - last.method_10264();
                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    int blocks = (int) dist;
                    if (blocks > 0) {
                        PlayerDailyData.incrementTaskProgress(
                                player, DailyTaskType.TRAVEL_DISTANCE, null, blocks);
                    }
                }
                // The position is stored even when nothing was counted, so the next sample
                // measures from here.
                lastPositions.put(player.method_5667(), current);
            }
        });
    }

    /**
     * These hooks are called from outside this class. Each forwards to incrementTaskProgress with
     * its task type, using resultId as the filter for crafting and null as the filter for the
     * others.
     */
    public static void onCraft(class_3222 player, String resultId, int count) {
        PlayerDailyData.incrementTaskProgress(player, DailyTaskType.CRAFT_ITEMS, resultId, count);
    }

    public static void onFish(class_3222 player, int count) {
        PlayerDailyData.incrementTaskProgress(player, DailyTaskType.FISH_ITEMS, null, count);
    }

    public static void onBreedAnimal(class_3222 player) {
        PlayerDailyData.incrementTaskProgress(player, DailyTaskType.BREED_ANIMALS, null, 1);
    }

    public static void onVillagerTrade(class_3222 player) {
        PlayerDailyData.incrementTaskProgress(player, DailyTaskType.TRADE_VILLAGER, null, 1);
    }

    public static void onEnchant(class_3222 player) {
        PlayerDailyData.incrementTaskProgress(player, DailyTaskType.USE_ENCHANT_TABLE, null, 1);
    }

    public static void onBrew(class_3222 player) {
        PlayerDailyData.incrementTaskProgress(player, DailyTaskType.BREW_POTIONS, null, 1);
    }

    private static void registerCleanup() {
        // Removing the entry on disconnect keeps the map from holding players who left and makes a
        // rejoin start without a previous sample.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            lastPositions.remove(handler.method_32311().method_5667());
        });
        // A portal or a respawn moves the player without travelling, so the next sample only
        // records the new position, as after a join.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                lastPositions.remove(player.method_5667()));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                lastPositions.remove(newPlayer.method_5667()));
    }
}
