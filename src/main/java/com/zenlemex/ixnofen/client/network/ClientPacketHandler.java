/*
 * Sends hash reports to the server and shows kick notices from it in the player's chat. Send
 * failures are logged and swallowed, so callers on the join event or the watch thread never
 * receive an exception.
 */
package com.zenlemex.ixnofen.client.network;

import com.zenlemex.ixnofen.client.IxnoFenClient;
import com.zenlemex.ixnofen.common.hash.HashEntry;
import com.zenlemex.ixnofen.common.packet.HashReportPacket;
import com.zenlemex.ixnofen.common.packet.KickNoticePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class ClientPacketHandler {
    public static void sendHashReport(List<HashEntry> entries) {
        // The one-argument form flags the report as unchanged, as the join-time scan sends it; the
        // watcher passes true.
        sendHashReport(entries, false);
    }

    public static void sendHashReport(List<HashEntry> entries, boolean changed) {
        try {
            PacketDistributor.sendToServer(new HashReportPacket(entries, changed));
        } catch (Exception e) {
            IxnoFenClient.logger.warn("[IxnoFen] Failed to send hash report: {}", e.getMessage());
        }
    }

    public static void handleKickNotice(KickNoticePacket packet) {
        IxnoFenClient.logger.warn("[IxnoFen] Received kick notice: {}", packet.reason());
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendSystemMessage(
                Component.literal("[IxnoFen] " + packet.reason())
            );
        }
    }
}
