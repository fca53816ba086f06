// Stand-in host (stubs/): does what NeoForge and the game do for this mod in a singleplayer session, and no more.
// Main <game directory>, then a line at a time: "/<command>" runs a chat command, "kick <reason>" has the server
// send a kick notice; the end of input leaves the server.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.zenlemex.ixnofen.client.IxnoFenClient;
import com.zenlemex.ixnofen.common.packet.KickNoticePacket;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Main {
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    /**
     * Unlike the game's Main, args[0] is only the game directory; no launcher options are parsed.
     */
    public static void main(String[] args) throws IOException {
        start(new File(args[0]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) run(line);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /** Loads the mod, starts the integrated server and joins it. */
    public static void start(File gameDirectory) {
        System.setProperty("log4j2.level", "INFO");
        Minecraft mc = Minecraft.getInstance();
        mc.gameDirectory = gameDirectory;
        IEventBus modBus = BusBuilder.builder().build();
        new IxnoFenClient(modBus, new ModContainer());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        mc.player = new LocalPlayer();
        mc.connection = new ClientPacketListener();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public static void run(String line) {
        if (line.startsWith("/")) {
            COMMANDS.execute(line.substring(1), new CommandSourceStack());
        } else if (line.startsWith("kick ")) {
            PayloadRegistrar.handle(new KickNoticePacket(line.substring("kick ".length())));
        }
    }
}
