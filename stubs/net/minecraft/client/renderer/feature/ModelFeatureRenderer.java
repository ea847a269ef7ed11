// Game stand-in. Nothing here submits model nodes, so it draws nothing.
package net.minecraft.client.renderer.feature;

import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.OutlineBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollection;

public final class ModelFeatureRenderer {
    public void renderSolid(SubmitNodeCollection nodes, BufferSource buffers, OutlineBufferSource outlines, BufferSource crumbling) {
    }

    public void renderTranslucent(SubmitNodeCollection nodes, BufferSource buffers, OutlineBufferSource outlines, BufferSource crumbling) {
    }
}
