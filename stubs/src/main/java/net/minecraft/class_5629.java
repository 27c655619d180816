// Stand-in for Minecraft's network handler interface class_5629, which gives the handler's player.
package net.minecraft;

public interface class_5629 {
    class_3222 method_32311();
}
