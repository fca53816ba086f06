// Stand-in for Minecraft's packet buffer (stubs/): the calls of the mod's packets, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public boolean readBoolean() { return source.readBoolean(); }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public long readLong() { return source.readLong(); }
    public void writeLong(long value) { source.writeLong(value); }

    public String readUtf() {
        return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString();
    }

    /**
     * Writes the length as a four-byte int with no length limit, unlike Minecraft, which writes a
     * VarInt and rejects overlong strings.
     */
    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length).writeBytes(bytes);
    }

    public <T> List<T> readList(Function<FriendlyByteBuf, T> reader) {
        List<T> list = new ArrayList<>();
        for (int size = source.readInt(); list.size() < size; ) list.add(reader.apply(this));
        return list;
    }

    public <T> void writeCollection(Collection<T> collection, BiConsumer<FriendlyByteBuf, T> writer) {
        source.writeInt(collection.size());
        collection.forEach(element -> writer.accept(this, element));
    }
}
