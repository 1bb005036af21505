/*
 * Drives the plug-in end to end on the stub server. Each test gets an empty temporary plugins
 * folder and a server that has just enabled the plug-in from the test class path. The tests then
 * join players, dispatch command lines, ask for tab completions or advance ticks. They check what
 * players were sent with colour codes removed, why players were kicked and what the data files
 * hold. The expected texts match the shipped config.yml, messages.yml and plugin.yml defaults, so
 * changing those resources means changing these assertions.
 */
package dev.belnodex.simpleClientBlocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belnodex.simpleClientBlocker.utils.ConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.bukkit.StubServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in on the stand-in server as Paper does and drives it as players would. */
class SimpleClientBlockerTest {
    private static final String CMD = "simpleclientblocker";
    private static final String NO_PERMS = "You do not have permission to do this!";

    /**
     * JUnit gives each test a new empty directory, so every test begins with a first start that
     * has no data folder yet.
     */
    @TempDir
    File plugins;
    StubServer server;

    @BeforeEach
    void start() throws Exception {
        // The constructor points the static Bukkit.server at this instance, so the most recently
        // built server is the one that Bukkit lookups and scheduling use.
        server = new StubServer(plugins);
        // The test class loader supplies plugin.yml and the plug-in's main class.
        server.enable(getClass().getClassLoader());
    }

    private Path data(String name) {
        // The folder name must equal plugin.yml's name, because enable builds the data folder from
        // it.
        return new File(plugins, "SimpleClientBlocker/" + name).toPath();
    }

    private void edit(String name, String from, String to) throws Exception {
        // String.replace changes every occurrence; if the text is absent, the file is rewritten
        // unchanged and no error is raised.
        Files.writeString(data(name), Files.readString(data(name)).replace(from, to));
    }

    /** What a sender with these permissions is sent for a command line, without colour codes. */
    private List<String> run(String line, String... permissions) {
        // This sender is never added to server.players, so tab completion and name lookups never
        // see it, and each call starts with an empty message list.
        Player sender = new Player("Admin", "vanilla", Set.of(permissions));
        server.dispatch(sender, line);
        return plain(sender);
    }

    private static List<String> plain(Player player) {
        // "§." drops the section sign and the one code after it, so "§8[§4SimpleClientBlocker§8]
        // §7Name" becomes "[SimpleClientBlocker] Name".
        return player.messages.stream().map(message -> message.replaceAll("§.", "")).toList();
    }

    @Test
    void firstStartWritesTheFilesAndLaterStartsKeepThem() throws Exception {
        // Nothing but enabling ran before this check, so onEnable wrote the file.
        assertTrue(Files.exists(data("messages.yml")));
        edit("config.yml", "&8[&4SimpleClientBlocker&8] &7", "[Edited] ");
        // The second server starts over the same folder; the assertions require the edited
        // config.yml to survive and its prefix to be used.
        new StubServer(plugins).enable(getClass().getClassLoader());
        assertTrue(Files.readString(data("config.yml")).contains("[Edited] "));
        assertEquals("[Edited] ", Main.getInstance().PREFIX);
    }

    @Test
    void aboutShowsThePluginYmlValuesAndNoUsage() {
        // PluginCommand.execute sends the usage whenever the executor returns false, so a seventh
        // line here would mean about returned false.
        assertEquals(List.of("[SimpleClientBlocker] ", "[SimpleClientBlocker] Name: SimpleClientBlocker",
                "[SimpleClientBlocker] Authors: [belnodex]", "[SimpleClientBlocker] Version: 1.0",
                "[SimpleClientBlocker] MC-Version: 1.20", "[SimpleClientBlocker] "), run(CMD + " about"));
    }

    @Test
    void reloadUsesTheNewPrefixNeedsItsPermissionAndKeepsThePrefixOnBadYaml() throws Exception {
        edit("config.yml", "&8[&4SimpleClientBlocker&8] &7", "[New] ");
        // The config was edited but not yet reloaded, and this sender lacks the reload permission.
        assertTrue(run(CMD + " reload").get(0).endsWith(NO_PERMS));
        // The first line still carries the old prefix and the second the new one, so the prefix
        // changes during the reload.
        assertEquals(List.of("[SimpleClientBlocker] Reloading the configs...", "[New] The configs were reloaded!"),
                run(CMD + " reload", "simpleclientblocker.admin.reload"));

        // "prefix: [" opens a flow sequence that never closes, so SnakeYAML fails and
        // YamlConfiguration.load throws.
        Files.writeString(data("config.yml"), "prefix: [");
        assertEquals("[New] An error occurred while reloading the configs!",
                run(CMD + " reload", "simpleclientblocker.admin.reload").get(1));
        // The prefix from the last good reload stays in place.
        assertEquals("[New] ", Main.getInstance().PREFIX);
    }

