// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: client and server share one process.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** Encodes the payload to bytes, decodes it on the server side and hands it to its registered handler. */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.PLAY_TO_SERVER.get(payload.type().id()), payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registered<T> registered,
                                                                CustomPacketPayload payload, Player sender) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registered.codec().encode(buf, (T) payload);
        T received = registered.codec().decode(buf);
        registered.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return sender; }

            // Runs the task at once on the calling thread, whereas NeoForge queues it for the
            // game's main thread.
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
