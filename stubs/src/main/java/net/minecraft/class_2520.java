// Stand-in for Minecraft's NbtElement (class_2520): one value of an NBT tree, with its binary form.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte getType();

    void write(DataOutput out) throws IOException;

    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> new class_2481(in.readByte());
            case 3 -> class_2497.method_23247(in.readInt());
            case 4 -> new class_2503(in.readLong());
            case 8 -> new class_2519(in.readUTF());
            case 9 -> class_2499.read(in);
            case 10 -> class_2487.read(in);
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }
}
