/*
 * Builds a static pool of daily task templates keyed by the minimum player level that unlocks
 * them, filled once by the static initializer when the class is first touched. Each default task
 * pairs an id, a task type, a base target amount and one reward stack, and is filed under one of
 * the thresholds 1, 10, 20, 35, 50 or 65. Lookups walk the pool in ascending key order and gather
 * every task whose threshold is at or below the given level, so higher levels also keep every
 * lower tier.
 */
package net.elrano.dailies.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.elrano.dailies.daily.task.DailyTask;
import net.elrano.dailies.daily.task.DailyTaskType;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

public final class DailyTaskRegistry {

    /**
     * TreeMap keeps thresholds sorted, so lookup results come out grouped by ascending threshold
     * and, within one threshold, in registration order; the map and its lists are shared mutable
     * state with no synchronization.
     */
    private static final TreeMap<Integer, List<DailyTask>> POOL = new TreeMap<>();

    static { registerDefaults(); }

    private DailyTaskRegistry() {}

    /**
     * Creates the list for a new threshold on first use; duplicates are not checked, so
     * registering the same task twice makes it appear twice in every lookup.
     */
    public static void register(int minLevel, DailyTask task) {
        POOL.computeIfAbsent(minLevel, k -> new ArrayList<>()).add(task);
    }

    /**
     * Builds a fresh list on each call, so callers may reorder or trim it without touching the
     * pool, though the DailyTask objects are shared. Example: level 15 matches thresholds 1 and
     * 10, giving 5 + 5 = 10 tasks; a level below 1 matches nothing and returns an empty list.
     */
    public static List<DailyTask> getAvailableTasks(int playerLevel) {
        List<DailyTask> result = new ArrayList<>();
        for (Map.Entry<Integer, List<DailyTask>> entry : POOL.entrySet()) {
            if (entry.getKey() <= playerLevel) result.addAll(entry.getValue());
        }
        return result;
    }

    /**
     * Applies the same threshold filter as getAvailableTasks and yields the same tasks in the same
     * order.
     */
    public static List<DailyTask> getAvailableTemplates(int playerLevel) {
        List<DailyTask> result = new ArrayList<>();
        for (Map.Entry<Integer, List<DailyTask>> entry : POOL.entrySet()) {
            if (entry.getKey() <= playerLevel) result.addAll(entry.getValue());
        }
        return result;
    }

    /**
     * Registers 24 tasks: five at level 1, five at 10, four at 20, four at 35, three at 50 and
     * three at 65, so a player at level 65 or above can draw from all 24.
     */
    private static void registerDefaults() {

        register(1, task("kill_mobs_t1", DailyTaskType.KILL_MOBS, 20,
            List.of(stack(class_1802.field_8620, 8))));

        register(1, task("mine_blocks_t1", DailyTaskType.MINE_BLOCKS, 64,
            List.of(stack(class_1802.field_20412, 32))));

        register(1, task("travel_t1", DailyTaskType.TRAVEL_DISTANCE, 500,
            List.of(stack(class_1802.field_8229, 8))));

        register(1, task("craft_t1", DailyTaskType.CRAFT_ITEMS, 16,
            List.of(stack(class_1802.field_8620, 4))));

        register(1, task("fish_t1", DailyTaskType.FISH_ITEMS, 10,
            List.of(stack(class_1802.field_8429, 8))));

        register(10, task("kill_mobs_t2", DailyTaskType.KILL_MOBS, 25,
            List.of(stack(class_1802.field_8695, 4))));

        register(10, task("mine_blocks_t2", DailyTaskType.MINE_BLOCKS, 32,
            List.of(stack(class_1802.field_8620, 8))));

        register(10, task("brew_t2", DailyTaskType.BREW_POTIONS, 5,
            List.of(stack(class_1802.field_8601, 16))));

        register(10, task("travel_t2", DailyTaskType.TRAVEL_DISTANCE, 1000,
            List.of(stack(class_1802.field_8071, 4))));

        register(10, task("trade_t2", DailyTaskType.TRADE_VILLAGER, 5,
            List.of(stack(class_1802.field_8687, 5))));

        register(20, task("kill_mobs_t3", DailyTaskType.KILL_MOBS, 30,
            List.of(stack(class_1802.field_8477, 2))));

        register(20, task("mine_blocks_t3", DailyTaskType.MINE_BLOCKS, 24,
            List.of(stack(class_1802.field_8695, 8))));

        register(20, task("enchant_t3", DailyTaskType.USE_ENCHANT_TABLE, 3,
            List.of(stack(class_1802.field_8759, 32))));

        register(20, task("craft_t3", DailyTaskType.CRAFT_ITEMS, 24,
            List.of(stack(class_1802.field_8477, 1))));

        register(35, task("kill_mobs_t4", DailyTaskType.KILL_MOBS, 20,
            List.of(stack(class_1802.field_8477, 3))));

        register(35, task("mine_blocks_t4", DailyTaskType.MINE_BLOCKS, 10,
            List.of(stack(class_1802.field_8477, 3))));

        register(35, task("travel_t4", DailyTaskType.TRAVEL_DISTANCE, 3000,
            List.of(stack(class_1802.field_8634, 4))));

        register(35, task("breed_t4", DailyTaskType.BREED_ANIMALS, 10,
            List.of(stack(class_1802.field_8861, 32))));

        register(50, task("kill_mobs_t5", DailyTaskType.KILL_MOBS, 20,
            List.of(stack(class_1802.field_22021, 1))));

        register(50, task("mine_blocks_t5", DailyTaskType.MINE_BLOCKS, 4,
            List.of(stack(class_1802.field_22021, 1))));

        register(50, task("craft_t5", DailyTaskType.CRAFT_ITEMS, 8,
            List.of(stack(class_1802.field_22021, 1))));

        register(65, task("kill_mobs_t6", DailyTaskType.KILL_MOBS, 15,
            List.of(stack(class_1802.field_22020, 1))));

        register(65, task("mine_blocks_t6", DailyTaskType.MINE_BLOCKS, 8,
            List.of(stack(class_1802.field_22020, 1))));

        register(65, task("travel_t6", DailyTaskType.TRAVEL_DISTANCE, 10000,
            List.of(stack(class_1802.field_8288, 1))));

    }

    /**
     * Every task built here gets null as its fourth constructor argument, so only id, type, base
     * amount and rewards vary between defaults.
     */
    private static DailyTask task(String id, DailyTaskType type, int base,
                                  List<class_1799> rewards) {
        return new DailyTask(id, type, base, null, rewards);
    }

    /**
     * Names the stack with a literal text made of a formatting-code prefix, the amount and "Bonus
     * XP"; for example xp(50) yields a stack of 50 items named "§b50 Bonus XP".
     */
    private static class_1799 xp(int amount) {
        class_1799 stack = new class_1799(class_1802.field_8287, amount);
        stack.method_7977(class_2561.method_43470("§b" + amount + " Bonus XP"));
        return stack;
    }

    /**
     * Returns a new stack on each call, so no two registered tasks share a reward stack instance.
     */
    private static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }
}
