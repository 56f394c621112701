// Stand-in for Forge: a handler's context.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** Runs at once: there is only one thread here. */
        public void enqueueWork(Runnable work) { work.run(); }

        /** Nothing here reads the mark, so it is not kept. */
        public void setPacketHandled(boolean packetHandled) { }
    }
}
