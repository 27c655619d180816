// Stand-in for Minecraft's ServerWorld (class_3218): the server's world.
package net.minecraft;

public class class_3218 extends class_1937 {}
