// Game stand-in.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.OutlineBufferSource;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

// Draws each item node as its icon: a unit quad in the node's XY plane, textured by the item.
public final class ItemFeatureRenderer {
    private static final RenderSetup ICON_SETUP = RenderSetup.builder(RenderPipelines.ITEM).createRenderSetup();

    public void renderSolid(SubmitNodeCollection nodes, BufferSource buffers, OutlineBufferSource outlines) {
        for (SubmitNodeCollection.ItemNode node : nodes.items) {
            VertexConsumer buffer = buffers.getBuffer(RenderType.create(node.item().id().toString(), ICON_SETUP));
            buffer.addVertex(node.pose(), -0.5F, -0.5F, 0.0F);
            buffer.addVertex(node.pose(), 0.5F, -0.5F, 0.0F);
            buffer.addVertex(node.pose(), 0.5F, 0.5F, 0.0F);
            buffer.addVertex(node.pose(), -0.5F, 0.5F, 0.0F);
        }
    }

    /**
     * Empty, so translucent item parts are never drawn; the game's renderer draws them in this
     * pass.
     */
    public void renderTranslucent(SubmitNodeCollection nodes, BufferSource buffers, OutlineBufferSource outlines) {
    }
}
