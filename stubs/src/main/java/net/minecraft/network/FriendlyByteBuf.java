// Stand-in for the host: packet bytes.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps ByteBuf; the game's class extends it.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeInt(int value) { source.writeInt(value); }

    public void writeFloat(float value) { source.writeFloat(value); }

    public int readInt() { return source.readInt(); }

    public float readFloat() { return source.readFloat(); }
}
