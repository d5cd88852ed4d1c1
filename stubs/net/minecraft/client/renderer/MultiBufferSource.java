// Stand-in for the game's buffer source: a buffer per render type; endBatch hands what was kept to the screen (drawn).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderTypes.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> pending = new LinkedHashMap<>();
        private final List<Font.Text> pendingText = new ArrayList<>();
        public final Map<RenderType, List<VertexConsumer.Vertex>> drawn = new LinkedHashMap<>();
        public final List<Font.Text> drawnText = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return pending.computeIfAbsent(type, t -> new VertexConsumer());
        }

        public void addText(Font.Text text) {
            pendingText.add(text);
        }

        public void endBatch(RenderType type) {
            VertexConsumer buffer = pending.remove(type);
            if (buffer != null && !buffer.vertices.isEmpty()) {
                drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(buffer.vertices);
            }
        }

        public void endBatch() {
            new ArrayList<>(pending.keySet()).forEach(this::endBatch);
            // Text reaches drawnText only through this no-argument endBatch, whereas the game's
            // font writes its glyphs into render-type buffers like any other geometry.
            drawnText.addAll(pendingText);
            pendingText.clear();
        }
    }
}
