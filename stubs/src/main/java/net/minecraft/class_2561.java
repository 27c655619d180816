// Stand-in for Minecraft's Text (class_2561): chat text, kept as plain strings with § codes.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String string) { return new class_5250().method_27693(string); }

    /** The text without its § formatting codes, as a log shows it. */
    static String strip(String text) { return text.replaceAll("§.", ""); }
}
