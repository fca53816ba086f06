// Stand-in for brigadier's CommandContext (stubs/).
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
