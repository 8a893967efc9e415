// Stand-in for Minecraft 1.20.1's MutableComponent (the host is not rebuilt here), under its SRG names: it keeps
// the text, which toString() gives; styles are left out.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling);
        return this;
    }

    public MutableComponent m_130946_(String sibling) {
        text.append(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
