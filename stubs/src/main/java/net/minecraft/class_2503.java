// Stand-in for Minecraft's NbtLong (class_2503): a long NBT value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2503 extends class_2514 {
    private final long value;

    class_2503(long value) { this.value = value; }

    @Override public long longValue() { return value; }
    @Override public byte getType() { return 4; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
}
