// Game stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class ChestBlockEntity extends BlockEntity {
    public ChestBlockEntity(BlockPos position, BlockState state) {
        super(position, state);
    }
}
