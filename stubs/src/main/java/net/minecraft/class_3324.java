// Stand-in for Minecraft's PlayerManager (class_3324): the online players and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }

    public class_3222 getPlayer(String name) {
        // Names match exactly here, while Minecraft's PlayerManager compares them ignoring case.
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    public boolean isOperator(String name) { return ops.contains(name); }

    public void addToOperators(String name) { ops.add(name); }

    /** A player connects; its play-ready event fires once it is in the list. */
    public class_3222 connect(String name, class_310 client) {
        class_3222 player = new class_3222(server, name);
        player.client = client;
        if (client != null) client.joinAs(player);
        players.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler,
                (channel, buf) -> ServerPlayNetworking.send(player, channel, buf), server);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, server);
        players.remove(player);
        if (player.client != null) player.client.leave();
    }
}
