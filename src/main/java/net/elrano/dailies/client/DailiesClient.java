/*
 * Client-side initializer that binds the tribute screen handler type to TributeScreen, so a
 * tribute handler opened by the server shows that screen. It then registers the client packet
 * receivers and the keybind that asks the server to open it.
 */
package net.elrano.dailies.client;

import net.elrano.dailies.network.DailiesNetworkHandler;
import net.elrano.dailies.screen.DailiesScreenHandler;
import net.elrano.dailies.screen.TributeScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class DailiesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register the TributeScreen for our screen handler type.
        class_3929.method_17542(DailiesScreenHandler.TRIBUTE_SCREEN_TYPE, TributeScreen::new);

        // Client-side packet receivers
        DailiesNetworkHandler.initClient();

        // Keybinds
        DailiesKeybinds.init();
    }
}
