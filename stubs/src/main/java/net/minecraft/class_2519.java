// Stand-in for Minecraft's NbtString (class_2519): a string NBT value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2519 implements class_2520 {
    final String value;

    class_2519(String value) { this.value = value; }

    @Override public byte getType() { return 8; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
}
