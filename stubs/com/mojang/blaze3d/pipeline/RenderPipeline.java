// Game stand-in.
package com.mojang.blaze3d.pipeline;

import java.util.Optional;
import net.minecraft.resources.Identifier;

// The depth-stencil state names the depth test; an empty one means none.
public record RenderPipeline(Identifier location, boolean cull, Optional<String> depthStencilState) {
    public static Builder builder(Snippet snippet) {
        return new Builder(null, true, snippet.depthStencilState());
    }

    public Builder toBuilder() {
        return new Builder(location, cull, depthStencilState);
    }

    public record Snippet(Optional<String> depthStencilState) {
    }

    public record Builder(Identifier location, boolean cull, Optional<String> depthStencilState) {
        public Builder withLocation(Identifier location) {
            return new Builder(location, cull, depthStencilState);
        }

        public Builder withCull(boolean cull) {
            return new Builder(location, cull, depthStencilState);
        }

        public Builder withDepthStencilState(Optional<String> depthStencilState) {
            return new Builder(location, cull, depthStencilState);
        }

        public RenderPipeline build() {
            // Builds even with a null location; the game's builder throws when the location is
            // missing.
            return new RenderPipeline(location, cull, depthStencilState);
        }
    }
}
