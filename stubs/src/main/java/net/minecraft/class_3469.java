// Stand-in for Minecraft's StatHandler (class_3469): a player's statistic values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3469 {
    protected final Map<class_3445<?>, Integer> values = new LinkedHashMap<>();

    public int method_15025(class_3445<?> stat) { return values.getOrDefault(stat, 0); }

    /**
     * This can overflow here, while Minecraft caps it at Integer.MAX_VALUE.
     */
    public void increaseStat(class_3445<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }

    public Map<class_3445<?>, Integer> getValues() { return values; }
}
