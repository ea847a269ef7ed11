// Game stand-in.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * A record here, so the key stays fixed; the game's KeyMapping can be rebound.
 */
public record KeyMapping(
    String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode, Category category
) {
    public boolean isActiveAndMatches(InputConstants.Key key) {
        return conflictContext.isActive() && key.equals(new InputConstants.Key(type, keyCode));
    }

    public record Category(Identifier id) {
        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
