// Stand-in for Minecraft's Stat (class_3445): one statistic of a stat type.
package net.minecraft;

public class class_3445<T> {
    private final T value;

    class_3445(T value) { this.value = value; }

    public T getValue() { return value; }
}
