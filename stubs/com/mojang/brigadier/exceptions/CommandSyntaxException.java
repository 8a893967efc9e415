// Stand-in for Mojang's Brigadier (served by no registry here): a command that cannot be parsed or run. With the
// input, its message tells where, as Brigadier's does: "... at position 10: objective <--[HERE]".
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;

    public CommandSyntaxException(String message) {
        super(message);
        this.rawMessage = message;
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // A cursor past the input's end throws here; Brigadier clamps it to the input length.
        super(message + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
        this.rawMessage = message;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
