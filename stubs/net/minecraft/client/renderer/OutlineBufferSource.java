// Game stand-in. Nothing here draws outlines.
package net.minecraft.client.renderer;

public final class OutlineBufferSource {
}
