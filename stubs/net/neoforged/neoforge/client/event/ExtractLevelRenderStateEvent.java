// Loader stand-in.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public final class ExtractLevelRenderStateEvent extends Event {
    private final ClientLevel level;
    private final DeltaTracker deltaTracker;
    private final LevelRenderState renderState;

    public ExtractLevelRenderStateEvent(ClientLevel level, DeltaTracker deltaTracker, LevelRenderState renderState) {
        this.level = level;
        this.deltaTracker = deltaTracker;
        this.renderState = renderState;
    }

    public ClientLevel getLevel() {
        return level;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public LevelRenderState getRenderState() {
        return renderState;
    }
}
