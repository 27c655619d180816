// Stand-in for Minecraft's PacketByteBuf (class_2540): a packet buffer over netty's ByteBuf, with the
// string, NBT and item stack codecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) { this.parent = parent; }

    public class_2540 writeInt(int value) { parent.writeInt(value); return this; }
    public int readInt() { return parent.readInt(); }
    public class_2540 writeBoolean(boolean value) { parent.writeBoolean(value); return this; }
    public boolean readBoolean() { return parent.readBoolean(); }
    public int readableBytes() { return parent.readableBytes(); }

    /**
     * Prefixes a four-byte length; Minecraft's PacketByteBuf writes a VarInt length and rejects
     * strings over its maximum.
     */
    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        parent.writeInt(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[parent.readInt()];
        parent.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A null compound is written as the end tag alone. */
    public class_2540 method_10794(class_2487 nbt) {
        try (ByteBufOutputStream out = new ByteBufOutputStream(parent)) {
            if (nbt == null) { out.writeByte(0); return this; }
            out.writeByte(nbt.getType());
            nbt.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public class_2487 method_10798() {
        try (ByteBufInputStream in = new ByteBufInputStream(parent)) {
            byte type = in.readByte();
            return type == 0 ? null : (class_2487) class_2520.read(type, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The stack goes as one compound; Minecraft writes a presence flag, then the item id and
     * count, before its NBT.
     */
    public class_2540 method_10793(class_1799 stack) { return method_10794(stack.method_7953(new class_2487())); }

    public class_1799 method_10819() { return class_1799.method_7915(method_10798()); }
}
