// Game stand-in: the renderer, recording each draw instead of sending it to a GPU.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.client.pipeline.PipelineModifier;

public final class RenderSystem {
    public static final Map<Identifier, RenderPipeline> PIPELINES = new HashMap<>();
    public static final Map<ResourceKey<PipelineModifier>, PipelineModifier> MODIFIERS = new HashMap<>();
    public static final List<Draw> DRAWS = new ArrayList<>();
    private static ResourceKey<PipelineModifier> modifier;

    // Each draw inside the action uses the pipeline that the modifier makes from the draw's own.
    public static void renderWithPipelineModifier(ResourceKey<PipelineModifier> key, Runnable action) {
        if (!MODIFIERS.containsKey(key)) {
            throw new IllegalArgumentException("Unregistered pipeline modifier " + key.location());
        }
        modifier = key;
        action.run();
        modifier = null;
    }

    public static void draw(RenderType type, List<Vertex> vertices) {
        RenderPipeline pipeline = type.setup().pipeline();
        DRAWS.add(new Draw(type, modifier == null ? pipeline : MODIFIERS.get(modifier).apply(pipeline, modifier.location()), List.copyOf(vertices)));
    }

    public record Draw(RenderType type, RenderPipeline pipeline, List<Vertex> vertices) {
    }
}
