// Stand-in for Mojang's Brigadier (served by no registry here): a single word of the characters Brigadier allows
// unquoted.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType {
    public static ArgumentType<String> word() {
        return word -> {
            if (!word.matches("[0-9A-Za-z_.+-]*")) throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
            return word;
        };
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
