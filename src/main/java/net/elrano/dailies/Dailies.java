/*
 * Server-side initializer that wires up the dailies mod when it loads. It registers the tribute
 * screen handler type, loads the config and then the datapack content, and registers stats,
 * networking, the boss and task event handlers and the /dailies command. Player joins reach
 * PlayerDailyData.onPlayerJoin through two nested server.execute calls, so the call is queued
 * twice on the server rather than run inside the connection callback. Leaves go to onPlayerLeave,
 * and a tick hook asks PlayerDailyData to check each online player for a daily refresh.
 */
package net.elrano.dailies;

import net.elrano.dailies.command.DailiesCommand;
import net.elrano.dailies.config.ConfigLoader;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.event.DailyBossEventHandler;
import net.elrano.dailies.event.DailyTaskEventHandler;
import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.registry.StatsRegistry;
import net.elrano.dailies.screen.DailiesScreenHandler;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Dailies implements ModInitializer {

    public static final String MOD_ID   = "dailies";
    public static final String MOD_NAME = "Dailies";
    public static final Logger LOGGER   = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[{}] Module found: {}", "Resurgence Core", MOD_NAME);
        LOGGER.info("[{}] Initializing...", MOD_NAME);

        // Register the screen handler type
        DailiesScreenHandler.init();

        // Load configs, then the datapack
        ConfigLoader.init();
        ConfigLoader.initDatapack(true);

        // Stats registry
        StatsRegistry.register();

        // Networking
        DailiesNetworkHandler.init();

        // Event handlers
        DailyBossEventHandler.init();
        DailyTaskEventHandler.init();

        // /dailies command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) ->
                DailiesCommand.register(dispatcher));

        // ── Player join / leave ───────────────────────────────────────────────

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                server.execute(() ->
                        server.execute(() ->
                                PlayerDailyData.onPlayerJoin(handler.method_32311()))));

        // Unlike the join handler, this calls onPlayerLeave directly inside the event callback,
        // without queueing it on the server.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                PlayerDailyData.onPlayerLeave(handler.method_32311()));

        // ── Periodic daily refresh check (every 1200 ticks) ───────────────────

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Lets the rest of the hook run once every 1200 ticks, which is about a minute at the
            // standard 20 ticks per second. For example, tick 2400 passes the check and tick 2401
            // returns early.
            if (server.method_3780() % 1200 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                PlayerDailyData.checkDailyRefresh(player);
            }
        });

        LOGGER.info("[{}] Initialized successfully!", MOD_NAME);
        LOGGER.info("[{}] Module loaded: {}", "Resurgence Core", MOD_NAME);
    }
}
