/*
 * JUnit tests that drive the mod through the shared client: the mod loads once, each test gets a
 * fresh level and player, and then presses keys, ticks and renders frames. Each frame is read back
 * from the recorded draws: surfaces keeps the scan's own draws, named scanline_scan, and icons
 * turns every other draw into sorted strings of item and world centre. Together the tests check
 * the registrations, which chests get icons, when a scan starts, stops and restarts, how each
 * tick's shell fades, and which faces are drawn and how.
 */
package com.q2437.scanline;

import static com.mojang.blaze3d.platform.InputConstants.KEY_V;
import static com.mojang.blaze3d.platform.InputConstants.PRESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.systems.RenderSystem.Draw;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScanlineClientTest {
    /**
     * One client shared by all tests; its level and player would persist between tests, so
     * newWorld replaces them.
     */
    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    private ClientLevel level;

    @BeforeAll
    static void load() throws Exception {
        // Runs once for the class; the registration test reads the mod's key at index 0 and
        // expects exactly one category.
        ModLoader.loadClient(Scanline.class, ScanlineClient.class);
    }

    @BeforeEach
    void newWorld() {
        level = new ClientLevel();
        MINECRAFT.level = level;
        // Feet at y 64.5 are level with the centres of blocks at y 64, so a chest on that layer is
        // measured purely across x and z.
        MINECRAFT.player = new LocalPlayer(new Vec3(0.5, 64.5, 0.5));
        // A tick in the new level drops a scan left by an earlier test.
        MINECRAFT.tick();
    }

    @Test
    void loadingRegistersTheKeyThePipelineAndTheModifier() {
        KeyMapping key = MINECRAFT.keyMappings.get(0);
        // Checks five values at once: key V, the category id, the client's single category, and
        // the English names of the key and of the category.
        assertEquals(List.of(KEY_V, "scanline:controls", List.of(key.category()), "Scan", "Scanline"), List.of(key.keyCode(),
            key.category().id().toString(), MINECRAFT.keyCategories, ModLoader.LANGUAGE.get(key.name()), ModLoader.LANGUAGE.get(key.category().translationKey())));
        // The scan pipeline must have culling turned off, so faces show from either side.
        assertTrue(RenderSystem.PIPELINES.values().stream()
            .anyMatch(pipeline -> pipeline.location().toString().equals("scanline:pipeline/scan") && !pipeline.cull()));
        assertTrue(RenderSystem.MODIFIERS.keySet().stream().anyMatch(modifier -> modifier.location().toString().equals("scanline:no_depth")));
    }

    /**
     * From the feet at (0.5, 64.5, 0.5): the chest at z -48 is exactly 48 away and counts, the one
     * at z 49 is 49 away and does not; the trapped chest at y 101 is about 47.6 away, the chest
     * above it about 48.4.
     */
    @Test
    void pressMarksTheChestsWithin48BlocksInLoadedChunks() {
        set(0, 64, -48, Blocks.CHEST);
        set(0, 64, 49, Blocks.CHEST);
        set(30, 101, 0, Blocks.TRAPPED_CHEST);
        set(30, 102, 0, Blocks.CHEST);
        set(5, 64, 20, Blocks.CHEST);
        // Chunk (0, 1) covers z from 16 to 31, so dropping it unloads the chest at (5, 64, 20).
        level.getChunkSource().drop(0, 1);
        set(-5, 64, 5, Blocks.CHEST);
        // The chest at (-5, 64, 5) stays loaded, but its block entity is marked removed, and it
        // gets no icon either.
        level.getChunkSource().getChunk(-1, 0, ChunkStatus.FULL, false).getBlockEntities().get(new BlockPos(-5, 64, 5)).setRemoved();
        // The client turns the camera by 180 - 90 = 90 degrees about y, which swings its -z view
        // round to -x.
        MINECRAFT.player.yRot = 90.0F;
        press(KEY_V, PRESS);
        ticks(60);
        // Two frames in a row draw the same icons, with no depth test, facing the camera: west, in an x plane.
        for (int frame = 0; frame < 2; frame++) {
            List<Draw> draws = frame(0.0F);
            // Each icon sits 0.95 above its block's centre, with x and z centred: the chest at y
            // 64 centres at 64.5, so its icon is at 65.45.
            assertEquals(List.of("minecraft:chest (0.50, 65.45, -47.50)", "minecraft:trapped_chest (30.50, 102.45, 0.50)"), icons(draws));
            // The first draw is left out of these checks; every later one must have lost its depth
            // test to the modifier and keep x equal at corners 0 and 2.
            for (Draw icon : draws.subList(1, draws.size())) {
                assertTrue(icon.pipeline().depthStencilState().isEmpty());
                assertEquals(icon.vertices().get(0).position().x, icon.vertices().get(2).position().x, 1.0E-4);
            }
        }
    }

    @Test
    void onlyAPressInALevelStartsAScanALevelChangeDropsItAndAPressRestartsIt() {
        set(2, 64, 0, Blocks.CHEST);
        set(202, 64, 0, Blocks.TRAPPED_CHEST);
        set(200, 63, 0, Blocks.STONE);
        // None of these four starts a scan: a release, a repeat, another key, and a press of V
        // while no level is loaded.
        press(KEY_V, InputConstants.RELEASE);
        press(KEY_V, InputConstants.REPEAT);
        press(KEY_V + 1, PRESS);
        MINECRAFT.level = null;
        press(KEY_V, PRESS);
        MINECRAFT.level = level;
        ticks(5);
        assertEquals(List.of(), frame(0.0F));
        press(KEY_V, PRESS);
        ticks(2);
        // The chest's centre is 2 blocks out, which the wave reaches at age 2.5.
        assertEquals(List.of(), icons(frame(0.4F)));
        // Two ticks plus a partial tick of 0.5 make age 2.5, the 2 * 60 / 48 ticks the wave needs
        // to cover 2 blocks at 48 blocks per 60 ticks.
        assertEquals(List.of("minecraft:chest (2.50, 65.45, 0.50)"), icons(frame(0.5F)));
        // A different level hides the scan at once, before any tick.
        MINECRAFT.level = new ClientLevel();
        assertEquals(List.of(), frame(0.0F));
        MINECRAFT.tick();
        MINECRAFT.level = level;
        // The tick in the other level dropped the scan, so going back to the first level does not
        // bring it back.
        assertEquals(List.of(), frame(0.0F));

        press(KEY_V, PRESS);
        ticks(30);
        MINECRAFT.player.setPos(new Vec3(200.5, 64.5, 0.5));
        // A press while a scan is running restarts it from the player's new position.
        press(KEY_V, PRESS);
        ticks(5);
        // The new wave's surfaces are only the stone under the player.
        List<Vertex> surfaces = surfaces(frame(0.0F));
        // The stone at (200, 63, 0) is 1 block below the new centre, and its farthest corner is
        // about 3.2 from the eyes at (200.5, 66.12, 0.5), within the bound of 4.
        assertTrue(!surfaces.isEmpty() && surfaces.stream().allMatch(vertex -> vertex.position().length() < 4.0F));
        ticks(59);
        // Five plus 59 makes 64 ticks since the restart, the last tick that still draws icons; the
        // trapped chest is 2 blocks from the new centre.
        assertEquals(List.of("minecraft:trapped_chest (202.50, 65.45, 0.50)"), icons(frame(0.0F)));
        MINECRAFT.tick();
        // The 65th tick ends the scan, so the frame is empty.
        assertEquals(List.of(), frame(0.0F));
    }

    @Test
    void eachTickAddsItsShellOnceAndEachBandFadesForFiveTicks() {
        // Separate stones, six faces each, over and beyond the sphere.
        List<BlockPos> stones = new ArrayList<>();
        for (int i = 0; i < 27 * 27 * 27; i++) {
            // Walks a 27-cube grid: x and z from -52 to 52 and y from 12 to 116, in steps of 4, so
            // three air blocks separate stones and each shows all six faces.
            stones.add(new BlockPos(i % 27 * 4 - 52, i / 27 % 27 * 4 + 12, i / 729 * 4 - 52));
            level.setBlockAndUpdate(stones.get(i), Blocks.STONE.defaultBlockState());
        }
        // From the first origin many stones lie exactly between two shells.
        for (Vec3 origin : List.of(new Vec3(0.5, 64.5, 0.5), new Vec3(0.3, 64.7, -0.2))) {
            // bornAt[t] counts the surface vertices whose stone centre first falls inside the wave
            // at tick t; only indices 1 to 60 are filled.
            int[] bornAt = new int[66];
            for (BlockPos stone : stones) {
                double distanceSquared = origin.distanceToSqr(Vec3.atCenterOf(stone));
                for (int tick = 1; tick <= 60; tick++) {
                    float inner = 48.0F * (tick - 1) / 60.0F;
                    float outer = 48.0F * tick / 60.0F;
                    // The radius grows by 0.8 per tick, and a stone belongs to the tick whose
                    // shell (inner, outer] holds its centre; 24 is six faces of four vertices. The
                    // stone at (4, 64, 0) is exactly 4 from the first origin, so it counts at tick
                    // 5, where outer is 4.
                    bornAt[tick] += distanceSquared > inner * inner && distanceSquared <= outer * outer ? 24 : 0;
                }
            }
            MINECRAFT.player.setPos(origin);
            press(KEY_V, PRESS);
            for (int tick = 1; tick <= 65; tick++) {
                MINECRAFT.tick();
                List<Vertex> surfaces = surfaces(frame(0.0F));
                int drawn = 0;
                for (int age = 0; age <= 5; age++) {
                    // Alpha drops by 42 per tick of age, from 210 to 42, and the last age, 5,
                    // shows 18.
                    int alpha = List.of(210, 168, 126, 84, 42, 18).get(age);
                    // A band born at tick t shows at ages 0 to 5, so at tick 10 the alpha-126
                    // vertices are those born at tick 7; at tick 65 the scan is gone and nothing
                    // is expected.
                    int expected = tick < 65 && tick > age ? bornAt[tick - age] : 0;
                    assertEquals(expected, surfaces.stream().filter(vertex -> vertex.alpha() == alpha).count(), "tick " + tick);
                    drawn += expected;
                }
                // The counts for each alpha must add up to every surface vertex, so no other alpha
                // may appear.
                assertEquals(drawn, surfaces.size());
            }
        }
    }

    @Test
    void onlyVisibleFacesOfDrawnBlocksAreDrawnOrangeWithDepthAndNoCulling() {
        // The camera at the world's origin makes the vertices world positions.
        MINECRAFT.player.setPos(new Vec3(0.0, -1.62, 0.0));
        // Fills a solid 3 by 3 by 3 stone cube spanning x, y and z from 5 to 7.
        for (int i = 0; i < 27; i++) {
            set(5 + i % 3, 5 + i / 3 % 3, 5 + i / 9, Blocks.STONE);
        }
        set(-6, 0, 0, Blocks.BARRIER);
        // The barrier at (-6, 0, 0) lies well inside the 48-block reach, so the count of 54 faces
        // below also checks that it adds none.
        press(KEY_V, PRESS);
        List<Vector3f> newest = new ArrayList<>();
        for (int tick = 1; tick <= 60; tick++) {
            MINECRAFT.tick();
            for (Draw draw : frame(0.0F)) {
                // On every tick every draw must use the scan pipeline with its depth test on and
                // culling off; with no chests placed, no icon draws appear.
                assertEquals("scanline:pipeline/scan true false", draw.pipeline().location() + " "
                    + draw.pipeline().depthStencilState().isPresent() + " " + draw.pipeline().cull());
                for (Vertex vertex : draw.vertices()) {
                    assertEquals(List.of(255, 122, 24), List.of(vertex.red(), vertex.green(), vertex.blue()));
                    // Alpha 210 marks a band's first tick, so across all ticks each face is
                    // collected exactly once.
                    if (vertex.alpha() == 210) {
                        newest.add(vertex.position());
                    }
                }
            }
        }
        // The cube's 54 outer faces, each on one of its bounds, 5 or 8.
        assertEquals(54 * 4, newest.size());
        for (int quad = 0; quad < newest.size(); quad += 4) {
            List<Vector3f> corners = newest.subList(quad, quad + 4);
            // A face lies on a bound when, along some axis, all four corners are 1.5 from the
            // cube's centre 6.5, at 5 or 8; 1.49 leaves room for float error.
            assertTrue(IntStream.range(0, 3).anyMatch(axis -> corners.stream().allMatch(c -> Math.abs(c.get(axis) - 6.5) > 1.49)));
        }
    }

    private void set(int x, int y, int z, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    private static void press(int key, int action) {
        MINECRAFT.pressKey(key, action);
    }

    private static void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            MINECRAFT.tick();
        }
    }

    /**
     * Clears the shared draw list, renders one frame at the given partial tick and returns a copy,
     * so later frames cannot change it.
     */
    private static List<Draw> frame(float partialTick) {
        RenderSystem.DRAWS.clear();
        MINECRAFT.renderFrame(partialTick);
        return List.copyOf(RenderSystem.DRAWS);
    }

    private static List<Vertex> surfaces(List<Draw> draws) {
        // Joins the vertices of every scanline_scan draw, in draw order.
        return draws.stream().filter(draw -> draw.type().name().equals("scanline_scan")).flatMap(draw -> draw.vertices().stream()).toList();
    }

    // Each icon drawn: its item and, in world coordinates, the middle of its quad's opposite corners.
    private static List<String> icons(List<Draw> draws) {
        Vec3 eyes = MINECRAFT.player.getEyePosition();
        // Skips the scan draws and walks each remaining draw four vertices at a time, one quad per
        // icon; sorting makes the result independent of draw order.
        return draws.stream().filter(draw -> !draw.type().name().equals("scanline_scan")).flatMap(draw -> IntStream
            .iterate(0, quad -> quad < draw.vertices().size(), quad -> quad + 4).mapToObj(quad -> {
                Vector3f at = draw.vertices().get(quad).position().add(draw.vertices().get(quad + 2).position(), new Vector3f());
                // Locale.ROOT keeps a dot as the decimal separator, whatever the default locale
                // is.
                return String.format(Locale.ROOT, "%s (%.2f, %.2f, %.2f)", draw.type().name(),
                    at.x / 2 + eyes.x, at.y / 2 + eyes.y, at.z / 2 + eyes.z);
            })).sorted().toList();
    }
}