    @Test
    void clientFindsAPlayerByANamePrefix() throws Exception {
        // The stub's Bukkit.getPlayer falls back to the first online name that starts with the
        // text, ignoring case, so "alex" finds Alexander.
        server.join("Alexander", "forge");
        assertEquals(List.of("[SimpleClientBlocker] Alexander uses forge."), run(CMD + " client alex", "simpleclientblocker.client"));
        assertTrue(run(CMD + " client Zed", "simpleclientblocker.client").contains("[SimpleClientBlocker] Player Zed is not online!"));
        assertTrue(run(CMD + " client Alexander").get(0).endsWith(NO_PERMS));
    }

    @Test
    void noArgumentsOrTooManyGiveTheUsage() {
        String usage = "[SimpleClientBlocker] Usage: /simpleclientblocker <about|reload|client <player>>";
        assertEquals(usage, run(CMD).get(0));
        // Three arguments are one too many for client, so the usage is sent.
        assertEquals(usage, run(CMD + " client Alex extra").get(0));
    }

    @Test
    void tabCompletionOffersAllowedSubcommandsThenPlayers() throws Exception {
        Player steve = server.join("Steve", "vanilla", "simpleclientblocker.client");
        Player guest = server.join("Guest", "vanilla");
        // The trailing space yields one empty argument; reload is offered to neither player
        // because neither holds its permission.
        assertEquals(List.of("about", "client"), server.tabComplete(steve, CMD + " "));
        assertEquals(List.of("about"), server.tabComplete(guest, CMD + " "));
        // Only Steve of the two online players starts with "St".
        assertEquals(List.of("Steve"), server.tabComplete(steve, CMD + " client St"));
    }

    @Test
    void blacklistKicksListedBrandsAndTellsOnlyNotifyHolders() throws Exception {
        Player steve = server.join("Steve", "vanilla", "simpleclientblocker.notify");
        Player guest = server.join("Guest", "vanilla");
        Player alex = server.join("Alex", "forge");
        Player pat = server.join("Pat", "fabric", "simpleclientblocker.bypass");
        // The brand check runs 20 ticks after the join, so at tick 19 Alex is still online.
        server.tick(19);
        assertTrue(alex.isOnline());
        server.tick(1);

        // The kick reason keeps its § codes because Player.kick stores the component's raw
        // content.
        assertEquals("§cYour client §eforge §cis not allowed on this server!", alex.kickReason);
        assertTrue(pat.isOnline());
        // Steve hears every join, including his own, in join order; Pat's bypass permission means
        // Pat is announced as joined rather than kicked.
        assertEquals(List.of("[SimpleClientBlocker] Steve joined with vanilla.", "[SimpleClientBlocker] Guest joined with vanilla.",
                "[SimpleClientBlocker] Alex was kicked for using forge.", "[SimpleClientBlocker] Pat joined with fabric."), plain(steve));
        assertTrue(guest.messages.isEmpty());
    }

    @Test
    void whitelistKicksUnlistedBrandsWhateverTheEntriesCase() throws Exception {
        // Together with the next edit, this gives a whitelist of "vanilla" and "FABRIC".
        edit("config.yml", "BLACKLIST", "WHITELIST");
        edit("config.yml", "FORGE", "vanilla");
        // The plug-in reads the edited file only after this reload.
        run(CMD + " reload", "simpleclientblocker.admin.reload");
        Player alex = server.join("Alex", "forge");
        Player vic = server.join("Vic", "vanilla");
        server.tick(20);
        assertFalse(alex.isOnline());
        assertNull(vic.kickReason);
    }

    @Test
    void saveAllThenReloadAllKeepTheFiles() throws Exception {
        ConfigManager configManager = Main.getInstance().getConfigManager();
        edit("config.yml", "BLACKLIST", "WHITELIST");
        // Saving writes the in-memory values over the edited file, so the reload reads BLACKLIST
        // back.
        configManager.saveAll();
        configManager.reloadAll();
        assertEquals("BLACKLIST", configManager.getConfig().getString("list.type"));
        assertEquals(List.of("FORGE", "FABRIC"), configManager.getConfig().getStringList("list.clients"));
        // These values must come through the save and reload round trip unchanged.
        assertTrue(configManager.getConfig().getBoolean("notify.kicked.enabled"));
        assertEquals("&7Reloading the configs...", configManager.getMessages().getString("reload.reloading"));
    }
}
