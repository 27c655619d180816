// Stand-in for the Minecraft server: a task queue run between and on ticks, the tick counter, the
// players, the command manager and data-pack reloads.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_3218 overworld = new class_3218();
    private final class_2170 commandManager;
    private int ticks;
    /** Where what players and the console are shown goes. */
    public Consumer<String> out = System.out::println;

    /** Starting the server builds its command tree, which fires the command registration callback. */
    public MinecraftServer() { commandManager = new class_2170(this); }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks, and those they queue, until none is left; true when any ran. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    public void tick() {
        ticks++;
        runTasks();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public int method_3780() { return ticks; }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 getOverworld() { return overworld; }

    public class_2170 getCommandManager() { return commandManager; }

    public class_2168 getCommandSource() { return new class_2168(this, null, 4); }

    public void reloadResources() {
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, null, true);
    }
}
