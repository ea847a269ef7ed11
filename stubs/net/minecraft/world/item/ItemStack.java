// Game stand-in.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public boolean is(Item item) {
        // Compares by record equality, so two items with one id match here, while the game checks
        // that the item instance is the same.
        return this.item.equals(item);
    }
}
