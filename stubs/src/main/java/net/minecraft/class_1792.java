// Stand-in for Minecraft's Item (class_1792): an item kind, named in English from its registry id.
package net.minecraft;

public class class_1792 implements class_1935 {
    @Override public class_1792 method_8389() { return this; }

    public class_2561 getName() {
        return class_2561.method_43470(class_7923.field_41178.method_10221(this).toEnglishName());
    }
}
