// Stand-in for Brigadier: runs a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** A node is only reached when its requirement holds for the source; the last one must run something. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            // Children are tried in the order they were added and the first fit wins; Brigadier
            // prefers a matching literal over arguments.
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child.getRequirement().test(source) && child.parse(word, arguments)) {
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
