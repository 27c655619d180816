// Stand-in for CustomEntityData's CustomDataHelper: each player's persistent compound, live, kept by
// UUID while the server runs.
package com.faux.customentitydata.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class CustomDataHelper {
    private static final Map<UUID, class_2487> DATA = new HashMap<>();

    private CustomDataHelper() {}

    public static class_2487 getPersistentData(class_3222 player) {
        return DATA.computeIfAbsent(player.method_5667(), id -> new class_2487());
    }

    public static void setPersistentData(class_3222 player, class_2487 data) {
        DATA.put(player.method_5667(), data);
    }
}
