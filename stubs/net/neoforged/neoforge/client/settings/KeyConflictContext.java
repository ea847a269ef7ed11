// Loader stand-in.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    IN_GAME;

    // Nothing here opens a screen, so the game is always in play.
    public boolean isActive() {
        // The game's IN_GAME context is active only while no screen is open.
        return true;
    }
}
