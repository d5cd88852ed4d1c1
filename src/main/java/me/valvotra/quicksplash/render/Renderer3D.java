/*
 * Queues world-space lines, box outlines and filled boxes during a frame and draws them in one
 * pass. prepare() swaps in fresh lists and opens collection, and the add methods queue only while
 * RENDERING is true. draw() shifts everything by the camera position. It writes lines and outlines
 * to the lines buffer and box faces to the debug quad buffer, flushes both, then closes
 * collection. The lists and the flag are public static state shared by every caller.
 */
package me.valvotra.quicksplash.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class Renderer3D {

    private static final Minecraft mc = Minecraft.getInstance();

    public static boolean RENDERING = false;
    /**
     * prepare() assigns new lists instead of clearing these, so a reference kept from an earlier
     * frame still holds its old contents.
     */
    public static List<BoxRender> BOXES = new ArrayList<>();
    public static List<BoxRender> OUTLINES = new ArrayList<>();
    public static List<LineRender> LINES = new ArrayList<>();

    public record BoxRender(AABB box, Color color) {
    }

    public record LineRender(Vec3 from, Vec3 to, Color color) {
    }

    /**
     * One corner of a filled face, holding the pose matrix and the packed ARGB colour from
     * Color.getRGB.
     */
    public record Vertex(Matrix4f matrix, float x, float y, float z, int color) {
    }

    public record VertexCollection(Vertex... vertices) {
    }

    /**
     * The PoseStack argument is not read. The position comes only from the box, in world
     * coordinates.
     */
    public static void renderBox(PoseStack ignoredMatrices, AABB box, Color color) {
        if (!RENDERING) return;
        BOXES.add(new BoxRender(box, color));
    }

    public static void renderBoxOutline(PoseStack ignoredMatrices, AABB box, Color color) {
        if (!RENDERING) return;
        OUTLINES.add(new BoxRender(box, color));
    }

    public static void addLine(Vec3 from, Vec3 to, Color color) {
        if (!RENDERING) return;
        LINES.add(new LineRender(from, to, color));
    }

    public static void prepare() {
        BOXES = new ArrayList<>();
        OUTLINES = new ArrayList<>();
        LINES = new ArrayList<>();
        RENDERING = true;
    }

    public static void draw(PoseStack matrices, MultiBufferSource.BufferSource immediate) {
        // Subtracting the camera position keeps the coordinates small near the player before they
        // are cast to float. The caller's posMatrix is applied to every vertex.
        Vec3 camera = mc.gameRenderer.getMainCamera().position();
        Matrix4f posMatrix = matrices.last().pose();

        VertexConsumer lineConsumer = immediate.getBuffer(RenderTypes.lines());

        for (LineRender line : LINES) {
            Vec3 from = line.from().subtract(camera);
            Vec3 to = line.to().subtract(camera);
            // Channels go from 0 to 255 down to 0 to 1. For example, 128 becomes about 0.502.
            float r = line.color().getRed() / 255f;
            float g = line.color().getGreen() / 255f;
            float b = line.color().getBlue() / 255f;
            float a = line.color().getAlpha() / 255f;

            // The unit direction from start to end is used as the normal of both vertices.
            Vec3 dir = to.subtract(from).normalize();

            lineConsumer.addVertex(posMatrix, (float) from.x, (float) from.y, (float) from.z)
                    .setColor(r, g, b, a)
                    .setNormal((float) dir.x, (float) dir.y, (float) dir.z)
                    .setLineWidth(1.0f);
            lineConsumer.addVertex(posMatrix, (float) to.x, (float) to.y, (float) to.z)
                    .setColor(r, g, b, a)
                    .setNormal((float) dir.x, (float) dir.y, (float) dir.z)
                    .setLineWidth(1.0f);
        }

        for (BoxRender boxRender : OUTLINES) {
            // Uses the same camera offset as the lines, so boxes and lines line up.
            AABB box = boxRender.box().move(-camera.x, -camera.y, -camera.z);
            float r = boxRender.color().getRed() / 255f;
            float g = boxRender.color().getGreen() / 255f;
            float b = boxRender.color().getBlue() / 255f;
            float a = boxRender.color().getAlpha() / 255f;

            drawBoxOutline(lineConsumer, posMatrix, box, r, g, b, a);
        }

        // Each queued box is filled with six translucent faces, camera-relative like the outlines.
        VertexConsumer fillConsumer = immediate.getBuffer(RenderTypes.debugQuads());

        for (BoxRender boxRender : BOXES) {
            AABB box = boxRender.box().move(-camera.x, -camera.y, -camera.z);

            // Every face gets the same packed colour, so its alpha is taken from the Color passed
            // to renderBox.
            for (VertexCollection face : boxFaces(posMatrix, box, boxRender.color().getRGB())) {
                for (Vertex vertex : face.vertices()) {
                    fillConsumer.addVertex(vertex.matrix(), vertex.x(), vertex.y(), vertex.z()).setColor(vertex.color());
                }
            }
        }

        // Flushes the line and fill batches within this pass. Clearing RENDERING afterwards makes
        // later adds no-ops until the next prepare().
        immediate.endBatch(RenderTypes.lines());
        immediate.endBatch(RenderTypes.debugQuads());

        RENDERING = false;
    }

    private static VertexCollection[] boxFaces(Matrix4f m, AABB box, int color) {
        // Corner numbers pick max X with bit 1, max Y with bit 2 and max Z with bit 4. The faces
        // are bottom, top, north, south, west and east.
        int[][] faces = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};
        // Six faces of four vertices each, which is 24 vertices per box.
        VertexCollection[] collections = new VertexCollection[faces.length];

        for (int f = 0; f < faces.length; f++) {
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) {
                // Example: corner 5 is binary 101, which gives maxX, minY and maxZ.
                int corner = faces[f][i];
                vertices[i] = new Vertex(m,
                        (float) ((corner & 1) == 0 ? box.minX : box.maxX),
                        (float) ((corner & 2) == 0 ? box.minY : box.maxY),
                        (float) ((corner & 4) == 0 ? box.minZ : box.maxZ),
                        color);
            }
            collections[f] = new VertexCollection(vertices);
        }
        return collections;
    }

    private static void drawBoxOutline(VertexConsumer consumer, Matrix4f posMatrix, AABB box,
                                       float r, float g, float b, float a) {
        // The box is already camera-relative, so these floats are small.
        float minX = (float) box.minX;
        float minY = (float) box.minY;
        float minZ = (float) box.minZ;
        float maxX = (float) box.maxX;
        float maxY = (float) box.maxY;
        float maxZ = (float) box.maxZ;

        // These four edges trace the bottom rectangle at minY. The next four trace the top at maxY
        // and the last four the vertical edges, twelve in all.
        drawLine(consumer, posMatrix, minX, minY, minZ, maxX, minY, minZ, r, g, b, a);
        drawLine(consumer, posMatrix, maxX, minY, minZ, maxX, minY, maxZ, r, g, b, a);
        drawLine(consumer, posMatrix, maxX, minY, maxZ, minX, minY, maxZ, r, g, b, a);
        drawLine(consumer, posMatrix, minX, minY, maxZ, minX, minY, minZ, r, g, b, a);

        drawLine(consumer, posMatrix, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);
        drawLine(consumer, posMatrix, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, a);
        drawLine(consumer, posMatrix, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        drawLine(consumer, posMatrix, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, a);

        drawLine(consumer, posMatrix, minX, minY, minZ, minX, maxY, minZ, r, g, b, a);
        drawLine(consumer, posMatrix, maxX, minY, minZ, maxX, maxY, minZ, r, g, b, a);
        drawLine(consumer, posMatrix, maxX, minY, maxZ, maxX, maxY, maxZ, r, g, b, a);
        drawLine(consumer, posMatrix, minX, minY, maxZ, minX, maxY, maxZ, r, g, b, a);
    }

    private static void drawLine(VertexConsumer consumer, Matrix4f posMatrix,
                                 float x1, float y1, float z1, float x2, float y2, float z2,
                                 float r, float g, float b, float a) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length segment gets len 1, so its normal becomes (0,0,0) instead of NaN from 0/0.
        if (len == 0) len = 1;
        // Example: from (0,0,0) to (0,2,0) gives len 2 and normal (0,1,0).
        float nx = dx / len;
        float ny = dy / len;
        float nz = dz / len;

        // Each segment writes two vertices, and the lines render type joins each pair into one
        // line of width 1.
        consumer.addVertex(posMatrix, x1, y1, z1)
                .setColor(r, g, b, a)
                .setNormal(nx, ny, nz)
                .setLineWidth(1.0f);
        consumer.addVertex(posMatrix, x2, y2, z2)
                .setColor(r, g, b, a)
                .setNormal(nx, ny, nz)
                .setLineWidth(1.0f);
    }
}
