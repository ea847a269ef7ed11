// Game stand-in. The buffers keep vertices in lists, so it holds nothing.
package com.mojang.blaze3d.vertex;

public final class ByteBufferBuilder {
    public ByteBufferBuilder(int capacity) {
    }
}
