// Stand-in for Minecraft's TextRenderer (class_327): measures text in an 8-px AWT font, 9-px lines.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    static final class_327 SHARED = new class_327();
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    final Font font = new Font(Font.DIALOG, Font.PLAIN, 8);

    /** Width in GUI pixels, § codes left out. */
    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(strip(text), FRC).getWidth());
    }

    static String strip(String text) { return class_2561.strip(text); }
}
