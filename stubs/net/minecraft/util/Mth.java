// Stand-in for the game's Mth: the float maths the mod calls.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;

    public static float sin(float radians) {
        // Exact here; the game's sin reads a lookup table.
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
