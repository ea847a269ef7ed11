// Game stand-in.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.world.item.Item;

public final class ItemStackRenderState {
    Item item;

    /**
     * Light, overlay and outline colour are ignored here, unlike the game.
     */
    public void submit(PoseStack poseStack, SubmitNodeStorage nodes, int light, int overlay, int outlineColor) {
        nodes.order(0).submitItem(poseStack, item);
    }
}
