// Game stand-in.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class LevelChunk {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public BlockState getBlockState(BlockPos position) {
        return states.getOrDefault(position, Blocks.AIR.defaultBlockState());
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    // Replacing a block drops its block entity; a chest gets a new one.
    public void setBlockState(BlockPos position, BlockState state) {
        BlockPos key = position.immutable();
        states.put(key, state);
        blockEntities.remove(key);
        // Only the two chest blocks get a block entity; in the game, any block that provides one
        // does.
        if (state.is(Blocks.CHEST) || state.is(Blocks.TRAPPED_CHEST)) {
            blockEntities.put(key, new ChestBlockEntity(key, state));
        }
    }
}
