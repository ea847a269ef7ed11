// Game stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    public static final RenderPipeline.Snippet DEBUG_FILLED_SNIPPET =
        new RenderPipeline.Snippet(Optional.of("less_equal"));
    public static final RenderPipeline ITEM = RenderPipeline.builder(DEBUG_FILLED_SNIPPET)
        .withLocation(Identifier.fromNamespaceAndPath("minecraft", "pipeline/item"))
        .build();
}
