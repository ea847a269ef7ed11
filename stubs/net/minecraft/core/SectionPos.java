// Game stand-in.
package net.minecraft.core;

public final class SectionPos {
    public static int blockToSectionCoord(int coordinate) {
        return coordinate >> 4;
    }
}
