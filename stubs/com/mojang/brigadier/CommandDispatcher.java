// Stand-in for Mojang's Brigadier (served by no registry here): runs a typed command through the registered tree,
// word by word, skipping the nodes whose requirement the source does not meet, and offers completions.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // This stub splits the input on single spaces and matches one word per node, unlike
        // Brigadier, which reads with a string reader so that one argument, such as a quoted or
        // greedy string, can span spaces.
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = parse(input, words, words.length, source, arguments);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The completions for the last word of the input. */
    public List<String> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        String last = words[words.length - 1];
        Map<String, Object> arguments = new HashMap<>();
        List<String> result = new ArrayList<>();
        try {
            for (ArgumentBuilder<S, ?> child : parse(input, words, words.length - 1, source, arguments).getArguments()) {
                if (child.getRequirement().test(source)) {
                    result.addAll(child.listSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(last)).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return result;
    }

    /** Walks the first words of the input down the tree, putting the arguments read into the map. */
    private ArgumentBuilder<S, ?> parse(String input, String[] words, int wordCount, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        int cursor = 0;
        for (int i = 0; i < wordCount; i++) {
            ArgumentBuilder<S, ?> next = null;
            // This stub takes the first child, in registration order, whose requirement holds and
            // which accepts the word, and an argument that throws ends parsing at once; Brigadier
            // prefers a matching literal and tries the other children after a failure.
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (!child.getRequirement().test(source)) continue;
                Object value;
                try {
                    value = child.parse(words[i]);
                } catch (CommandSyntaxException e) {
                    throw new CommandSyntaxException(e.getRawMessage(), input, cursor);
                }
                if (value == null) continue;
                if (child instanceof RequiredArgumentBuilder) arguments.put(child.getName(), value);
                next = child;
                break;
            }
            if (next == null) throw new CommandSyntaxException(i == 0 ? "Unknown command" : "Incorrect argument for command", input, cursor);
            node = next;
            cursor += words[i].length() + 1;
        }
        return node;
    }
}
