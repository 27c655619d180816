// Stand-in for Minecraft's Blocks (class_2246): the air blocks, a handful of minable blocks, bedrock
// and barrier, under their real ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air");
    public static final class_2248 field_10543 = register("cave_air");
    public static final class_2248 field_10243 = register("void_air");

    static {
        for (String id : new String[] {"stone", "cobblestone", "dirt", "coal_ore", "iron_ore", "diamond_ore",
                "oak_log", "bedrock", "barrier"}) register(id);
    }

    private class_2246() {}

    static void bootstrap() {}

    private static class_2248 register(String id) {
        return class_2378.method_10226(class_7923.field_41175, id, new class_2248());
    }
}
