// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and an optional custom name.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private class_2561 customName;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    public void method_7939(int count) { this.count = count; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_2561 method_7964() { return customName != null ? customName : item.getName(); }

    public class_1799 method_7977(class_2561 name) {
        this.customName = name;
        return this;
    }

    /** Same item and same name, so the two can share one inventory slot. */
    public boolean canStackWith(class_1799 other) {
        return item == other.item && method_7964().getString().equals(other.method_7964().getString());
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.customName = customName;
        return copy;
    }

    /**
     * The count and a plain-string CustomName sit at the top level here, whereas Minecraft writes
     * Count as a byte and keeps the name as JSON text under tag.display.Name.
     */
    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("Count", count);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        return nbt;
    }

    /** An unknown item id reads back as the empty stack. */
    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_17966(new class_2960(nbt.method_10558("id"))).orElse(null);
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10550("Count"));
        if (nbt.method_10545("CustomName")) stack.customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        return stack;
    }

    /**
     * This uses the display name, custom name included, whereas Minecraft prints the count and the
     * item's registry path.
     */
    @Override public String toString() { return count + " " + method_7964().getString(); }
}
