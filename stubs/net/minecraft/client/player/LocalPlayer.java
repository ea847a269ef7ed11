// Game stand-in.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec3;

public final class LocalPlayer {
    private Vec3 position;
    public float yRot;

    public LocalPlayer(Vec3 position) {
        this.position = position;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    /**
     * A fixed eye height; the game's follows pose.
     */
    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + 1.62, position.z);
    }
}
