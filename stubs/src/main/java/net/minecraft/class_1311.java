// Stand-in for Minecraft's SpawnGroup (class_1311): what kind of thing an entity type is.
package net.minecraft;

public enum class_1311 {
    MONSTER, CREATURE, field_17715
}
