// Loader stand-in.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import net.neoforged.bus.api.Event;

public final class RegisterRenderPipelinesEvent extends Event {
    public void registerPipeline(RenderPipeline pipeline) {
        RenderSystem.PIPELINES.put(pipeline.location(), pipeline);
    }
}
