// Game stand-in.
package net.minecraft.core;

public class BlockPos {
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos immutable() {
        return new BlockPos(x, y, z);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos position && x == position.x && y == position.y && z == position.z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    public static final class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        /**
         * Returns nothing here, while the game's MutableBlockPos.set returns the position itself
         * so calls can be chained.
         */
        public void set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
