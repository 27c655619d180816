// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with an inventory.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();

    /** The UUID is the one an offline-mode server gives that name, so it lasts across rejoins. */
    protected class_1657(String name) {
        super(class_1299.PLAYER);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void method_7281(class_2960 stat) { method_7342(class_3468.field_15419.method_14956(stat), 1); }

    public void method_7342(class_3445<?> stat, int amount) {}

    public abstract void method_7353(class_2561 message, boolean overlay);
}
