// Stand-in for Minecraft's Entity (class_1297): a type, a UUID, a name and a block position.
package net.minecraft;

import java.util.UUID;

public class class_1297 implements class_5568, class_1275 {
    private final class_1299<?> type;
    protected UUID uuid = UUID.randomUUID();
    private class_2338 pos = new class_2338(0, 64, 0);

    public class_1297(class_1299<?> type) { this.type = type; }

    public class_1299<?> method_5864() { return type; }

    @Override public UUID method_5667() { return uuid; }
    @Override public class_2338 method_24515() { return pos; }
    @Override public class_2561 method_5477() { return type.method_5897(); }

    public void setPosition(int x, int y, int z) { pos = new class_2338(x, y, z); }
}
