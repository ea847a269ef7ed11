package com.q2437.scanline;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * Loads on both sides; the client-only class registers under this same MODID.
 */
@Mod(Scanline.MODID)
public final class Scanline {
    public static final String MODID = "scanline";

    public Scanline(IEventBus modEventBus) {
        // No common-side content. Rendering and input are client-only.
    }
}
