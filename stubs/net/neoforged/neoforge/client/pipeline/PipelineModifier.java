// Loader stand-in.
package net.neoforged.neoforge.client.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface PipelineModifier {
    ResourceKey<?> MODIFIERS_KEY = new ResourceKey<>(Identifier.fromNamespaceAndPath("neoforge", "pipeline_modifiers"));

    RenderPipeline apply(RenderPipeline pipeline, Identifier name);
}
