// Game stand-in.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

/**
 * A class here that keeps vertices in a list; in the game, VertexConsumer is an interface.
 */
public final class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vertex(pose.pose().transformPosition(x, y, z, new Vector3f()), 255, 255, 255, 255));
        return this;
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        int last = vertices.size() - 1;
        vertices.set(last, new Vertex(vertices.get(last).position(), red, green, blue, alpha));
        return this;
    }

    public record Vertex(Vector3f position, int red, int green, int blue, int alpha) {
    }
}
