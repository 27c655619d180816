// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player as the client sees it.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(String name) { super(name); }

    @Override public void method_7353(class_2561 message, boolean overlay) {}
}
