/*
 * Holds one day's tribute entry (day number, title, grand flag and item stacks) and turns it into
 * an NBT compound and back; fromNbt reads the same four keys that toNbt writes.
 */
package net.elrano.dailies.daily.tribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * A single day's reward in the Daily Tribute cycle.
 * {@code isGrand} marks a grand reward.
 */
public final class TributeReward {

    private final int day;
    private final String title;
    private final List<class_1799> items;
    private final boolean isGrand;

    public TributeReward(int day, String title, boolean isGrand, List<class_1799> items) {
        this.day = day;
        this.title = title;
        this.isGrand = isGrand;
        // The incoming list is copied and then wrapped read-only, so later changes to the caller's
        // list do not show here; the stacks inside are still shared, which is why PlayerDailyData
        // copies each before giving it out.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public int        getDay()     { return day; }
    public String     getTitle()   { return title; }
    public boolean    isGrand()    { return isGrand; }
    public List<class_1799> getItems() { return items; }

    // ── NBT ───────────────────────────────────────────────────────────────────

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10569("day", day);
        tag.method_10582("title", title);
        tag.method_10556("grand", isGrand);
        class_2499 list = new class_2499();
        // Each stack is written into its own new compound, one list element per stack, keeping
        // list order.
        for (class_1799 stack : items) list.add(stack.method_7953(new class_2487()));
        tag.method_10566("items", list);
        return tag;
    }

    public static TributeReward fromNbt(class_2487 tag) {
        int day = tag.method_10550("day");
        String title = tag.method_10558("title");
        boolean grand = tag.method_10577("grand");
        List<class_1799> items = new ArrayList<>();
        // Read with the compound element type that toNbt writes; a missing key gives an empty list
        // and so a reward with no items.
        class_2499 list = tag.method_10554("items", 10);
        for (int i = 0; i < list.size(); i++) {
            items.add(class_1799.method_7915(list.method_10602(i)));
        }
        return new TributeReward(day, title, grand, items);
    }
}
