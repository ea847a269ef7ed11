// Game stand-in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class ClientLevel {
    private final ClientChunkCache chunkSource = new ClientChunkCache();

    public ClientChunkCache getChunkSource() {
        return chunkSource;
    }

    /**
     * Fixed bounds here; the game's level takes them from its dimension type.
     */
    public boolean isOutsideBuildHeight(int y) {
        return y < -64 || y >= 320;
    }

    public void setBlockAndUpdate(BlockPos position, BlockState state) {
        chunkSource.getChunk(
            SectionPos.blockToSectionCoord(position.getX()), SectionPos.blockToSectionCoord(position.getZ()), ChunkStatus.FULL, true
        ).setBlockState(position, state);
    }
}
