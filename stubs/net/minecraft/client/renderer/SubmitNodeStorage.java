// Game stand-in.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.TreeMap;

public final class SubmitNodeStorage {
    private final Map<Integer, SubmitNodeCollection> collections = new TreeMap<>();

    public SubmitNodeCollection order(int order) {
        return collections.computeIfAbsent(order, ignored -> new SubmitNodeCollection());
    }

    public void clear() {
        collections.clear();
    }
}
