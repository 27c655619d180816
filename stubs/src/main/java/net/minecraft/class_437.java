// Stand-in for Minecraft's Screen (class_437): a full-window GUI with a title and child widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793 = class_327.SHARED;
    protected final class_2561 title;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width; field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(null);
    }

    public void method_25420(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    protected <T extends class_364 & class_4068> T method_37063(T element) {
        children.add(element);
        return element;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 e : children) ((class_4068) e).method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, while Minecraft first asks shouldCloseOnEsc and also handles
        // Tab and arrow navigation.
        if (keyCode != 256) return false;
        method_25419();
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A hit sets no focus or dragging here, unlike Minecraft's ParentElement.
        for (class_364 e : children) if (e.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    public class_2561 getTitle() { return title; }
}
