// Stand-in for Minecraft 1.20.1's chat colours (the host is not rebuilt here): the console prints plain text.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only five colours here; Minecraft's has sixteen, plus styles and reset.
     */
    RED, GOLD, GRAY, AQUA, GREEN
}
