package net.elrano.dailies.daily.boss;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.elrano.resurgencecore.item.ClientItems;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Lightweight, NBT-serializable record of one boss selected for a player's
 * daily rotation. Created by {@link DailyBossSelector} with full reward stacks.
 */
public final class DailyBossEntry {

    /** Full entity-type resource location, e.g. {@code "minecraft:ender_dragon"}. */
    private final String           entityId;
    /** Player level required to see this boss (as stored in BossLevelRequirementsConfig). */
    private final int              requiredLevel;
    /** Daily reward items. */
    private final List<class_1799>  rewards;

    /**
     * The rewards are copied into a read-only list, so later changes to the caller's list do not
     * reach this entry.
     */
    public DailyBossEntry(String entityId, int requiredLevel, List<class_1799> rewards) {
        this.entityId      = entityId;
        this.requiredLevel = requiredLevel;
        this.rewards       = Collections.unmodifiableList(new ArrayList<>(rewards));
    }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public String getEntityId()       { return entityId; }
    public int    getRequiredLevel()  { return requiredLevel; }
    public List<class_1799> getRewards() { return rewards; }

    /**
     * Returns a display-friendly name by looking up the entity type in the
     * built-in registry, or falling back to a title-cased version of the
     * ID path segment (e.g. {@code "ender_dragon"} → {@code "Ender Dragon"}).
     */
    public String getDisplayName() {
        // Try resolving via the game registry.
        try {
            // Any exception during the registry lookup is swallowed, and the path-based name below
            // is used instead.
            Optional<class_1299<?>> typeOpt = class_7923.field_41177.method_17966(new class_2960(entityId));
            if (typeOpt.isPresent()) {
                return typeOpt.get().method_5897().getString();
            }
        } catch (Exception ignored) {}

        // Path fallback: "ender_dragon" → "Ender Dragon"
        String path = entityId.contains(":") ? entityId.substring(entityId.indexOf(':') + 1) : entityId;
        // Empty segments from doubled or trailing underscores are dropped, and the rest are joined
        // by single spaces. For example, "mymod:frost__giant" becomes "Frost Giant". Only the
        // first letter of each segment changes.
        return Arrays.stream(path.split("_"))
                .filter(s -> !s.isEmpty())
                .map(s -> Character.toUpperCase(s.charAt(0)) + s.substring(1))
                .reduce("", (a, b) -> a.isEmpty() ? b : a + " " + b);
    }

    /**
     * Build a display stack for this entry (the boss icon).
     * Delegated to {@link ClientItems} in resurgence-core.
     */
    public class_1799 createIconStack() {
        return ClientItems.createBossIcon(entityId);
    }

    // ── NBT serialisation ────────────────────────────────────────────────────

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        // These key names must match the ones fromNbt reads. Renaming one loses that value for
        // entries already saved.
        tag.method_10582("entity_id",      entityId);
        tag.method_10569("required_level",    requiredLevel);
        class_2499 rewardList = new class_2499();
        for (class_1799 stack : rewards) rewardList.add(stack.method_7953(new class_2487()));
        tag.method_10566("rewards", rewardList);
        return tag;
    }

    public static DailyBossEntry fromNbt(class_2487 tag) {
        String        id    = tag.method_10558("entity_id");
        int           level = tag.method_10550("required_level");
        List<class_1799> rewards = new ArrayList<>();
        // Reward stacks are read back in the order toNbt wrote them.
        class_2499 rewardList = tag.method_10554("rewards", 10);
        for (int i = 0; i < rewardList.size(); i++) {
            rewards.add(class_1799.method_7915(rewardList.method_10602(i)));
        }
        // This goes through the constructor, so the loaded rewards also end up in a read-only
        // copy.
        return new DailyBossEntry(id, level, rewards);
    }
}
