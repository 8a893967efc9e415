// Stand-in for Minecraft 1.20.1's chat Component (the host is not rebuilt here), under its SRG names: plain text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
