// Stand-in for Minecraft's command source (stubs/): feedback is printed as a chat line.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    /**
     * allowLogging is ignored here; Minecraft may also broadcast the message to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        System.out.println("[Chat] " + message.get().getString());
    }
}
