// Stand-in for Minecraft's NbtByte (class_2481): a byte NBT value, also used for booleans.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2481 extends class_2514 {
    private final byte value;

    class_2481(byte value) { this.value = value; }

    public static class_2481 method_23234(boolean value) { return new class_2481((byte) (value ? 1 : 0)); }

    @Override public long longValue() { return value; }
    @Override public byte getType() { return 1; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
