// Stand-in for Forge's NetworkEvent: packet context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        public void setPacketHandled(boolean handled) {}

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // Runs at once; Forge queues it for the main thread.
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
