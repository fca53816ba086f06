// Stand-in for Minecraft's player (stubs/): a system message is printed as a chat line.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public void sendSystemMessage(Component message) {
        System.out.println("[Chat] " + message.getString());
    }
}
