// Loader stand-in.
package net.neoforged.neoforge.client.pipeline;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public final class RegisterPipelineModifiersEvent extends Event {
    public void register(ResourceKey<PipelineModifier> key, PipelineModifier modifier) {
        RenderSystem.MODIFIERS.put(key, modifier);
    }
}
