/*
 * Registers the mod's two network payloads with NeoForge: a client-to-server hash report whose
 * handler does nothing, and a server-to-client kick notice passed to the client handler.
 */
package com.zenlemex.ixnofen.common.packet;

import com.zenlemex.ixnofen.client.network.ClientPacketHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModPackets {

    /**
     * Call this with the mod event bus during setup, or the payload registration listener never
     * runs.
     */
    public static void register(IEventBus bus) {
        bus.addListener(ModPackets::registerPayloads);
    }

    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("ixnofen")
                .versioned("1.0.0")
                .optional();

        registrar.playToServer(
                HashReportPacket.TYPE,
                HashReportPacket.CODEC,
                (packet, context) -> {
                    // Received hash reports are not handled here
                }
        );

        registrar.playToClient(
                KickNoticePacket.TYPE,
                KickNoticePacket.CODEC,
                (packet, context) -> {
                    // enqueueWork runs the handler on the main thread rather than the network
                    // thread.
                    context.enqueueWork(() -> ClientPacketHandler.handleKickNotice(packet));
                }
        );
    }
}
