// Stand-in for the game.
package net.minecraft.network.codec;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.*;

public class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = StreamCodec.value();
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = StreamCodec.value();
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = StreamCodec.value();

    public static <V, C extends Collection<V>> StreamCodec<RegistryFriendlyByteBuf, C> collection(
            IntFunction<C> factory, StreamCodec<RegistryFriendlyByteBuf, V> codec, int max) {
        return new StreamCodec<>((buf, values) -> {
            buf.write(checked(values.size(), max));
            values.forEach(value -> codec.encode(buf, value));
        }, buf -> {
            int size = checked(buf.read(), max);
            C values = factory.apply(size);
            while (values.size() < size) {
                values.add(codec.decode(buf));
            }
            return values;
        });
    }

    /**
     * Throws IllegalArgumentException here; the game throws Netty's EncoderException when writing
     * and DecoderException when reading.
     */
    private static int checked(int size, int max) {
        if (size > max) {
            throw new IllegalArgumentException("size " + size + " > " + max);
        }
        return size;
    }
}
