/*
 * Holds four fixed seven-day reward cycles keyed by the player level at which each begins (1, 21,
 * 36, 66) and picks one reward for a given day and level. The bracket lookup takes the greatest
 * start level at or below the level, falling back to the lowest bracket for levels under 1, and
 * uses level 1 outright when the loaded config turns level scaling off. The reward lookup then
 * clamps the day into the chosen cycle. Every cycle is built once in the static initializer and is
 * never changed here afterward.
 */
package net.elrano.dailies.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.elrano.dailies.config.DailiesConfig;
import net.elrano.dailies.daily.tribute.TributeReward;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public final class TributeRewardRegistry {

    /**
     * Keys are bracket start levels with no upper bound, so a level of 200 still lands in the
     * bracket that starts at 66.
     */
    private static final TreeMap<Integer, List<TributeReward>> BRACKETS = new TreeMap<>();

    static { buildDefaults(); }

    private TributeRewardRegistry() {

    }
    /**
     * The day is clamped rather than wrapped, so day 7 and any later day give the last, grand
     * reward. Example: day 3 gives index 2; day 0 or a negative day gives index 0; day 10 gives
     * min(9, 6) = 6. The lookup relies on the cycle being non-empty, which holds for all four
     * built cycles of seven entries each.
     */
    public static TributeReward getReward(int day, int playerLevel) {
        List<TributeReward> cycle = getBracketFor(playerLevel);
        int index = Math.max(0, Math.min(day - 1, cycle.size() - 1));
        return cycle.get(index);
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so a caller that edits it changes every
     * later lookup for that bracket.
     */
    public static List<TributeReward> getCycle(int playerLevel) {
        return getBracketFor(playerLevel);
    }

    private static List<TributeReward> getBracketFor(int playerLevel) {
        DailiesConfig cfg = DailiesConfig.INSTANCE;
        // A null config instance keeps scaling on and uses the real level. Example: level 30 with
        // scaling on gives floorEntry(30), the bracket at 21; with scaling off it always uses the
        // bracket at 1.
        int lookupLevel = (cfg != null && !cfg.scaleTributeRewardsByPlayerLevel) ? 1 : playerLevel;
        Map.Entry<Integer, List<TributeReward>> entry = BRACKETS.floorEntry(lookupLevel);
        // Only reached when the lookup level is below 1, since the lowest key is 1; the first
        // entry is then that level-1 bracket.
        if (entry == null) entry = BRACKETS.firstEntry();
        return entry.getValue();
    }

    /**
     * Each cycle lists days 1 to 7 in order, so list index day - 1 always matches the day stored
     * in each reward.
     */
    private static void buildDefaults() {
        BRACKETS.put(1, buildBracket1to20());
        BRACKETS.put(21, buildBracket21to35());
        BRACKETS.put(36, buildBracket36to65());
        BRACKETS.put(66, buildBracket66to99());
    }

    /**
     * In this and each following builder, only the day-7 entry is flagged grand; it is also the
     * entry that days past 7 clamp to.
     */
    private static List<TributeReward> buildBracket1to20() {
        List<TributeReward> list = new ArrayList<>();
        list.add(reward(1, "Daily Offering",   false, stacks(stack(class_1802.field_8229,8),   stack(class_1802.field_8620,4))));
        list.add(reward(2, "Wanderer's Pack",  false, stacks(stack(class_1802.field_8176,8),   stack(class_1802.field_8620,8))));
        list.add(reward(3, "Adventurer's Kit", false, stacks(stack(class_1802.field_8463,2),   stack(class_1802.field_8620,12))));
        list.add(reward(4, "Steadfast Gift",   false, stacks(stack(class_1802.field_8695,4),   stack(class_1802.field_8287,8))));
        list.add(reward(5, "Loyal Bounty",     false, stacks(stack(class_1802.field_8477,1),   stack(class_1802.field_8695,8))));
        list.add(reward(6, "Champion's Cache", false, stacks(stack(class_1802.field_8477,2),   stack(class_1802.field_8463,3))));
        list.add(reward(7, "Weekly Tribute",   true,  stacks(stack(class_1802.field_8477,4),
                                                             stack(class_1802.field_8463,5), stack(class_1802.field_8367,1))));
        return list;
    }

    private static List<TributeReward> buildBracket21to35() {
        List<TributeReward> list = new ArrayList<>();
        list.add(reward(1, "Daily Offering",   false, stacks(stack(class_1802.field_8176,16),  stack(class_1802.field_8477,2))));
        list.add(reward(2, "Adventurer's Pack",false, stacks(stack(class_1802.field_8477,3),   stack(class_1802.field_8634,4))));
        list.add(reward(3, "Vault Offering",   false, stacks(stack(class_1802.field_8477,4),   stack(class_1802.field_8894,8))));
        list.add(reward(4, "Steadfast Gift",   false, stacks(stack(class_1802.field_8687,6),   stack(class_1802.field_8463,4))));
        list.add(reward(5, "Loyal Bounty",     false, stacks(stack(class_1802.field_22021,1),  stack(class_1802.field_8477,4))));
        list.add(reward(6, "Champion's Cache", false, stacks(stack(class_1802.field_22021,2),  stack(class_1802.field_8367,1))));
        list.add(reward(7, "Weekly Tribute",   true,  stacks(stack(class_1802.field_22020,1),  stack(class_1802.field_8367,2), stack(class_1802.field_8288,1))));
        return list;
    }

    private static List<TributeReward> buildBracket36to65() {
        List<TributeReward> list = new ArrayList<>();
        list.add(reward(1, "Daily Offering",     false, stacks(stack(class_1802.field_22021,1), stack(class_1802.field_8477,4))));
        list.add(reward(2, "Seeker's Pack",      false, stacks(stack(class_1802.field_22021,2), stack(class_1802.field_8367,1))));
        list.add(reward(3, "Vault Offering",     false, stacks(stack(class_1802.field_22020,1), stack(class_1802.field_8288,1))));
        list.add(reward(4, "Steadfast Gift",     false, stacks(stack(class_1802.field_22020,1), stack(class_1802.field_8367,2))));
        list.add(reward(5, "Loyal Bounty",       false, stacks(stack(class_1802.field_22020,2), stack(class_1802.field_8137,1))));
        list.add(reward(6, "Champion's Cache",   false, stacks(stack(class_1802.field_22020,2), stack(class_1802.field_8288,2), stack(class_1802.field_8137,1))));
        list.add(reward(7, "Weekly Tribute",     true,  stacks(stack(class_1802.field_22020,3), stack(class_1802.field_8137,2),
                                                              stack(class_1802.field_8367,3))));
        return list;
    }

    private static List<TributeReward> buildBracket66to99() {
        List<TributeReward> list = new ArrayList<>();
        list.add(reward(1, "Daily Offering",   false, stacks(stack(class_1802.field_22020,1), stack(class_1802.field_8137,1))));
        list.add(reward(2, "Veteran's Pack",   false, stacks(stack(class_1802.field_22020,2), stack(class_1802.field_8367,2))));
        list.add(reward(3, "Vault Offering",   false, stacks(stack(class_1802.field_22020,2), stack(class_1802.field_8288,2), stack(class_1802.field_8137,1))));
        list.add(reward(4, "Steadfast Gift",   false, stacks(stack(class_1802.field_22020,3), stack(class_1802.field_8137,2))));
        list.add(reward(5, "Loyal Bounty",     false, stacks(stack(class_1802.field_22020,3), stack(class_1802.field_8367,3), stack(class_1802.field_8137,2))));
        list.add(reward(6, "Champion's Cache", false, stacks(stack(class_1802.field_22020,4), stack(class_1802.field_8137,3),
                                                             stack(class_1802.field_8288,1))));
        list.add(reward(7, "Weekly Tribute",   true,  stacks(stack(class_1802.field_22020,4), stack(class_1802.field_8137,4),
                stack(class_1802.field_8367,4), stack(class_1802.field_8288,1))));
        return list;
    }

    /**
     * Passes the values straight to the TributeReward constructor in the same order: day, title,
     * grand flag, items.
     */
    private static TributeReward reward(int day, String title, boolean grand,
                                        List<class_1799> items) {
        return new TributeReward(day, title, grand, items);
    }

    /**
     * List.of copies the stacks into an unmodifiable list and throws NullPointerException if any
     * stack is null.
     */
    @SafeVarargs
    private static List<class_1799> stacks(class_1799... stacks) { return List.of(stacks); }

    /**
     * Builds a new stack for each reward entry, so rewards in different brackets never share a
     * stack instance.
     */
    private static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }

}
