package net.elrano.dailies.daily.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.elrano.dailies.config.DailiesConfig;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * A daily task instance — one task entry in a player's rotation.
 *
 * <p>Tasks are "templates". The actual target count is scaled by the player's
 * current level (see {@link #getScaledTarget}).
 *
 * <h3>Filter field</h3>
 * The {@code filterId} specifies what the task is counting. Its meaning depends
 * on {@link DailyTaskType}:
 * <ul>
 *   <li>{@link DailyTaskType#KILL_MOBS}        → entity-type id, e.g. {@code "minecraft:zombie"}.</li>
 *   <li>{@link DailyTaskType#MINE_BLOCKS}      → block-type id, e.g. {@code "minecraft:iron_ore"}.</li>
 *   <li>{@link DailyTaskType#CRAFT_ITEMS}      → item-type id.</li>
 *   <li>{@code null}                           → unconstrained.</li>
 * </ul>
 *
 * <p>NBT-serializable via {@link #toNbt()} / {@link #fromNbt}.
 */
public class DailyTask {

    private final String        taskId;
    private final DailyTaskType type;
    /** Base target before level scaling. */
    private final int           baseTarget;
    /** What this task counts — see class-level javadoc. {@code null} = unconstrained. */
    private final String        filterId;
    private final List<class_1799> rewards;

    /**
     * The rewards are copied into a read-only list. filterId may be null, which means the task is
     * unconstrained.
     */
    public DailyTask(String taskId, DailyTaskType type, int baseTarget,
                     String filterId, List<class_1799> rewards) {
        this.taskId     = taskId;
        this.type       = type;
        this.baseTarget = baseTarget;
        this.filterId   = filterId;
        this.rewards    = Collections.unmodifiableList(new ArrayList<>(rewards));
    }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public String         getTaskId()   { return taskId; }
    public DailyTaskType  getType()     { return type; }
    /** Item/entity/block ID to track, or {@code null} for "any". */
    public String         getFilterId() { return filterId; }
    public List<class_1799> getRewards() { return rewards; }

    /** Returns a new {@link DailyTask} sharing all fields except filterId. */
    public DailyTask withFilter(String newFilterId) {
        // The rewards are passed on, and the constructor copies them again into a new read-only
        // list.
        return new DailyTask(taskId, type, baseTarget, newFilterId, rewards);
    }

    /**
     * Returns the target count scaled by the player's level.
     *
     * <p>Formula: {@code scaled = base * (1 + level * scaleFactor)} (if
     * {@link DailiesConfig#scaleTasksByLevel} is enabled), then at least 1.
     */
    public int getScaledTarget(int playerLevel) {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        // With scaling off or no config loaded, the base target is returned unchanged.
        if (cfg == null || !cfg.scaleTasksByLevel) return baseTarget;
        double factor = 1.0 + playerLevel * cfg.taskLevelScaleFactor;
        // The value is rounded to the nearest integer, then floored at 1. For example, base 3 at
        // level 7 with factor 0.05 gives 3 * 1.35 = 4.05, which becomes 4.
        return Math.max(1, (int) Math.round(baseTarget * factor));
    }

    // ── NBT serialisation ────────────────────────────────────────────────────

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10582("id",          taskId);
        // The type is stored by its enum constant name. Renaming a constant in DailyTaskType
        // therefore stops saved tasks from loading.
        tag.method_10582("type",        type.name());
        tag.method_10569("base_target",    baseTarget);
        // The filter key is written only when set. fromNbt treats its absence as null, so
        // unconstrained tasks round-trip.
        if (filterId != null)
            tag.method_10582("filter", filterId);
        class_2499 rewardList = new class_2499();
        for (class_1799 stack : rewards) rewardList.add(stack.method_7953(new class_2487()));
        tag.method_10566("rewards", rewardList);
        return tag;
    }

    public static DailyTask fromNbt(class_2487 tag) {
        String taskId     = tag.method_10558("id");
        // valueOf throws IllegalArgumentException for a name that is no longer in the enum.
        DailyTaskType type = DailyTaskType.valueOf(tag.method_10558("type"));
        int baseTarget    = tag.method_10550("base_target");
        String filterId   = tag.method_10545("filter") ? tag.method_10558("filter") : null;
        List<class_1799> rewards = new ArrayList<>();
        class_2499 rewardList = tag.method_10554("rewards", 10);
        for (int i = 0; i < rewardList.size(); i++) {
            rewards.add(class_1799.method_7915(rewardList.method_10602(i)));
        }
        return new DailyTask(taskId, type, baseTarget, filterId, rewards);
    }
}
