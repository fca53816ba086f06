// Stand-in for brigadier's CommandDispatcher (stubs/): walks the literal tree for a typed line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Runs the command; an unknown or incomplete one is reported in chat. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            node = node.children.stream().filter(child -> child.literal.equals(word)).findFirst()
                    .orElse(new LiteralArgumentBuilder<>(word)); // no such word: a node with nothing under it
        }
        if (node.command != null) return node.command.applyAsInt(new CommandContext<>(source));
        // Brigadier throws CommandSyntaxException instead; this stub prints and returns 0.
        System.out.println("[Chat] Unknown or incomplete command: " + input);
        return 0;
    }
}
