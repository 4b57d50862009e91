// Stand-in for Forge's NetworkEvent: in single player the server's work runs at once.
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {

        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
