// Game stand-in.
package net.minecraft.world.level.block;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Block {
    private final BlockState defaultState;

    public Block(RenderShape renderShape, VoxelShape shape, boolean canOcclude) {
        defaultState = new BlockState(this, renderShape, shape, canOcclude);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public static boolean shouldRenderFace(
        ClientLevel level, BlockPos position, BlockState state, BlockState neighborState, Direction direction
    ) {
        // Only the neighbour's canOcclude flag counts here. The other arguments are ignored, while
        // the game also compares the occlusion shapes of the two faces.
        return !neighborState.canOcclude();
    }
}
