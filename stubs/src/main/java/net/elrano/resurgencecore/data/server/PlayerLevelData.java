// Stand-in for Resurgence Core's PlayerLevelData: each player's XP, and the level it gives
// (level 1 for a new player, one more for every 100 XP).
package net.elrano.resurgencecore.data.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_3222;

public final class PlayerLevelData {
    private static final Map<UUID, Integer> XP = new HashMap<>();

    private PlayerLevelData() {}

    public static int getLevel(class_3222 player) {
        return 1 + XP.getOrDefault(player.method_5667(), 0) / 100;
    }

    public static void addXP(class_3222 player, int xp) {
        XP.merge(player.method_5667(), xp, Integer::sum);
    }
}
