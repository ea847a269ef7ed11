/*
 * Client-side scan effect: pressing the bound key collects nearby chests and then sweeps an
 * expanding orange shell across the visible block surfaces around the player. onKeyInput calls
 * startScan, which fills the shared static state (scanLevel, scanOrigin, scanAge, chestMarkers,
 * surfaceBands). onClientTick then advances scanAge each tick, appends one shell band per tick and
 * trims old bands. extractRenderState copies that state into the frame's level render state, and
 * renderLevel reads it back to draw the fading surface bands and then chest icons without depth
 * testing. clearScan resets everything when the level changes or the lifetime runs out.
 */
package com.q2437.scanline;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.OutlineBufferSource;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.feature.ItemFeatureRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.pipeline.PipelineModifier;
import net.neoforged.neoforge.client.pipeline.RegisterPipelineModifiersEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = Scanline.MODID, dist = Dist.CLIENT)
public final class ScanlineClient {
    private static final float MAX_RADIUS = 48.0F;
    /**
     * The wave reaches MAX_RADIUS after this many ticks, so it grows by 48 / 60 = 0.8 blocks per
     * tick.
     */
    private static final float SCAN_DURATION_TICKS = 60.0F;
    private static final int SURFACE_TRAIL_TICKS = 5;
    /**
     * 65 ticks in total: the wave grows for 60, then the last bands fade for 5. A scanAge at or
     * above this value means no scan is active.
     */
    private static final float SCAN_LIFETIME_TICKS = SCAN_DURATION_TICKS + SURFACE_TRAIL_TICKS;
    private static final KeyMapping.Category KEY_CATEGORY = new KeyMapping.Category(
        Identifier.fromNamespaceAndPath(Scanline.MODID, "controls")
    );
    private static final KeyMapping SCAN_KEY = new KeyMapping(
        "key.scanline.scan",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_V,
        KEY_CATEGORY
    );
    /**
     * Key under which extractRenderState stores the per-frame snapshot and renderLevel reads it
     * back; a null lookup means nothing to draw.
     */
    private static final ContextKey<ScanRenderState> RENDER_STATE_KEY = new ContextKey<>(
        Identifier.fromNamespaceAndPath(Scanline.MODID, "scan")
    );
    /**
     * Names the modifier registered in registerPipelineModifiers, which rebuilds a pipeline
     * without depth-stencil state; renderLevel applies it only while drawing chest markers, so the
     * icons show through terrain.
     */
    private static final ResourceKey<PipelineModifier> NO_DEPTH_MODIFIER = ResourceKey.create(
        PipelineModifier.MODIFIERS_KEY, Identifier.fromNamespaceAndPath(Scanline.MODID, "no_depth")
    );
    /**
     * Culling is disabled so the surface quads show from both sides whatever their winding.
     */
    private static final RenderPipeline SCAN_PIPELINE = RenderPipeline.builder(RenderPipelines.DEBUG_FILLED_SNIPPET)
        .withLocation(Identifier.fromNamespaceAndPath(Scanline.MODID, "pipeline/scan"))
        .withCull(false)
        .build();
    private static final RenderType SCAN_RENDER_TYPE = RenderType.create(
        "scanline_scan",
        RenderSetup.builder(SCAN_PIPELINE).sortOnUpload().createRenderSetup()
    );
    /**
     * Backing memory for the one immediate buffer source that both the surface quads and the chest
     * item models are written into during renderLevel.
     */
    private static final ByteBufferBuilder EFFECT_BUFFER_BUILDER =
        new ByteBufferBuilder(262144);
    private static final MultiBufferSource.BufferSource EFFECT_BUFFER =
        MultiBufferSource.immediate(EFFECT_BUFFER_BUILDER);
    /**
     * Passed wherever the feature renderers ask for an outline buffer.
     */
    private static final OutlineBufferSource UNUSED_OUTLINE_BUFFER = new OutlineBufferSource();
    /**
     * Item submissions gathered in renderChestMarkers, drawn there, and cleared at the end of
     * renderLevel so nothing carries over to the next frame.
     */
    private static final SubmitNodeStorage ITEM_NODES = new SubmitNodeStorage();
    private static final ItemFeatureRenderer ITEM_RENDERER = new ItemFeatureRenderer();
    private static final ModelFeatureRenderer MODEL_RENDERER = new ModelFeatureRenderer();

