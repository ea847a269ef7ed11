// Game stand-in.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;

public final class InputConstants {
    public static final int KEY_V = 86;
    public static final int RELEASE = 0;
    public static final int PRESS = 1;
    public static final int REPEAT = 2;

    public static Key getKey(KeyEvent event) {
        return new Key(Type.KEYSYM, event.key());
    }

    /**
     * Only KEYSYM here; the game also has SCANCODE and MOUSE.
     */
    public enum Type {
        KEYSYM
    }

    public record Key(Type type, int value) {
    }
}
