// Game stand-in: the client, running key presses, ticks and frames through the event bus.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<KeyMapping.Category> keyCategories = new ArrayList<>();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    public ClientLevel level;
    public LocalPlayer player;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public void pressKey(int key, int action) {
        NeoForge.EVENT_BUS.post(new InputEvent.Key(new KeyEvent(key), action));
    }

    /**
     * Posts only the Post event, while the game's tick also posts ClientTickEvent.Pre and runs the
     * world.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void renderFrame(float partialTick) {
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = player.getEyePosition();
        // The camera looks down its own -Z, which yaw 0 turns south (+Z).
        state.cameraRenderState.orientation.rotationY((float) Math.toRadians(180.0F - player.yRot));
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(level, runsNormally -> partialTick, state));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentFeatures(state, new PoseStack()));
    }
}
