// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering a literal again replaces the earlier tree here; Brigadier merges the new
        // node's action and children into the existing one.
        root.getChildren().removeIf(c -> c instanceof LiteralArgumentBuilder<?> l && l.getName().equals(command.getName()));
        root.then(command);
    }

    /**
     * Brigadier parses every branch and keeps the best result; this commits to the first fitting
     * child per word, never backtracking.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        do {
            if (node != root) reader.skip(); // the space after the previous word
            node = step(node, reader, source, args, input);
        } while (node != null && reader.canRead());
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    // Greedy step: a literal equal to the next word, else the first argument that parses up to a space or the end.
    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, StringReader reader, S source,
            Map<String, Object> args, String input) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = input.substring(start).split(" ", 2)[0];
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder<?> l && l.getName().equals(word) && child.getRequirement().test(source)) {
                reader.setCursor(start + word.length());
                return child;
            }
        }
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> a) || !child.getRequirement().test(source)) continue;
            try {
                Object value = a.getType().parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    args.put(a.getName(), value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
            reader.setCursor(start);
        }
        if (error != null) throw error;
        return null;
    }
}
