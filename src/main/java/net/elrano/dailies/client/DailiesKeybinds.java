package net.elrano.dailies.client;

import net.elrano.dailies.network.DailiesNetworkHandler;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Registers and handles the "Open Tribute" keybind.
 *
 * Sends a request to the server each time it is pressed.
 */
@Environment(EnvType.CLIENT)
public final class DailiesKeybinds {

    public static final String CATEGORY = "key.categories.dailies";
    public static       class_304 OPEN_TRIBUTE;

    private DailiesKeybinds() {}

    public static void init() {
        OPEN_TRIBUTE = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.dailies.open_tribute",      // translation key
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_LEFT_BRACKET,      // default key
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses are not handled while field_1724 is null, and no request is sent then.
            if (client.field_1724 == null) return;
            // This is a while, not an if, so every press counted since the last tick sends its own
            // request instead of being merged into one.
            while (OPEN_TRIBUTE.method_1436()) {
                // Request the server to open the tribute screen.
                DailiesNetworkHandler.sendOpenGui();
            }
        });
    }
}
