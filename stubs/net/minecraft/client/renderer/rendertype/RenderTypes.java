// Stand-in for the game's RenderTypes: the lines and the translucent filled quads.
package net.minecraft.client.renderer.rendertype;

public class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType debugQuads() {
        return DEBUG_QUADS;
    }

    public record RenderType(String name) {
    }
}
