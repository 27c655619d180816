// Stand-in for Minecraft's MobEntity (class_1308): any mob, bosses included.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type) { super(type); }
}
