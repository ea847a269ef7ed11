// Game stand-in.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    private static final VoxelShape CUBE = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private static final VoxelShape CHEST_SHAPE = new VoxelShape(List.of(new AABB(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 14 / 16.0, 15 / 16.0)));
    public static final Block AIR = new Block(RenderShape.INVISIBLE, new VoxelShape(List.of()), false);
    public static final Block STONE = new Block(RenderShape.MODEL, CUBE, true);
    public static final Block CHEST = new Block(RenderShape.MODEL, CHEST_SHAPE, false);
    public static final Block TRAPPED_CHEST = new Block(RenderShape.MODEL, CHEST_SHAPE, false);
    // Solid but never drawn.
    public static final Block BARRIER = new Block(RenderShape.INVISIBLE, CUBE, false);
}
