// Stand-in for Minecraft's AbstractNbtNumber (class_2514): a numeric NBT value.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    public abstract long longValue();

    public byte method_10698() { return (byte) longValue(); }
}
