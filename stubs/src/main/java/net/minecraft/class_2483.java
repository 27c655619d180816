// Stand-in for Minecraft's AbstractNbtList (class_2483): an NBT list, usable as a java.util.List.
package net.minecraft;

import java.util.AbstractList;

public abstract class class_2483<T extends class_2520> extends AbstractList<T> implements class_2520 {
    public abstract T method_10534(int index);

    @Override public T get(int index) { return method_10534(index); }
}
