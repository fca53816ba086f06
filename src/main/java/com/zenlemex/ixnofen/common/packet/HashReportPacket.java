/*
 * Carries a client's file hash entries and a changed flag from client to server as a custom
 * payload under the ixnofen:hash_report type. CODEC writes the entry count, then each entry's
 * relative path, SHA-256 text and size, and then the flag. It decodes them in that same order.
 */
package com.zenlemex.ixnofen.common.packet;

import com.zenlemex.ixnofen.common.hash.HashEntry;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client to server: the hashes of the client's mods/ and resourcepacks/ files; changed after a file changed. */
public record HashReportPacket(List<HashEntry> entries, boolean changed) implements CustomPacketPayload {
    public static final Type<HashReportPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ixnofen", "hash_report"));

    public static final StreamCodec<FriendlyByteBuf, HashReportPacket> CODEC = StreamCodec.of(
            (buf, packet) -> {
                // The reader must follow the writer's field order exactly: path, hash, then size,
                // the same order the HashEntry constructor takes. For example, an empty resource
                // pack goes over the wire as its path, the empty-input hash, then 0.
                buf.writeCollection(packet.entries(), (b, entry) -> {
                    b.writeUtf(entry.getRelativePath());
                    b.writeUtf(entry.getSha256());
                    b.writeLong(entry.getFileSize());
                });
                // The flag is written after all entries, so it is read only once the whole list
                // has been read.
                buf.writeBoolean(packet.changed());
            },
            buf -> new HashReportPacket(
                    buf.readList(b -> new HashEntry(b.readUtf(), b.readUtf(), b.readLong())),
                    buf.readBoolean()));

    @Override
    public Type<HashReportPacket> type() {
        return TYPE;
    }
}
