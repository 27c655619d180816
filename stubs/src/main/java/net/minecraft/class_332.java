// Stand-in for Minecraft's DrawContext (class_332): paints fills, text, items and textures on an image.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.*;
import java.awt.image.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    private static final Map<class_2960, Optional<BufferedImage>> TEXTURES = new HashMap<>();

    private final Graphics2D g;
    private final int guiHeight;
    private int tx, ty;
    private final List<Runnable> tooltips = new ArrayList<>();

    public class_332(BufferedImage target, int scale) {
        g = target.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        guiHeight = target.getHeight() / scale;
    }

    public void translate(int dx, int dy) { g.translate(dx, dy); tx += dx; ty += dy; }

    // Paints the pending tooltips over everything drawn so far.
    void drawTooltips() {
        g.translate(-tx, -ty);
        tooltips.forEach(Runnable::run);
        tooltips.clear();
        g.translate(tx, ty);
    }

    public void dispose() { drawTooltips(); g.dispose(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        text = class_327.strip(text);
        if (color >>> 24 == 0) color |= 0xFF000000;
        g.setFont(tr.font);
        if (shadow) {
            g.setColor(new Color(color & 0xFF000000 | (color & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
        return x + tr.method_1727(text);
    }

    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(tr, text.getString(), x, y, color, shadow);
    }

    public int method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
        return method_51433(tr, text.getString(), x, y, color, true);
    }

    // A framed 16x16 box with the first letter of the item's name.
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        method_25294(x, y, x + 16, y + 16, tint(0xFF373737));
        method_25294(x + 1, y + 1, x + 15, y + 15, tint(0xFF8B8B8B));
        String letter = (class_327.strip(stack.method_7964().getString()).trim() + "?").substring(0, 1).toUpperCase();
        method_51433(class_327.SHARED, letter, x + 8 - class_327.SHARED.method_1727(letter) / 2, y + 4, tint(-1), true);
    }

    /**
     * The tooltip is painted only when dispose runs, over everything else; Minecraft's DrawContext
     * draws it at once, raised in depth.
     */
    public void method_51434(class_327 tr, List<class_2561> text, int x, int y) {
        List<String> lines = text.stream().map(class_2561::getString).toList();
        int bx = x + tx + 12, ay = y + ty - 12;
        tooltips.add(() -> {
            int w = lines.stream().mapToInt(tr::method_1727).max().orElse(0), h = lines.size() * 10 - 1;
            int by = Math.max(4, Math.min(ay, guiHeight - h - 4));
            method_25294(bx - 4, by - 4, bx + w + 4, by + h + 3, 0xFF5000A0);
            method_25294(bx - 3, by - 3, bx + w + 3, by + h + 2, 0xF0100010);
            for (int i = 0; i < lines.size(); i++) method_51433(tr, lines.get(i), bx, by + i * 10, -1, true);
        });
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage img = TEXTURES.computeIfAbsent(texture, class_332::load).orElse(null);
        // A texture that cannot be loaded draws nothing here; Minecraft draws its missing-texture
        // pattern instead.
        if (img == null) return;
        double fx = img.getWidth() / (double) textureWidth, fy = img.getHeight() / (double) textureHeight;
        int sx = (int) (u * fx), sy = (int) (v * fy);
        int sw = Math.min((int) (regionWidth * fx), img.getWidth() - sx), sh = Math.min((int) (regionHeight * fy), img.getHeight() - sy);
        if (sw <= 0 || sh <= 0) return;
        var tinter = new RescaleOp(RenderSystem.getShaderColor(), new float[4], null);
        g.drawImage(tinter.filter(img.getSubimage(sx, sy, sw, sh), null), x, y, width, height, null);
    }

    private static Optional<BufferedImage> load(class_2960 id) {
        try (var in = class_332.class.getResourceAsStream("/assets/" + id.method_12836() + "/" + id.method_12832())) {
            BufferedImage read = ImageIO.read(in);
            BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
            argb.createGraphics().drawImage(read, 0, 0, null);
            return Optional.of(argb);
        } catch (Exception e) {
            return Optional.empty(); // missing or unreadable
        }
    }

    // The colour times the shader colour.
    private static int tint(int c) {
        float[] m = RenderSystem.getShaderColor();
        return (int) ((c >>> 24) * m[3]) << 24 | (int) ((c >> 16 & 255) * m[0]) << 16 | (int) ((c >> 8 & 255) * m[1]) << 8 | (int) ((c & 255) * m[2]);
    }
}
