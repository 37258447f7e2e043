package com.mojang.blaze3d.systems;

/** Stand-in of the game's RenderSystem: the shader color that multiplies what is drawn next. */
public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    public static float[] getShaderColor() {
        // Hands out a copy here, while the game's getShaderColor returns its live array.
        return SHADER_COLOR.clone();
    }
}
