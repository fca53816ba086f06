// Stand-in for Minecraft's connection (stubs/): the stand-in server at its other end decodes, keeps and prints payloads.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    public final List<CustomPacketPayload> received = new CopyOnWriteArrayList<>();

    public void send(CustomPacketPayload payload) {
        CustomPacketPayload decoded = PayloadRegistrar.handle(payload);
        received.add(decoded);
        System.out.println("[Server] Received " + decoded);
    }
}
