// Game stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

// One that can occlude is a full cube, hiding its neighbours' faces.
public record BlockState(Block block, RenderShape renderShape, VoxelShape shape, boolean canOcclude) {
    public boolean is(Block block) {
        return this.block == block;
    }

    public boolean isAir() {
        // Only AIR counts here, while the game also treats cave air and void air as air.
        return block == Blocks.AIR;
    }

    public RenderShape getRenderShape() {
        return renderShape;
    }

    public VoxelShape getShape(ClientLevel level, BlockPos position, CollisionContext context) {
        return shape;
    }
}
