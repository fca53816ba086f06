// Stand-in for NeoForge's IPayloadContext (stubs/).
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
