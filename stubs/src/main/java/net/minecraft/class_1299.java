// Stand-in for Minecraft's EntityType (class_1299): a few mobs, the vanilla bosses and two MISC types,
// under their real ids, each with its spawn group and English name.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = register("player", class_1311.field_17715);

    static {
        register("item", class_1311.field_17715);
        for (String id : new String[] {"zombie", "skeleton", "creeper", "spider", "ender_dragon", "wither",
                "elder_guardian", "warden"}) register(id, class_1311.MONSTER);
        register("cow", class_1311.CREATURE);
    }

    private final class_1311 spawnGroup;

    private class_1299(class_1311 spawnGroup) { this.spawnGroup = spawnGroup; }

    static void bootstrap() {}

    private static <T extends class_1297> class_1299<T> register(String id, class_1311 group) {
        return class_2378.method_10226(class_7923.field_41177, id, new class_1299<>(group));
    }

    public class_1311 method_5891() { return spawnGroup; }

    public class_2561 method_5897() {
        return class_2561.method_43470(class_7923.field_41177.method_10221(this).toEnglishName());
    }

    /** A new entity of this type: a mob, or a plain entity for the MISC types. */
    public class_1297 create() {
        return spawnGroup == class_1311.field_17715 ? new class_1297(this) : new class_1308(this);
    }
}
