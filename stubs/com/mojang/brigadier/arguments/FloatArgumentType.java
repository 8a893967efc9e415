// Stand-in for Mojang's Brigadier (served by no registry here): a number between a minimum and a maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType {
    public static ArgumentType<Float> floatArg(float minimum, float maximum) {
        return word -> {
            // This pattern rejects a trailing point such as "1.", which Brigadier's reader accepts
            // as 1.0.
            if (!word.matches("-?[0-9]*\\.?[0-9]+")) throw new CommandSyntaxException("Invalid float '" + word + "'");
            float value = Float.parseFloat(word);
            if (value < minimum) throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + value);
            if (value > maximum) throw new CommandSyntaxException("Float must not be more than " + maximum + ", found " + value);
            return value;
        };
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
