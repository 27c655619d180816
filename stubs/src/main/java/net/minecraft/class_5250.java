// Stand-in for Minecraft's MutableText (class_5250): text that can be appended to.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text = new StringBuilder();

    public class_5250 method_10852(class_2561 other) { return method_27693(other.getString()); }

    public class_5250 method_27693(String string) {
        text.append(string);
        return this;
    }

    @Override public String getString() { return text.toString(); }

    @Override public String toString() { return getString(); }
}
