// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with its
// statistics, its messages and, when it plays on the client, that client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 networkHandler = new class_3244(this);
    private final class_3442 statHandler = new class_3442();
    /** Every chat and action-bar message this player was shown, in order. */
    public final List<String> messages = new ArrayList<>();
    /** The client that plays this player, or null. */
    public class_310 client;
    public class_1703 currentScreenHandler;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, String name) {
        super(name);
        this.server = server;
    }

    public class_3442 method_14248() { return statHandler; }

    @Override public void method_7342(class_3445<?> stat, int amount) { statHandler.increaseStat(stat, amount); }

    @Override public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
        server.out.accept("[" + method_5477().getString() + (overlay ? " action bar] " : "] ") + class_2561.strip(message.getString()));
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, this, server.method_3760().isOperator(method_5477().getString()) ? 4 : 0);
    }

    /** Builds the server-side menu; for an extended factory its opening data goes to the client, which opens the screen. */
    @Override public OptionalInt method_17355(class_3908 factory) {
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        currentScreenHandler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (client != null && factory instanceof ExtendedScreenHandlerFactory extended) {
            class_2540 buf = PacketByteBufs.create();
            extended.writeScreenOpeningData(this, buf);
            client.openHandledScreen(currentScreenHandler.getType(), screenHandlerSyncId, factory.method_5476(), buf);
        }
        return OptionalInt.of(screenHandlerSyncId);
    }
}
