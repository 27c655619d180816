// Stand-in for Minecraft's NbtList (class_2499): a list of NBT values that all share one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends class_2483<class_2520> {
    private final List<class_2520> values = new ArrayList<>();
    private byte elementType;

    /** The type of the elements, or 0 while the list has never held one. */
    public byte getHeldType() { return elementType; }

    @Override public class_2520 method_10534(int index) { return values.get(index); }
    @Override public int size() { return values.size(); }
    /**
     * Keeps the element type after the last element is removed; Minecraft's NbtList resets it to 0
     * once the list is empty.
     */
    @Override public class_2520 remove(int index) { return values.remove(index); }

    @Override public class_2520 set(int index, class_2520 element) {
        checkType(element);
        return values.set(index, element);
    }

    @Override public void add(int index, class_2520 element) {
        checkType(element);
        values.add(index, element);
    }

    private void checkType(class_2520 element) {
        if (elementType != 0 && elementType != element.getType() && !values.isEmpty())
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + elementType);
        elementType = element.getType();
    }

    public int method_10600(int index) {
        // A negative index throws here; Minecraft returns 0 for any index outside the list.
        return index < size() && values.get(index) instanceof class_2497 i ? (int) i.longValue() : 0;
    }

    public class_2487 method_10602(int index) {
        return index < size() && values.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override public byte getType() { return 9; }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(elementType);
        out.writeInt(values.size());
        for (class_2520 value : values) value.write(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        class_2499 list = new class_2499();
        byte type = in.readByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++) list.add(class_2520.read(type, in));
        return list;
    }
}
