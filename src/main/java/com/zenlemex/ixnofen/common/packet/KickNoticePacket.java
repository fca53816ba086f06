/*
 * Carries one reason string from server to client as a custom payload under the
 * ixnofen:kick_notice type. Its codec writes the string and reads it back as the record's only
 * field.
 */
package com.zenlemex.ixnofen.common.packet;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server to client: why the server is about to kick the player. */
public record KickNoticePacket(String reason) implements CustomPacketPayload {
    public static final Type<KickNoticePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixnofen", "kick_notice"));

    public static final StreamCodec<FriendlyByteBuf, KickNoticePacket> CODEC = StreamCodec.of(
            (buf, packet) -> buf.writeUtf(packet.reason()),
            buf -> new KickNoticePacket(buf.readUtf()));

    @Override
    public Type<KickNoticePacket> type() {
        return TYPE;
    }
}
