/*
 * Carries dailies data between server and client over three channels. The client sends empty
 * packets asking the server to claim the tribute or open the tribute GUI, and the server handles
 * both on its main thread. syncToClient gathers the player's streak, tribute, boss and task state
 * into a DailyDataPayload and sends it on SYNC_CHANNEL. The client decodes it, stores it in
 * clientCache and passes it to an open TributeScreen.
 */
package net.elrano.dailies.network;

import java.util.List;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.tribute.TributeReward;
import net.elrano.dailies.data.PlayerDailyData;
import net.elrano.dailies.registry.TributeRewardRegistry;
import net.elrano.dailies.screen.DailiesScreenHandler;
import net.elrano.dailies.screen.TributeScreen;
import net.elrano.resurgencecore.data.server.PlayerLevelData;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class DailiesNetworkHandler {

    public static final class_2960 SYNC_CHANNEL =
            new class_2960("dailies", "sync");

    public static final class_2960 CLAIM_TRIBUTE_CHANNEL =
            new class_2960("dailies", "claim_tribute");

    public static final class_2960 OPEN_GUI_CHANNEL =
            new class_2960("dailies", "open_gui");

    private DailiesNetworkHandler() {}

    public static void init() {

        ServerPlayNetworking.registerGlobalReceiver(CLAIM_TRIBUTE_CHANNEL,
                (server, player, handler, buf, responseSender) -> {
                    // Fabric runs packet receivers off the server thread, so the claim is
                    // scheduled through server.execute before player data is touched.
                    server.execute(() -> {
                        boolean success = PlayerDailyData.claimTribute(player);
                        if (!success) {
                            // Any false result from claimTribute is reported to the player as an
                            // already claimed tribute.
                            player.method_7353(class_2561.method_43470("§cYou have already claimed today's tribute."), true);
                        }
                    });
                });

        ServerPlayNetworking.registerGlobalReceiver(OPEN_GUI_CHANNEL,
                (server, player, handler, buf, responseSender) -> {
                    server.execute(() -> openDailiesGui(player));
                });
    }

    @Environment(EnvType.CLIENT)
    public static void initClient() {
        ClientPlayNetworking.registerGlobalReceiver(SYNC_CHANNEL,
                (client, handler, buf, responseSender) -> {
                    // The buffer is decoded before client.execute because Fabric may release it
                    // once the handler returns. Only the cache update and the screen call move to
                    // the client thread.
                    DailyDataPayload payload = DailyDataPayload.decode(buf);
                    client.execute(() -> {
                        clientCache = payload;
                        // An open TributeScreen gets the new data at once; otherwise the payload
                        // just waits in clientCache.
                        if (client.field_1755 instanceof TributeScreen screen) {
                            screen.onDataReceived(payload);
                        }
                    });
                });
    }

    public static void syncToClient(class_3222 player) {
        int playerLevel = PlayerLevelData.getLevel(player);
        // Falls back to a 7-day cycle when the config has not been loaded.
        int cycleDays = DailiesConfig.INSTANCE != null
                ? DailiesConfig.INSTANCE.tributeCycleDays : 7;

        DailyDataPayload payload = new DailyDataPayload(
                PlayerDailyData.getLoginStreak(player),
                PlayerDailyData.getTributeDay(player),
                PlayerDailyData.hasTributeClaimed(player),
                PlayerDailyData.getTodaysBosses(player),
                PlayerDailyData.getBossKills(player),
                PlayerDailyData.getTodaysTasks(player),
                PlayerDailyData.getTaskProgress(player),
                PlayerDailyData.getTaskClaimed(player),
                playerLevel,
                cycleDays
        );

        class_2540 buf = PacketByteBufs.create();
        payload.encode(buf);
        ServerPlayNetworking.send(player, SYNC_CHANNEL, buf);
    }

    /**
     * Tribute day, claimed flag and the reward cycle for the player's level are read once here.
     * This way the server-side handler and the opening data sent to the client describe the same
     * snapshot.
     */
    private static void openDailiesGui(class_3222 player) {
        int playerLevel = PlayerLevelData.getLevel(player);
        int tributeDay  = PlayerDailyData.getTributeDay(player);
        boolean claimed = PlayerDailyData.hasTributeClaimed(player);
        List<TributeReward> cycle =
                TributeRewardRegistry.getCycle(playerLevel);

        player.method_17355(new ExtendedScreenHandlerFactory() {
            @Override
            public class_1703 createMenu(int syncId, class_1661 playerInv, class_1657 p) {
                return new DailiesScreenHandler(syncId, playerInv, null, cycle, tributeDay, claimed);
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Daily Tribute");
            }

            @Override
            public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                // The write order is day, claimed flag, reward count, then one NBT compound per
                // reward, and the client side must read it back in that order.
                buf.writeInt(tributeDay);
                buf.writeBoolean(claimed);
                buf.writeInt(cycle.size());
                for (TributeReward reward : cycle) {
                    buf.method_10794(reward.toNbt());
                }
            }
        });
    }

    @Environment(EnvType.CLIENT)
    private static volatile DailyDataPayload clientCache;

    @Environment(EnvType.CLIENT)
    public static DailyDataPayload getClientCache() { return clientCache; }

    @Environment(EnvType.CLIENT)
    public static void sendClaimTribute() {
        // The request carries no data; the server identifies the player from the connection.
        ClientPlayNetworking.send(CLAIM_TRIBUTE_CHANNEL, PacketByteBufs.empty());
    }

    @Environment(EnvType.CLIENT)
    public static void sendOpenGui() {
        ClientPlayNetworking.send(OPEN_GUI_CHANNEL, PacketByteBufs.empty());
    }
}
