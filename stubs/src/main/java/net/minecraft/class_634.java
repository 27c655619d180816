// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection, which here
// leads straight to its player on the in-process server.
package net.minecraft;

public class class_634 {
    private final class_3222 serverPlayer;

    public class_634(class_3222 serverPlayer) { this.serverPlayer = serverPlayer; }

    public class_3222 getServerPlayer() { return serverPlayer; }
}
