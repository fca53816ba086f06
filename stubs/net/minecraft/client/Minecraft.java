// Stand-in for Minecraft's client (stubs/): what the stand-in host sets for the mod to read.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public File gameDirectory;
    public LocalPlayer player;
    public ClientPacketListener connection;

    public static Minecraft getInstance() { return INSTANCE; }
    public ClientPacketListener getConnection() { return connection; }
}
