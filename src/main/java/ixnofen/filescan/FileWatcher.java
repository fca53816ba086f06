/*
 * Watches mods/ and resourcepacks/ on one daemon thread for created, deleted or modified .jar and
 * .zip files and, while a player is connected, rescans both folders and sends a report flagged as
 * changed. start() and stop() flip a shared running flag with getAndSet, so a repeated call in the
 * same state does nothing. stop() closes the watch service, which makes a blocked take() throw
 * ClosedWatchServiceException and ends the loop.
 */
package ixnofen.filescan;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_DELETE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;
import static java.nio.file.StandardWatchEventKinds.OVERFLOW;

import com.zenlemex.ixnofen.client.IxnoFenClient;
import com.zenlemex.ixnofen.client.network.ClientPacketHandler;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;

public class FileWatcher {
    /**
     * A daemon thread cannot keep the JVM alive at exit, and a single thread handles keys one at a
     * time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ixnofen-watch");
        t.setDaemon(true);
        return t;
    });

    private final AtomicBoolean running = new AtomicBoolean(false);
    private WatchService watchService;

    public void start() {
        // The flag is claimed before the watch service exists; the IOException path resets it so a
        // later start() can retry.
        if (running.getAndSet(true)) return;

        Path gameDir = Minecraft.getInstance().gameDirectory.toPath();
        Path modsPath = gameDir.resolve("mods");
        Path rpPath = gameDir.resolve("resourcepacks");

        try {
            watchService = FileSystems.getDefault().newWatchService();

            // A folder missing at this point is never registered, so it stays unwatched for this
            // session even if it appears later.
            if (Files.exists(modsPath)) {
                modsPath.register(watchService, ENTRY_CREATE, ENTRY_DELETE, ENTRY_MODIFY);
            }
            if (Files.exists(rpPath)) {
                rpPath.register(watchService, ENTRY_CREATE, ENTRY_DELETE, ENTRY_MODIFY);
            }

            IxnoFenClient.logger.info("[IxnoFen] Filesystem watch started on mods/ and resourcepacks/");

        } catch (IOException e) {
            IxnoFenClient.logger.error("[IxnoFen] Failed to start WatchService: {}", e.getMessage());
            running.set(false);
            return;
        }

        executor.submit(() -> {
            while (running.get()) {
                WatchKey key;
                try {
                    key = watchService.take();
                } catch (InterruptedException | ClosedWatchServiceException e) {
                    break;
                }

                boolean changed = false;
                for (WatchEvent<?> event : key.pollEvents()) {
                    WatchEvent.Kind<?> kind = event.kind();
                    // OVERFLOW events carry no file name, so they are skipped before the context
                    // is cast to Path.
                    if (kind == OVERFLOW) continue;

                    Path changedPath = (Path) event.context();
                    String name = changedPath.toString().toLowerCase();

                    // Only care about jar and zip files
                    if (name.endsWith(".jar") || name.endsWith(".zip")) {
                        IxnoFenClient.logger.warn("[IxnoFen] File change detected: {} -> {}", kind.name(), changedPath);
                        changed = true;
                    }
                }

                // Resetting re-arms the key; without it the directory would deliver no further
                // events.
                key.reset();

                // Re-reading running skips the report if stop() ran mid-batch, and the player and
                // connection check skips it after a disconnect.
                if (changed && running.get()) {
                    // Re-hash and report to server
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.player != null && mc.getConnection() != null) {
                        IxnoFenClient.logger.warn("[IxnoFen] Reporting change to server.");
                        ClientPacketHandler.sendHashReport(new ModFileScanner().collectEntries(), true);
                    }
                }
            }

            IxnoFenClient.logger.info("[IxnoFen] Filesystem watch stopped.");
        });
    }

    public void stop() {
        if (!running.getAndSet(false)) return;
        try {
            if (watchService != null) {
                watchService.close();
            }
        } catch (IOException e) {
            IxnoFenClient.logger.warn("[IxnoFen] Error closing WatchService: {}", e.getMessage());
        }
    }
}
