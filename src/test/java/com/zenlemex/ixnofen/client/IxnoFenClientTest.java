package com.zenlemex.ixnofen.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlemex.ixnofen.common.hash.HashEntry;
import com.zenlemex.ixnofen.common.packet.HashReportPacket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the stand-in host loads it: once, as the game bus is static. */
class IxnoFenClientTest {
    // SHA-256 of "abc" and of nothing, as sha256sum prints them
    static final String ABC = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
    static final String EMPTY = "e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855";
    /**
     * All output printed after setup lands in this buffer. printed clears it first, so its result
     * holds only what was printed during that action.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    @TempDir
    static Path game;
    /**
     * Holds only what startup printed, so the join and load tests can check it later without
     * running startup again.
     */
    static String started;
    /**
     * The same live list the connection stub appends to, so reports the mod sends later appear
     * here without fetching it again.
     */
    static List<CustomPacketPayload> server;

    @BeforeAll
    static void loadModAndJoin() throws Exception {
        Files.createDirectories(game.resolve("mods"));
        Files.createDirectories(game.resolve("resourcepacks"));
        Files.writeString(game.resolve("mods/a.jar"), "abc");
        Files.writeString(game.resolve("mods/notes.txt"), "abc");
        Files.writeString(game.resolve("resourcepacks/b.zip"), "");
        Files.writeString(game.resolve("resourcepacks/c.lzip"), "abc");
        System.setOut(new PrintStream(OUT, true, UTF_8)); // before the first logger: the log comes here too
        started = printed(() -> Main.start(game.toFile()));
        server = Minecraft.getInstance().getConnection().received;
    }

    static String printed(Runnable action) {
        OUT.reset();
        action.run();
        return OUT.toString(UTF_8);
    }

    @Test
    void loadingSetsUpTheClientAndWarnsOnAServer() {
        // The server warning is expected because start also posts ServerStartingEvent in this
        // process, as a singleplayer session does.
        assertTrue(started.contains("[IxnoFen] Client initialized."));
        assertTrue(started.contains("WARN [IxnoFen] Client mod detected on server — client-side only."));
    }

    @Test
    void joiningNotifiesThePlayerAndReportsEveryPackWithItsHash() {
        assertTrue(started.contains("[Chat] §7[IxnoFen] This server uses file integrity checking."));
        // Index 0 is the first payload sent, which is the report sent on joining. Its changed flag
        // being false marks it as the initial scan.
        HashReportPacket report = (HashReportPacket) server.get(0);
        assertFalse(report.changed());
        // The expected list leaves out mods/notes.txt, so the report must skip that file. Sorting
        // makes the check independent of the order the mod lists files in. For example, the empty
        // b.zip shows the empty-input hash and 0 bytes.
        assertEquals(List.of("mods/a.jar [" + ABC + "] (3 bytes)", "resourcepacks/b.zip [" + EMPTY + "] (0 bytes)",
                        "resourcepacks/c.lzip [" + ABC + "] (3 bytes)"),
                report.entries().stream().map(HashEntry::toString).sorted().toList());
    }

    @Test
    void scanPrintsOneAllowlistLineAFileOrNoFiles(@TempDir Path emptyGame) {
        // The whole block is matched exactly, including colour codes and newlines, and only a.jar
        // is expected among the mods/ files. The second argument prints the output if the check
        // fails.
        String mods = printed(() -> Main.run("/ixnofen-scan mods"));
        assertTrue(mods.contains("[Chat] §a[IxnoFen] mods (1 files):\n[Chat] §7{ \"name\": \"a.jar\", \"sha256\": \""
                + ABC + "\" }\n[Chat] §6[IxnoFen] Copy the lines above into your server's allowlist.json\n"), mods);
        File gameDirectory = Minecraft.getInstance().gameDirectory;
        // Pointing the shared client at an empty directory makes the scan find nothing. The
        // finally block restores the real directory so later tests still see it.
        Minecraft.getInstance().gameDirectory = emptyGame.toFile();
        try {
            assertTrue(printed(() -> Main.run("/ixnofen-scan resourcepacks"))
                    .contains("[Chat] §e[IxnoFen] No files found in resourcepacks/"));
        } finally {
            Minecraft.getInstance().gameDirectory = gameDirectory;
        }
    }

    @Test
    void kickNoticeIsShownInChat() {
        // The host turns this line into a KickNoticePacket and passes it through the registrar's
        // handler as if the server had sent it.
        assertTrue(printed(() -> Main.run("kick Unknown mod: cheat.jar"))
                .contains("[Chat] [IxnoFen] Unknown mod: cheat.jar"));
    }

    @Test
    void watcherReportsAChangedJarUntilLoggingOut() throws Exception {
        Files.writeString(game.resolve("mods/new.jar"), "abc");
        // Reports arrive from another thread, so the test polls the payload list every 50 ms for
        // up to 10 seconds instead of checking once.
        long deadline = System.currentTimeMillis() + 10_000;
        while (server.stream().noneMatch(payload -> payload instanceof HashReportPacket report && report.changed()
                && report.entries().contains(new HashEntry("mods/new.jar", ABC, 3)))) {
            assertTrue(System.currentTimeMillis() < deadline, "no changed report lists mods/new.jar");
            Thread.sleep(50);
        }
        // The 300 ms pause lets any report already on its way arrive before the count is taken.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Thread.sleep(300);
        int received = server.size();
        Files.delete(game.resolve("mods/new.jar"));
        // A changed report for this deletion would raise the count. The size staying the same
        // after a second shows no report followed logging out.
        Thread.sleep(1000);
        assertEquals(received, server.size());
    }
}