    private static ClientLevel scanLevel;
    private static Vec3 scanOrigin;
    /**
     * Starts at the lifetime so the tick and extract handlers treat the mod as idle until the
     * first scan.
     */
    private static float scanAge = SCAN_LIFETIME_TICKS;
    private static List<ChestMarker> chestMarkers = List.of();
    /**
     * Bands are kept in creation order, oldest first, so trimming only ever looks at the front.
     */
    private static final ArrayDeque<SurfaceBand> surfaceBands = new ArrayDeque<>();

    /**
     * Registration events go on the mod bus; per-tick, input and render events go on the game bus.
     */
    public ScanlineClient(IEventBus modEventBus) {
        modEventBus.addListener(ScanlineClient::registerKeyMappings);
        modEventBus.addListener(ScanlineClient::registerRenderPipelines);
        modEventBus.addListener(ScanlineClient::registerPipelineModifiers);
        NeoForge.EVENT_BUS.addListener(ScanlineClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(ScanlineClient::onKeyInput);
        NeoForge.EVENT_BUS.addListener(ScanlineClient::extractRenderState);
        NeoForge.EVENT_BUS.addListener(ScanlineClient::renderLevel);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(KEY_CATEGORY);
        event.register(SCAN_KEY);
    }

    private static void registerRenderPipelines(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(SCAN_PIPELINE);
    }

    private static void registerPipelineModifiers(RegisterPipelineModifiersEvent event) {
        // The lambda copies whichever pipeline it is applied to under the given name and removes
        // its depth-stencil state.
        event.register(
            NO_DEPTH_MODIFIER,
            (pipeline, name) -> pipeline.toBuilder()
                .withLocation(name)
                .withDepthStencilState(Optional.empty())
                .build()
        );
    }

    /**
     * Advances the scan by one tick. The level check also runs while idle (scanLevel null, level
     * present) and then only rewrites the same idle values.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != scanLevel) {
            clearScan();
            return;
        }
        if (scanAge < SCAN_LIFETIME_TICKS) {
            float previousAge = scanAge;
            scanAge++;
            // Emits the shell swept during this tick. For example, previousAge 0 gives radii 0 to
            // 0.8, and previousAge 59 gives 47.2 to 48. Ages 60 to 64 add no bands and only fade
            // and trim.
            if (previousAge < SCAN_DURATION_TICKS) {
                float innerRadius = MAX_RADIUS * previousAge / SCAN_DURATION_TICKS;
                float outerRadius = MAX_RADIUS * Math.min(scanAge, SCAN_DURATION_TICKS) / SCAN_DURATION_TICKS;
                extractSurfaceBand(minecraft.level, scanOrigin, innerRadius, outerRadius, scanAge);
            }
            // A band born at age 10 is removed once scanAge reaches 16, which keeps at most
            // SURFACE_TRAIL_TICKS + 1 bands alive.
            while (!surfaceBands.isEmpty() && scanAge - surfaceBands.getFirst().bornAge > SURFACE_TRAIL_TICKS) {
                surfaceBands.removeFirst();
            }
            if (scanAge >= SCAN_LIFETIME_TICKS) {
                clearScan();
            }
        }
    }

    private static void onKeyInput(InputEvent.Key event) {
        // Reacts only to the initial press, not to repeats or releases. A new press restarts the
        // scan from the player's current position.
        if (event.getAction() != InputConstants.PRESS || !SCAN_KEY.isActiveAndMatches(InputConstants.getKey(event.getKeyEvent()))) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null && minecraft.player != null) {
            startScan(minecraft.level, minecraft.player.position());
        }
    }

    /**
     * Only FULL chunks that are already loaded are searched, over the square chunk range that
     * covers the sphere's x/z extent. For example, origin x 10.3 gives floor(-37.7) = -38, which
     * is chunk -3, up to floor(58.3) = 58, which is chunk 3.
     */
    private static void startScan(ClientLevel level, Vec3 origin) {
        Map<BlockPos, ChestMarker> markers = new LinkedHashMap<>();
        int minChunkX = SectionPos.blockToSectionCoord((int) Math.floor(origin.x - MAX_RADIUS));
        int maxChunkX = SectionPos.blockToSectionCoord((int) Math.floor(origin.x + MAX_RADIUS));
        int minChunkZ = SectionPos.blockToSectionCoord((int) Math.floor(origin.z - MAX_RADIUS));
        int maxChunkZ = SectionPos.blockToSectionCoord((int) Math.floor(origin.z + MAX_RADIUS));
        double radiusSquared = MAX_RADIUS * MAX_RADIUS;

        for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
                // The false argument asks for no loading, so chunks that are not loaded come back
                // as null and are skipped.
                LevelChunk chunk = level.getChunkSource().getChunk(chunkX, chunkZ, ChunkStatus.FULL, false);
                if (chunk == null) {
                    continue;
                }
                for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                    if (!(blockEntity instanceof ChestBlockEntity) || blockEntity.isRemoved()) {
                        continue;
                    }
                    BlockPos position = blockEntity.getBlockPos().immutable();
                    // Distance is measured to the block centre. Its square root is stored so that
                    // renderChestMarkers can compare it directly with the wave radius.
                    double distanceSquared = origin.distanceToSqr(Vec3.atCenterOf(position));
                    if (distanceSquared > radiusSquared) {
                        continue;
                    }
                    ItemStack icon = blockEntity.getBlockState().is(Blocks.TRAPPED_CHEST)
                        ? new ItemStack(Items.TRAPPED_CHEST)
                        : new ItemStack(Items.CHEST);
                    // Keyed by position so no chest is listed twice; LinkedHashMap keeps the order
                    // in which they were found.
                    markers.putIfAbsent(position, new ChestMarker(position, icon, Math.sqrt(distanceSquared)));
                }
            }
        }

        // State is replaced only after collection finishes, so an ongoing scan is dropped in full,
        // including its old bands.
        scanLevel = level;
        scanOrigin = origin;
        scanAge = 0.0F;
        chestMarkers = List.copyOf(markers.values());
        surfaceBands.clear();
    }

    /**
     * Collects every non-air block whose centre lies in the shell innerRadius < d <= outerRadius
     * around the origin. It loops over a dx/dy square and, for each column, solves for the dz
     * range directly instead of scanning every z.
     */
    private static void extractSurfaceBand(
        ClientLevel level, Vec3 origin, float innerRadius, float outerRadius, float bornAge
    ) {
        List<SurfaceBox> boxes = new ArrayList<>();
        int baseX = (int) Math.floor(origin.x);
        int baseY = (int) Math.floor(origin.y);
        int baseZ = (int) Math.floor(origin.z);
        // Z offset of the block centre from the origin when dz is 0; the per-column z bounds are
        // shifted by it.
        double centerOffsetZ = baseZ + 0.5 - origin.z;
        double innerSquared = innerRadius * innerRadius;
        double outerSquared = outerRadius * outerRadius;
        // The extra block of margin covers the half-block offset between the origin and block
        // centres, so no block in range is missed at the square's edges.
        int columnLimit = (int) Math.ceil(outerRadius + 1.0);
        BlockPos.MutableBlockPos position = new BlockPos.MutableBlockPos();

        for (int dx = -columnLimit; dx <= columnLimit; dx++) {
            double centerX = baseX + dx + 0.5 - origin.x;
            for (int dy = -columnLimit; dy <= columnLimit; dy++) {
                double centerY = baseY + dy + 0.5 - origin.y;
                // This sums the x and y offsets. z is handled per column below.
                double columnSquared = centerX * centerX + centerY * centerY;
                if (columnSquared > outerSquared) {
                    continue;
                }
                // Solves (dz + centerOffsetZ)^2 <= outerSquared - columnSquared for dz. ceil
                // and floor keep only whole blocks whose centres fall inside.
                double outerLimit = Math.sqrt(outerSquared - columnSquared);
                int outerMinZ = (int) Math.ceil(-outerLimit - centerOffsetZ);
                int outerMaxZ = (int) Math.floor(outerLimit - centerOffsetZ);
                // A column at or beyond the inner radius cannot touch the inner sphere, so one z
                // run is enough. Otherwise the hollow is cut out as two runs. For example, outer
                // 10, inner 9.2, column distance 0 and zero offset give outer -10..10 and inner
                // -9..9, so the runs are -10..-10 and 10..10.
                if (columnSquared >= innerSquared) {
                    collectSurfaceRange(level, origin, baseX, baseY, baseZ, dx, dy, outerMinZ, outerMaxZ, innerSquared, outerSquared, position, boxes);
                } else {
                    double innerLimit = Math.sqrt(innerSquared - columnSquared);
                    int innerMinZ = (int) Math.ceil(-innerLimit - centerOffsetZ);
                    int innerMaxZ = (int) Math.floor(innerLimit - centerOffsetZ);
                    collectSurfaceRange(level, origin, baseX, baseY, baseZ, dx, dy, outerMinZ, innerMinZ - 1, innerSquared, outerSquared, position, boxes);
                    collectSurfaceRange(level, origin, baseX, baseY, baseZ, dx, dy, innerMaxZ + 1, outerMaxZ, innerSquared, outerSquared, position, boxes);
                }
            }
        }
        // Empty bands are not queued. bornAge is the already-incremented scanAge, which
        // renderScanSurfaces compares with the interpolated age.
        if (!boxes.isEmpty()) {
            surfaceBands.addLast(new SurfaceBand(bornAge, List.copyOf(boxes)));
        }
    }

    /**
     * Turns each block in one z run into SurfaceBox entries that carry a six-bit mask of its
     * visible faces. Blocks outside the build height, in chunks that are not loaded, air,
     * invisible, fully hidden, or with an empty shape are skipped.
     */
    private static void collectSurfaceRange(
        ClientLevel level,
        Vec3 origin,
        int baseX,
        int baseY,
        int baseZ,
        int dx,
        int dy,
        int minDz,
        int maxDz,
        double innerSquared,
        double outerSquared,
        BlockPos.MutableBlockPos position,
        List<SurfaceBox> boxes
    ) {
        for (int dz = minDz; dz <= maxDz; dz++) {
            int x = baseX + dx;
            int y = baseY + dy;
            int z = baseZ + dz;
            // Rechecks the exact distance, since the ceil and floor bounds from the caller can be
            // off at the boundary by floating-point rounding.
            double distanceSquared = origin.distanceToSqr(x + 0.5, y + 0.5, z + 0.5);
            if (distanceSquared <= innerSquared || distanceSquared > outerSquared || level.isOutsideBuildHeight(y)) {
                continue;
            }
            position.set(x, y, z);
            BlockState state = getLoadedBlockState(level, position);
            if (state == null || state.isAir() || state.getRenderShape() == RenderShape.INVISIBLE) {
                continue;
            }

            int visibleFaces = 0;
            for (Direction direction : Direction.values()) {
                BlockPos neighborPosition = position.relative(direction);
                BlockState neighborState = getLoadedBlockState(level, neighborPosition);
                // A face next to an unloaded chunk is left unmarked, so shells stop at the loaded
                // area instead of drawing faces along its edge.
                if (neighborState != null && Block.shouldRenderFace(level, position, state, neighborState, direction)) {
                    // The bit index is the Direction ordinal, matching the tests in
                    // emitSurfaceBox.
                    visibleFaces |= 1 << direction.ordinal();
                }
            }
            if (visibleFaces == 0) {
                continue;
            }
            VoxelShape shape = state.getShape(level, position, CollisionContext.empty());
            if (shape.isEmpty()) {
                continue;
            }
            // Every sub-box of a multi-box shape gets the whole block's face mask.
            int faceMask = visibleFaces;
            shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> boxes.add(new SurfaceBox(
                new AABB(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ).inflate(0.002),
                faceMask
            )));
        }
    }

    /**
     * Returns null when the chunk is not loaded as FULL; every caller treats null as skip.
     */
    private static BlockState getLoadedBlockState(ClientLevel level, BlockPos position) {
        LevelChunk chunk = level.getChunkSource().getChunk(
            SectionPos.blockToSectionCoord(position.getX()),
            SectionPos.blockToSectionCoord(position.getZ()),
            ChunkStatus.FULL,
            false
        );
        return chunk == null ? null : chunk.getBlockState(position);
    }

    private static void extractRenderState(ExtractLevelRenderStateEvent event) {
        // Runs every frame. Nothing is stored while idle or for another level, so renderLevel
        // finds null and returns.
        if (scanLevel != event.getLevel() || scanOrigin == null || scanAge >= SCAN_LIFETIME_TICKS) {
            return;
        }
        // Smooths motion between ticks. For example, scanAge 30 with partial tick 0.4 gives 30.4,
        // capped at the lifetime.
        float interpolatedAge = Math.min(
            scanAge + event.getDeltaTracker().getGameTimeDeltaPartialTick(false), SCAN_LIFETIME_TICKS
        );
        event.getRenderState().setRenderData(
            RENDER_STATE_KEY,
            new ScanRenderState(interpolatedAge, chestMarkers, List.copyOf(surfaceBands))
        );
    }

    private static void renderLevel(RenderLevelStageEvent.AfterTranslucentFeatures event) {
        ScanRenderState state = event.getLevelRenderState().getRenderData(RENDER_STATE_KEY);
        if (state == null) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        // Surfaces are drawn and flushed first with the normal depth test. Chest markers are then
        // drawn and flushed inside the modifier callback, because the no-depth state applies only
        // to draws made inside it.
        renderScanSurfaces(poseStack, camera, state);
        EFFECT_BUFFER.endBatch(SCAN_RENDER_TYPE);
        RenderSystem.renderWithPipelineModifier(
            NO_DEPTH_MODIFIER,
            () -> {
                renderChestMarkers(poseStack, camera, event, state);
                EFFECT_BUFFER.endBatch();
            }
        );
        ITEM_NODES.clear();
    }

    private static void renderScanSurfaces(PoseStack poseStack, Vec3 camera, ScanRenderState state) {
        if (state.surfaceBands.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        // Box coordinates are in world space, so translating by the negated camera position makes
        // them camera-relative.
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        PoseStack.Pose pose = poseStack.last();
        VertexConsumer buffer = EFFECT_BUFFER.getBuffer(SCAN_RENDER_TYPE);
        for (SurfaceBand band : state.surfaceBands) {
            float trailAge = state.age - band.bornAge;
            if (trailAge < 0.0F || trailAge > SURFACE_TRAIL_TICKS) {
                continue;
            }
            // Linear fade from 210 with a floor of 18. trailAge 0 gives 210, 2.5 gives 105, and 5
            // gives 0, which is raised to 18.
            int alpha = Math.max(18, Math.round(210.0F * (1.0F - trailAge / SURFACE_TRAIL_TICKS)));
            for (SurfaceBox surface : band.boxes) {
                emitSurfaceBox(buffer, pose, surface, alpha);
            }
        }
        poseStack.popPose();
    }

    /**
     * Emits one quad for each face whose bit is set, in vertex orders that differ per face, which
     * is allowed because culling is off.
     */
    private static void emitSurfaceBox(VertexConsumer buffer, PoseStack.Pose pose, SurfaceBox surface, int alpha) {
        AABB box = surface.bounds;
        float minX = (float) box.minX;
        float minY = (float) box.minY;
        float minZ = (float) box.minZ;
        float maxX = (float) box.maxX;
        float maxY = (float) box.maxY;
        float maxZ = (float) box.maxZ;
        int faces = surface.visibleFaces;
        if ((faces & 1 << Direction.DOWN.ordinal()) != 0) {
            emitQuad(buffer, pose, alpha, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ);
        }
        if ((faces & 1 << Direction.UP.ordinal()) != 0) {
            emitQuad(buffer, pose, alpha, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ);
        }
        if ((faces & 1 << Direction.NORTH.ordinal()) != 0) {
            emitQuad(buffer, pose, alpha, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ);
        }
        if ((faces & 1 << Direction.SOUTH.ordinal()) != 0) {
            emitQuad(buffer, pose, alpha, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ);
        }
        if ((faces & 1 << Direction.WEST.ordinal()) != 0) {
            emitQuad(buffer, pose, alpha, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ);
        }
        if ((faces & 1 << Direction.EAST.ordinal()) != 0) {
            emitQuad(buffer, pose, alpha, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ);
        }
    }

    private static void emitQuad(
        VertexConsumer buffer,
        PoseStack.Pose pose,
        int alpha,
        float x0, float y0, float z0,
        float x1, float y1, float z1,
        float x2, float y2, float z2,
        float x3, float y3, float z3
    ) {
        // Every vertex uses the same fixed orange; only alpha changes with band age.
        buffer.addVertex(pose, x0, y0, z0).setColor(255, 122, 24, alpha);
        buffer.addVertex(pose, x1, y1, z1).setColor(255, 122, 24, alpha);
        buffer.addVertex(pose, x2, y2, z2).setColor(255, 122, 24, alpha);
        buffer.addVertex(pose, x3, y3, z3).setColor(255, 122, 24, alpha);
    }

    /**
     * A chest appears once the interpolated wave radius has passed its distance. One item render
     * state per chest kind is resolved lazily, at most once per frame, and shared by all markers
     * of that kind.
     */
    private static void renderChestMarkers(
        PoseStack poseStack,
        Vec3 camera,
        RenderLevelStageEvent.AfterTranslucentFeatures event,
        ScanRenderState state
    ) {
        float waveRadius = MAX_RADIUS * Math.min(state.age, SCAN_DURATION_TICKS) / SCAN_DURATION_TICKS;
        ItemStackRenderState normalChest = null;
        ItemStackRenderState trappedChest = null;
        for (ChestMarker marker : state.markers) {
            if (marker.distance > waveRadius) {
                continue;
            }
            ItemStackRenderState itemState;
            if (marker.icon.is(Items.TRAPPED_CHEST)) {
                if (trappedChest == null) {
                    trappedChest = resolveItem(marker.icon);
                }
                itemState = trappedChest;
            } else {
                if (normalChest == null) {
                    normalChest = resolveItem(marker.icon);
                }
                itemState = normalChest;
            }
            poseStack.pushPose();
            // Places the icon 1.45 blocks above the chest's base, centred on the block, relative
            // to the camera.
            poseStack.translate(
                marker.position.getX() + 0.5 - camera.x,
                marker.position.getY() + 1.45 - camera.y,
                marker.position.getZ() + 0.5 - camera.z
            );
            // Applying the camera orientation turns the icon to face the viewer.
            poseStack.mulPose(event.getLevelRenderState().cameraRenderState.orientation);
            poseStack.scale(0.65F, 0.65F, 0.65F);
            itemState.submit(poseStack, ITEM_NODES, 15728880, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }

        // Order 0 matches the order passed to submit. The solid and translucent passes of both
        // model and item features write into EFFECT_BUFFER, which renderLevel flushes.
        SubmitNodeCollection collection = ITEM_NODES.order(0);
        MODEL_RENDERER.renderSolid(collection, EFFECT_BUFFER, UNUSED_OUTLINE_BUFFER, EFFECT_BUFFER);
        MODEL_RENDERER.renderTranslucent(collection, EFFECT_BUFFER, UNUSED_OUTLINE_BUFFER, EFFECT_BUFFER);
        ITEM_RENDERER.renderSolid(collection, EFFECT_BUFFER, UNUSED_OUTLINE_BUFFER);
        ITEM_RENDERER.renderTranslucent(collection, EFFECT_BUFFER, UNUSED_OUTLINE_BUFFER);
    }

    private static ItemStackRenderState resolveItem(ItemStack item) {
        Minecraft minecraft = Minecraft.getInstance();
        ItemStackRenderState state = new ItemStackRenderState();
        // Resolved with the GUI display context, so the marker uses the item's inventory-style
        // model.
        minecraft.getItemModelResolver().updateForTopItem(state, item, ItemDisplayContext.GUI, minecraft.level, null, 0);
        return state;
    }

    /**
     * Restores the same idle values the fields start with.
     */
    private static void clearScan() {
        scanLevel = null;
        scanOrigin = null;
        scanAge = SCAN_LIFETIME_TICKS;
        chestMarkers = List.of();
        surfaceBands.clear();
    }

    /**
     * distance is from the scan origin to the block centre, fixed at scan start.
     */
    private record ChestMarker(BlockPos position, ItemStack icon, double distance) {
    }

    /**
     * visibleFaces holds one bit per Direction ordinal.
     */
    private record SurfaceBox(AABB bounds, int visibleFaces) {
    }

    /**
     * bornAge is the scanAge at which the band was added; its alpha fades over the next
     * SURFACE_TRAIL_TICKS.
     */
    private record SurfaceBand(float bornAge, List<SurfaceBox> boxes) {
    }

    /**
     * Immutable per-frame snapshot; age includes the partial tick.
     */
    private record ScanRenderState(float age, List<ChestMarker> markers, List<SurfaceBand> surfaceBands) {
    }
}
