// Game stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item CHEST = new Item(Identifier.fromNamespaceAndPath("minecraft", "chest"));
    public static final Item TRAPPED_CHEST = new Item(Identifier.fromNamespaceAndPath("minecraft", "trapped_chest"));
}
