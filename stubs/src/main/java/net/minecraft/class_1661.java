// Stand-in for Minecraft's PlayerInventory (class_1661): the stacks a player holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    public final List<class_1799> stacks = new ArrayList<>();

    /** Merges into a matching stack, else takes a new slot. */
    public void method_7398(class_1799 stack) {
        if (stack.method_7960()) return;
        for (class_1799 held : stacks) {
            if (held.canStackWith(stack)) {
                held.method_7939(held.method_7947() + stack.method_7947());
                return;
            }
        }
        stacks.add(stack);
    }

    public int count(class_1792 item) {
        return stacks.stream().filter(s -> s.method_7909() == item).mapToInt(class_1799::method_7947).sum();
    }
}
