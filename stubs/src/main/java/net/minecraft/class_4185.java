// Stand-in for Minecraft's ButtonWidget (class_4185): a clickable widget that runs a press action.
package net.minecraft;

public class class_4185 extends class_339 {
    public interface class_4241 { void onPress(class_4185 button); }

    private final class_4241 onPress;

    protected class_4185(class_2561 message, class_4241 onPress) {
        super(0, 0, 150, 20, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(new class_4185(message, onPress));
    }

    @Override
    public void onClick(double mouseX, double mouseY) { onPress.onPress(this); }

    public static class class_7840 {
        private final class_4185 button;

        private class_7840(class_4185 button) { this.button = button; }

        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x; button.y = y; button.width = width; button.height = height;
            return this;
        }

        /**
         * Each call returns the same button, and sizing mutates it directly, unlike Minecraft,
         * whose builder creates a new button on every build.
         */
        public class_4185 method_46431() { return button; }
    }
}
