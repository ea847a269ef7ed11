// Game stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos position;
    private final BlockState state;
    private boolean removed;

    protected BlockEntity(BlockPos position, BlockState state) {
        this.position = position;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return position;
    }

    public BlockState getBlockState() {
        return state;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
    }
}
