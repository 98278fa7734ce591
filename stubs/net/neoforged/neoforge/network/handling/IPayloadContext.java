// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player whose connection the payload came in on. */
    Player player();

    /** Runs the task on the game's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
