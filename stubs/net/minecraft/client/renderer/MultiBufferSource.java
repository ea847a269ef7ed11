// Game stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /**
     * The builder is ignored and each type gets its own list-backed consumer, where the game's
     * immediate source writes into the builder's memory.
     */
    static BufferSource immediate(ByteBufferBuilder builder) {
        return new BufferSource();
    }

    final class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> pending = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return pending.computeIfAbsent(type, ignored -> new VertexConsumer());
        }

        public void endBatch(RenderType type) {
            VertexConsumer buffer = pending.remove(type);
            if (buffer != null && !buffer.vertices.isEmpty()) {
                RenderSystem.draw(type, buffer.vertices);
            }
        }

        public void endBatch() {
            List.copyOf(pending.keySet()).forEach(this::endBatch);
        }
    }
}
