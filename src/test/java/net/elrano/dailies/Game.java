package net.elrano.dailies;

import java.util.ArrayList;
import java.util.List;

import com.faux.customentitydata.api.CustomDataHelper;
import example.ExampleHost;
import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskSelector;
import net.elrano.resurgencecore.data.server.PlayerLevelData;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

/**
 * The mod started once for every test, as the game starts it: through the example host, which calls
 * the entrypoints from fabric.mod.json and turns typed lines into the game's events.
 */
final class Game {
    static final List<String> OUT = new ArrayList<>();
    static final ExampleHost HOST = start();
    private static int players;

    private Game() {}

    private static ExampleHost start() {
        try {
            return new ExampleHost(OUT::add);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void run(String... lines) {
        for (String line : lines) HOST.run(line);
    }

    /** A new player at that level joins; with onClient, the client plays it. */
    static class_3222 join(int level, boolean onClient) {
        if (onClient && HOST.client.field_1724 != null) run("leave " + HOST.client.field_1724.method_5477().getString());
        String name = "P" + ++players;
        PlayerLevelData.addXP(new class_3222(HOST.server, name), (level - 1) * 100);
        run("join " + name);
        return HOST.server.method_3760().getPlayer(name);
    }

    static class_3222 join() { return join(1, false); }

    /** Lines typed as that player. */
    static void as(class_3222 player, String... lines) {
        run("as " + player.method_5477().getString());
        run(lines);
    }

    static class_3222 op(class_3222 player) {
        run("op " + player.method_5477().getString());
        return player;
    }

    static class_2487 data(class_3222 player) {
        return CustomDataHelper.getPersistentData(player).method_10562("dailies");
    }

    static long today() { return DailyTaskSelector.currentEpochDay(); }

    static String lastMessage(class_3222 player) { return player.messages.get(player.messages.size() - 1); }

    /** Puts these tasks on the player's board, with no progress. */
    static void setTasks(class_3222 player, DailyTask... tasks) {
        class_2499 list = new class_2499(), progress = new class_2499(), claimed = new class_2499();
        for (DailyTask task : tasks) {
            list.add(task.toNbt());
            progress.add(class_2497.method_23247(0));
            claimed.add(class_2481.method_23234(false));
        }
        data(player).method_10566("tasks", list);
        data(player).method_10566("task_progress", progress);
        data(player).method_10566("task_claimed", claimed);
    }

    /** Runs server ticks up to the next multiple of n. */
    static void tickTo(int n) {
        run("tick " + (n - HOST.server.method_3780() % n));
    }

    static void resetConfig() { DailiesConfig.INSTANCE = new DailiesConfig(); }
}
