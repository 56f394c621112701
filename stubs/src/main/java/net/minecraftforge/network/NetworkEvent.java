// Stand-in for Forge: a handler's context.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public boolean packetHandled;

        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
