// Stand-in for Minecraft's MinecraftClient (class_310): the one client, playing the player it logged in
// as, with its open screen, its task queue, its ticks, key and mouse input, and screenshots.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    private class_634 networkHandler;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /** The window, in GUI pixels. */
    public final int width = 640, height = 360;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_634 method_1562() { return networkHandler; }

    public void joinAs(class_3222 serverPlayer) {
        field_1724 = new class_746(serverPlayer.method_5477().getString());
        networkHandler = new class_634(serverPlayer);
    }

    public void leave() {
        method_1507(null);
        field_1724 = null;
        networkHandler = null;
    }

    public void execute(Runnable task) { tasks.add(task); }

    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    public void tick() {
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Opens a screen, laid out for the window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** The server opened a menu for this client's player: build its handler from the opening data and show its screen. */
    public void openHandledScreen(class_3917<?> type, int syncId, class_2561 title, class_2540 buf) {
        if (field_1724 != null && type instanceof ExtendedScreenHandlerType<?> extended) {
            class_3929.open(extended.create(syncId, field_1724.method_31548(), buf), this, title);
        }
    }

    /** A key goes to the open screen, else to the key bindings. */
    public void keyPressed(int keyCode) {
        if (field_1755 != null) field_1755.method_25404(keyCode, 0, 0);
        else class_304.onKeyPressed(keyCode);
    }

    public void mouseClicked(int x, int y) {
        if (field_1755 != null) field_1755.method_25402(x, y, 0);
    }

    /** Writes the open screen, drawn with the mouse at (mouseX, mouseY), to a PNG at twice the GUI scale. */
    public void writeScreenshot(File file, int mouseX, int mouseY) throws IOException {
        BufferedImage image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image, 2);
        context.method_25294(0, 0, width, height, 0xFF5A7A4A);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0);
        context.dispose();
        ImageIO.write(image, "png", file);
    }
}
