// Stand-in for the game's Font: a fixed advance per character; drawn text is kept with its colour and position.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public static final int ADVANCE = 6;

    public int width(String text) {
        return text.length() * ADVANCE;
    }

    public void drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                            MultiBufferSource.BufferSource bufferSource, DisplayMode mode, int backgroundColor, int light) {
        // Shadow and light are ignored here, unlike the game.
        bufferSource.addText(new Text(text, color, pose.transformPosition(new Vector3f(x, y, 0))));
    }

    public record Text(String text, int color, Vector3f position) {
    }

    public enum DisplayMode {
        NORMAL
    }
}
