/*
 * Runs the client through one whole scan and prints what the mod set up and drew. It loads the mod
 * and lists its keys, pipelines and modifiers, then builds a stone floor with four chests, presses
 * V, and ticks and renders 65 times. Every eighth tick it prints the scan surfaces and each icon's
 * world centre.
 */
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import com.q2437.scanline.Scanline;
import com.q2437.scanline.ScanlineClient;
import java.util.IntSummaryStatistics;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import org.joml.Vector3f;

/**
 * Plays the game's part through a whole scan, printing what the mod registers and draws.
 */
public final class ScanlineExample {
    public static void main(String[] args) throws Exception {
        ModLoader.loadClient(Scanline.class, ScanlineClient.class);
        Minecraft minecraft = Minecraft.getInstance();
        for (KeyMapping key : minecraft.keyMappings) {
            System.out.printf("key %s (%s): default key %d, category %s (%s)%n", key.name(), ModLoader.LANGUAGE.get(key.name()),
                key.keyCode(), key.category().id(), ModLoader.LANGUAGE.get(key.category().translationKey()));
        }
        RenderSystem.PIPELINES.values().forEach(pipeline -> System.out.println("pipeline " + pipeline.location() + ", culling " + pipeline.cull()));
        RenderSystem.MODIFIERS.keySet().forEach(key -> System.out.println("pipeline modifier " + key.location()));

        ClientLevel level = new ClientLevel();
        // Lays a 41 by 41 stone floor at y 63: i % 41 gives x and i / 41 gives z, each shifted by
        // -20, so both run from -20 to 20.
        for (int i = 0; i < 41 * 41; i++) {
            level.setBlockAndUpdate(new BlockPos(i % 41 - 20, 63, i / 41 - 20), Blocks.STONE.defaultBlockState());
        }
        level.setBlockAndUpdate(new BlockPos(4, 64, 3), Blocks.CHEST.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(-18, 64, 12), Blocks.TRAPPED_CHEST.defaultBlockState());
        // This chest's centre is about 55 blocks from the player, beyond the 48-block reach, so it
        // never gets an icon.
        level.setBlockAndUpdate(new BlockPos(55, 64, 0), Blocks.CHEST.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(0, 64, -40), Blocks.CHEST.defaultBlockState());
        // Chunk (0, -3) holds z from -48 to -33, so dropping it unloads the chest at z -40, which
        // then gets no icon.
        level.getChunkSource().drop(0, -3);
        minecraft.level = level;
        minecraft.player = new LocalPlayer(new Vec3(0.5, 64.0, 0.5));

        minecraft.pressKey(InputConstants.KEY_V, InputConstants.PRESS);
        Vec3 eyes = minecraft.player.getEyePosition();
        for (int tick = 1; tick <= 65; tick++) {
            minecraft.tick();
            // DRAWS is a static list that keeps every recorded draw, so clearing it first leaves
            // only this frame's draws.
            RenderSystem.DRAWS.clear();
            minecraft.renderFrame(0.0F);
            // Only ticks 8, 16 and so on up to 64 print; the scan still draws at 64.
            if (tick % 8 != 0) {
                continue;
            }
            for (RenderSystem.Draw draw : RenderSystem.DRAWS) {
                String how = "pipeline " + draw.pipeline().location() + ", depth test " + draw.pipeline().depthStencilState().isPresent();
                if (draw.type().name().equals("scanline_scan")) {
                    IntSummaryStatistics alpha = draw.vertices().stream().mapToInt(Vertex::alpha).summaryStatistics();
                    // Four vertices make a quad, so the count divided by four gives the quads, and
                    // the alpha range shows how far the printed bands have faded.
                    System.out.printf("tick %d: surfaces, %s, %d quads, alpha %d to %d%n", tick, how, alpha.getCount() / 4, alpha.getMin(), alpha.getMax());
                    continue;
                }
                // Vertices are relative to the eyes; a quad's centre is the middle of corners 0 and 2.
                for (int quad = 0; quad < draw.vertices().size(); quad += 4) {
                    Vector3f at = draw.vertices().get(quad).position().add(draw.vertices().get(quad + 2).position(), new Vector3f());
                    // The chest at (4, 64, 3) is about 5 blocks out and prints from tick 8 at
                    // (4.50, 65.45, 3.50).
                    System.out.printf("tick %d: icon %s at (%.2f, %.2f, %.2f), %s%n", tick, draw.type().name(),
                        at.x / 2 + eyes.x, at.y / 2 + eyes.y, at.z / 2 + eyes.z, how);
                }
            }
        }
        // The 65th tick ends the scan, so the last frame recorded no draws and this prints 0.
        System.out.println("after tick 65, draws: " + RenderSystem.DRAWS.size());
    }
}
