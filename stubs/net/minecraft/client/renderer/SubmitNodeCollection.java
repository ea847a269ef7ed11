// Game stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;

public final class SubmitNodeCollection {
    public final List<ItemNode> items = new ArrayList<>();

    // A copy of the pose, so that later changes to the stack do not move the node.
    public void submitItem(PoseStack poseStack, Item item) {
        items.add(new ItemNode(poseStack.last().copy(), item));
    }

    public record ItemNode(PoseStack.Pose pose, Item item) {
    }
}
