// Game stand-in.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class ClientChunkCache {
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();

    // Null for a chunk that is not loaded, unless load is true.
    public LevelChunk getChunk(int x, int z, ChunkStatus status, boolean load) {
        return load ? chunks.computeIfAbsent(List.of(x, z), ignored -> new LevelChunk()) : chunks.get(List.of(x, z));
    }

    public void drop(int x, int z) {
        chunks.remove(List.of(x, z));
    }
}
