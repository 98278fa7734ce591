// Stand-in for NeoForge's net.neoforged.neoforge.event.AnvilUpdateEvent.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Posted when the anvil's inputs change; the cost is in levels. */
public class AnvilUpdateEvent extends Event {
    private final ItemStack left;
    private final ItemStack right;
    private final Player player;
    private long cost;

    /**
     * The name is dropped and no output or material cost is kept, unlike NeoForge's event.
     */
    public AnvilUpdateEvent(ItemStack left, ItemStack right, String name, long cost, Player player) {
        this.left = left;
        this.right = right;
        this.cost = cost;
        this.player = player;
    }

    public ItemStack getLeft() { return left; }

    public ItemStack getRight() { return right; }

    public Player getPlayer() { return player; }

    public long getCost() { return cost; }

    public void setCost(long cost) { this.cost = cost; }
}
