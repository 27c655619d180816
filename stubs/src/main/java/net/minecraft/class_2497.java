// Stand-in for Minecraft's NbtInt (class_2497): an int NBT value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2497 extends class_2514 {
    private final int value;

    private class_2497(int value) { this.value = value; }

    /**
     * Always a new object; Minecraft caches small values.
     */
    public static class_2497 method_23247(int value) { return new class_2497(value); }

    @Override public long longValue() { return value; }
    @Override public byte getType() { return 3; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
