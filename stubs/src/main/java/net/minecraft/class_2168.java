// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, a player or the
// console, with a permission level; feedback and errors go back to them.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public MinecraftServer getServer() { return server; }

    public boolean method_43737() { return player != null; }

    public class_3222 method_44023() { return player; }

    @Override public boolean method_9259(int level) { return this.level >= level; }

    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcastToOps) { show(feedback.get()); }

    public void method_9213(class_2561 message) { show(class_2561.method_43470("§c").method_10852(message)); }

    private void show(class_2561 text) {
        if (player != null) player.method_7353(text, false);
        else server.out.accept("[console] " + class_2561.strip(text.getString()));
    }
}
