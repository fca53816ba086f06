/*
 * Wires the client mod into the game's event buses so that joining a server sends a one-off hash
 * report of mods/ and resourcepacks/ and then starts a filesystem watch that re-reports on
 * changes. The constructor registers packets, the setup listener and the game-bus handlers. Client
 * setup creates the shared watcher, login notifies the player, scans and starts watching, and
 * logout stops the watcher. The watcher stays null until client setup runs, so the join and leave
 * handlers check it first.
 */
package com.zenlemex.ixnofen.client;

import ixnofen.filescan.FileWatcher;
import ixnofen.filescan.ModFileScanner;
import ixnofen.filescan.ScanCommand;

import com.zenlemex.ixnofen.common.packet.ModPackets;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("ixnofen_client")
public class IxnoFenClient {
    public static final Logger logger = LogManager.getLogger("ixnofen_client");
    private static IxnoFenClient instance;
    private FileWatcher watcher;

    public IxnoFenClient(IEventBus modEventBus, ModContainer container) {
        instance = this;
        // Packets are registered on the mod bus during construction, before any connection can
        // carry a HashReportPacket.
        ModPackets.register(modEventBus);
        modEventBus.addListener(this::onClientSetup);
        // Registering the instance picks up its @SubscribeEvent methods, while registering
        // ScanCommand by class picks up only static handlers.
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(ScanCommand.class);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        logger.info("[IxnoFen] Client initialized.");
        watcher = new FileWatcher();
    }

    @SubscribeEvent
    public void onClientJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        logger.info("[IxnoFen] Joined server - scanning files.");
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendSystemMessage(Component.literal(
                "§7[IxnoFen] This server uses file integrity checking. " +
                "The names and hashes of your mods/ and resourcepacks/ files are verified on connect."
            ));
        }
        // The scan hashes every pack file on the event thread before the watcher starts, so the
        // initial report is sent first.
        new ModFileScanner().reportHashes();
        if (watcher != null) watcher.start();
    }

    @SubscribeEvent
    public void onClientLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        if (watcher != null) watcher.stop();
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        logger.warn("[IxnoFen] Client mod detected on server — client-side only.");
    }
}
