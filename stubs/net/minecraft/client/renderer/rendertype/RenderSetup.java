// Game stand-in.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public record RenderSetup(RenderPipeline pipeline) {
    public static Builder builder(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    public record Builder(RenderPipeline pipeline) {
        // The recording renderer keeps quads in order, so sorting changes nothing.
        public Builder sortOnUpload() {
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(pipeline);
        }
    }
}
