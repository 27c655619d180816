// Stand-in for Minecraft's StatType (class_3448): a kind of statistic, one Stat per key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3448<T> {
    private final Map<T, class_3445<T>> stats = new LinkedHashMap<>();

    public class_3445<T> method_14956(T key) { return stats.computeIfAbsent(key, class_3445::new); }
}
