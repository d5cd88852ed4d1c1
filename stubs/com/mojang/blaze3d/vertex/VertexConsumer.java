// Stand-in for the game's VertexConsumer: keeps each vertex (position through the matrix, colour, normal, line width).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Records each vertex in a list; the game's VertexConsumer is an interface that writes into a
 * buffer.
 */
public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f matrix, float x, float y, float z) {
        vertices.add(new Vertex(matrix.transformPosition(new Vector3f(x, y, z))));
        return this;
    }

    public VertexConsumer setColor(float r, float g, float b, float a) {
        return setColor(Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255));
    }

    public VertexConsumer setColor(int argb) {
        vertices.get(vertices.size() - 1).color = argb;
        return this;
    }

    public VertexConsumer setNormal(float x, float y, float z) {
        vertices.get(vertices.size() - 1).normal = new Vector3f(x, y, z);
        return this;
    }

    public VertexConsumer setLineWidth(float width) {
        vertices.get(vertices.size() - 1).lineWidth = width;
        return this;
    }

    public static class Vertex {
        public final Vector3f position;
        public int color;
        public Vector3f normal;
        public float lineWidth;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }
}
