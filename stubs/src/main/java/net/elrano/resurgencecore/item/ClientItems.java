// Stand-in for Resurgence Core's ClientItems: the icon stack of a boss, named with its display name.
package net.elrano.resurgencecore.item;

import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ClientItems {
    private ClientItems() {}

    public static class_1799 createBossIcon(String entityId) {
        class_2960 id = new class_2960(entityId);
        String name = class_7923.field_41177.method_17966(id).map(class_1299::method_5897).map(class_2561::getString)
                .orElse(id.toEnglishName());
        return new class_1799(class_1802.field_8791).method_7977(class_2561.method_43470(name));
    }
}
