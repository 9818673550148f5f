// Stand-in for the game; it holds values, not bytes.
package net.minecraft.network;

import java.util.*;

public class RegistryFriendlyByteBuf {
    private final Queue<Object> values = new ArrayDeque<>();

    public void write(Object value) {
        values.add(value);
    }

    public <T> T read() {
        return (T) values.remove();
    }
}
