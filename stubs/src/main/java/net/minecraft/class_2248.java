// Stand-in for Minecraft's Block (class_2248): a block kind, named in English from its registry id.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 getDefaultState() { return defaultState; }

    public class_5250 method_9518() {
        return class_2561.method_43470(class_7923.field_41175.method_10221(this).toEnglishName());
    }
}
