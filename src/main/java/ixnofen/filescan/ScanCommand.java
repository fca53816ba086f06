/*
 * Registers the ixnofen-scan command with mods, resourcepacks and all branches; each branch
 * rescans both folders and prints the matching entries to the command source as JSON-style
 * allowlist lines. The command's result is the number of entries listed, summed for all.
 */
package ixnofen.filescan;

import com.mojang.brigadier.context.CommandContext;
import com.zenlemex.ixnofen.common.hash.HashEntry;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Scan command. Collects all files in mods/ and resourcepacks/
 * and prints a JSON-formatted allowlist entry that server devs can copy/paste.
 *
 * Usage: /ixnofen-scan mods
 *        /ixnofen-scan resourcepacks
 *        /ixnofen-scan all
 */
@EventBusSubscriber(modid = "ixnofen_client", bus = EventBusSubscriber.Bus.GAME)
public class ScanCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The root literal has no executes, so a bare /ixnofen-scan with no argument is rejected
        // by Brigadier as incomplete.
        event.getDispatcher().register(
            Commands.literal("ixnofen-scan")
                .then(Commands.literal("mods")
                        .executes(ScanCommand::scanMods))
                .then(Commands.literal("resourcepacks")
                        .executes(ScanCommand::scanResourcePacks))
                .then(Commands.literal("all")
                        .executes(ScanCommand::scanAll))
        );
    }

    private static int scanMods(CommandContext<CommandSourceStack> ctx) {
        return printFileList(ctx, "mods");
    }

    private static int scanResourcePacks(CommandContext<CommandSourceStack> ctx) {
        return printFileList(ctx, "resourcepacks");
    }

    private static int scanAll(CommandContext<CommandSourceStack> ctx) {
        // Each call rescans and hashes both folders, so all hashes everything twice; the result
        // adds the two counts.
        int mods = printFileList(ctx, "mods");
        int rp   = printFileList(ctx, "resourcepacks");
        return mods + rp;
    }

    private static int printFileList(CommandContext<CommandSourceStack> ctx, String filter) {
        var scanner = new ModFileScanner();
        var all = scanner.collectEntries();
        var filtered = all.stream()
            .filter(e -> e.getRelativePath().startsWith(filter + "/"))
            .toList();

        if (filtered.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§e[IxnoFen] No files found in " + filter + "/"), false);
            // Returning 0 for an empty folder means it adds nothing to the total for all.
            return 0;
        }

        // Print a header line in chat
        ctx.getSource().sendSuccess(
            () -> Component.literal("§a[IxnoFen] " + filter + " (" + filtered.size() + " files):"), false);

        // Print one line per file — readable JSON format they can copy
        for (HashEntry e : filtered) {
            // Drops the folder and slash: for "mods/SomeMod.jar" with filter "mods" the substring
            // starts at index 5, giving "SomeMod.jar".
            String name = e.getRelativePath().substring(filter.length() + 1);
            // Each line holds only the name and the hash; the file size in the entry is not
            // printed.
            String line = "{ \"name\": \"" + name + "\", \"sha256\": \"" + e.getSha256() + "\" }";
            ctx.getSource().sendSuccess(() -> Component.literal("§7" + line), false);
        }

        ctx.getSource().sendSuccess(
            () -> Component.literal("§6[IxnoFen] Copy the lines above into your server's allowlist.json"), false);
        return filtered.size();
    }
}
