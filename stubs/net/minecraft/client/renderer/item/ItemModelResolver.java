// Game stand-in.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ItemModelResolver {
    public void updateForTopItem(
        ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, ClientLevel level, Object owner, int seed
    ) {
        // Records only the item, while the game resolves its model here.
        state.item = stack.item();
    }
}
