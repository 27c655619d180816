// Stand-in for Minecraft's RenderSystem: only the shader colour that tints textures and items.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    /** A copy of {r, g, b, a}. */
    public static float[] getShaderColor() { return shaderColor.clone(); }
}
