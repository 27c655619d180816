// Stand-in for Resurgence Core's ItemRegistry: the two soul items that high-level boss rewards hold.
package net.elrano.resurgencecore.registry;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ItemRegistry {
    public static final class_1792 SOUL_SOLID = register("soul_solid");
    public static final class_1792 SOUL_CORRUPT = register("soul_corrupt");

    private ItemRegistry() {}

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("resurgence-core", path), new class_1792());
    }
}
