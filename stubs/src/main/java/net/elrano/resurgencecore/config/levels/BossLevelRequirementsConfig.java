// Stand-in for Resurgence Core's BossLevelRequirementsConfig: the level each boss needs, with the
// vanilla bosses and one boss with a negative requirement (never offered).
package net.elrano.resurgencecore.config.levels;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class BossLevelRequirementsConfig {
    public static BossLevelRequirementsConfig INSTANCE = new BossLevelRequirementsConfig();

    private final Map<String, Integer> requirements = new LinkedHashMap<>();

    public BossLevelRequirementsConfig() {
        requirements.put("minecraft:elder_guardian", 10);
        requirements.put("minecraft:wither", 30);
        requirements.put("minecraft:ender_dragon", 50);
        requirements.put("minecraft:warden", 70);
        requirements.put("minecraft:giant", -1);
    }

    public Collection<String> getAllBossIds() { return requirements.keySet(); }

    public int getRequiredLevel(String bossId) { return requirements.getOrDefault(bossId, -1); }
}
