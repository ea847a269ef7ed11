// Game stand-in.
package net.minecraft.client.renderer.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    public <T> void setRenderData(ContextKey<T> key, T data) {
        renderData.put(key, data);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRenderData(ContextKey<T> key) {
        return (T) renderData.get(key);
    }

    public static final class CameraRenderState {
        public Vec3 pos;
        public final Quaternionf orientation = new Quaternionf();
    }
}
