/*
 * Hashes every .jar, .zip and .lzip file directly inside the game directory's mods/ and
 * resourcepacks/ folders into HashEntry records, then either sends them to the server or returns
 * them. Subfolders are not descended into. The game directory is read once, when the scanner is
 * built.
 */
package ixnofen.filescan;

import com.zenlemex.ixnofen.client.IxnoFenClient;
import com.zenlemex.ixnofen.client.network.ClientPacketHandler;
import com.zenlemex.ixnofen.common.hash.HashEntry;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ModFileScanner {

    private final Path gameDir;

    public ModFileScanner() {
        this.gameDir = Minecraft.getInstance().gameDirectory.toPath();
    }

    public void reportHashes() {
        // Mod entries precede resource pack entries; within a folder the order is whatever
        // listFiles returns, which is not guaranteed sorted.
        var entries = new ArrayList<HashEntry>();
        entries.addAll(hashFolder("mods"));
        entries.addAll(hashFolder("resourcepacks"));
        IxnoFenClient.logger.info("[IxnoFen] Scanned {} files. Sending to server.", entries.size());
        ClientPacketHandler.sendHashReport(entries);
    }

    /** Returns the list of HashEntries without sending a packet. Used by the scan command and the file watcher. */
    public List<HashEntry> collectEntries() {
        var entries = new ArrayList<HashEntry>();
        entries.addAll(hashFolder("mods"));
        entries.addAll(hashFolder("resourcepacks"));
        return entries;
    }

    private List<HashEntry> hashFolder(String folderName) {
        var entries = new ArrayList<HashEntry>();
        File folder = gameDir.resolve(folderName).toFile();

        if (!folder.exists() || !folder.isDirectory()) {
            return entries;
        }

        File[] files = folder.listFiles();
        // listFiles returns null on an I/O error, which yields an empty list just like a missing
        // folder.
        if (files == null) return entries;

        for (File file : files) {
            if (!file.isFile()) continue;

            String name = file.getName().toLowerCase();

            // Accept jar, zip and lzip files
            boolean isPack = name.endsWith(".jar") || name.endsWith(".zip") || name.endsWith(".lzip");
            if (!isPack) continue;

            try {
                String hash = FileHasher.hashFile(file);
                // The separator is always a forward slash, e.g. "resourcepacks/Pack.zip", whatever
                // the platform uses.
                String relativePath = folderName + "/" + file.getName();

                entries.add(new HashEntry(relativePath, hash, file.length()));
                IxnoFenClient.logger.debug("[IxnoFen] Hashed {}: {}", file.getName(), hash);

            } catch (Exception e) {
                IxnoFenClient.logger.warn("[IxnoFen] Failed to hash {}: {}", file.getName(), e.getMessage());
            }
        }

        return entries;
    }
}
