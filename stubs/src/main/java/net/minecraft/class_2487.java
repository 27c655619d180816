// Stand-in for Minecraft's NbtCompound (class_2487): named NBT values; a missing key reads as 0, "",
// false, a new compound or an empty list.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }

    public void method_10569(String key, int value) { entries.put(key, class_2497.method_23247(value)); }

    public void method_10544(String key, long value) { entries.put(key, new class_2503(value)); }

    public void method_10556(String key, boolean value) { entries.put(key, class_2481.method_23234(value)); }

    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }

    public int method_10550(String key) { return (int) method_10537(key); }

    public long method_10537(String key) {
        return entries.get(key) instanceof class_2514 n ? n.longValue() : 0L;
    }

    public boolean method_10577(String key) { return method_10537(key) != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.value : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The stored list when it is empty or holds elements of that type, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) return list;
        return new class_2499();
    }

    @Override public byte getType() { return 10; }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 compound = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            // Only byte, int, long, string, list and compound tags can be read here; Minecraft's
            // NBT also has short, float, double and array tags.
            compound.entries.put(key, class_2520.read(type, in));
        }
        return compound;
    }
}
