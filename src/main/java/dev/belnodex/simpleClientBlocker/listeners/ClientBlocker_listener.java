/*
 * Checks each joining player's client brand against a configured list, then kicks the player or
 * announces the join. The handler refreshes the prefix and config from Main, then schedules a task
 * 20 ticks later that compares the upper-cased brand with the upper-cased list entries and
 * branches on list.type. In either mode the bypass permission prevents a kick, and kicks and joins
 * are announced to notify holders when their flag is on.
 */
package dev.belnodex.simpleClientBlocker.listeners;

import dev.belnodex.simpleClientBlocker.Main;
import dev.belnodex.simpleClientBlocker.utils.ConfigManager;
import dev.belnodex.simpleClientBlocker.utils.MessageUtils;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The fields are read from Main when the listener is constructed, so Main must already hold its
 * instance and config manager; onEnable sets both before RegisterManager creates this listener.
 */
public class ClientBlocker_listener implements Listener {
    private Main main = Main.getInstance();
    private String prefix = main.PREFIX;
    private ConfigManager configManager = main.getConfigManager();
    private FileConfiguration cfg = configManager.getConfig();
    private FileConfiguration msgs = configManager.getMessages();

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Picks up the current prefix and config in case they were reloaded.
        prefix = main.PREFIX;
        // Reloads put a new configuration object in the config manager rather than editing the old
        // one, so without this line the listener would keep reading the configuration it had at
        // construction.
        cfg = configManager.getConfig();

        new BukkitRunnable() {
            @Override
            public void run() {
                Player player = event.getPlayer();
                // String.valueOf turns a null brand into the text "null", so a player with no
                // reported brand is compared as "NULL" and can be listed that way.
                String client = String.valueOf(player.getClientBrandName());
                List<String> list = cfg.getStringList("list.clients");
                // Upper-casing the entries lets an entry "myclient" match a brand "MyClient",
                // which also becomes "MYCLIENT" in the contains checks below.
                list.replaceAll(String::toUpperCase);

                // A list.type other than blacklist or whitelist, in any letter case, matches
                // neither case, so the player is neither kicked nor announced.
                switch (cfg.getString("list.type").toUpperCase()) {
                    case "BLACKLIST": // If the list type is set to blacklist.
                        // The brand and the list entries are both upper-cased, so entries match
                        // whatever their case. A blacklisted player with the bypass permission is
                        // announced as a normal join.
                        if (!list.contains(client.toUpperCase()) || player.hasPermission("simpleclientblocker.bypass")) {
                            // Every online player with the notify permission gets the joined
                            // message, including the joining player if they hold it, with %player%
                            // and %client% filled in.
                            if (cfg.getBoolean("notify.joined.enabled")) {
                                for (Player players : Bukkit.getOnlinePlayers()) {
                                    if (players.hasPermission("simpleclientblocker.notify")) {
                                        players.sendMessage(prefix + MessageUtils.setColercodes(
                                                cfg.getString("notify.joined.message")
                                                        .replace("%player%", player.getName())
                                                        .replace("%client%", client)));
                                    }

                                }
                            }
                        } else {
                            // Colour codes are translated before the text is wrapped in a
                            // component, and only %client% is replaced in the kick message.
                            player.kick(Component.text(MessageUtils.setColercodes(
                                    cfg.getString("kick-message")
                                            .replace("%client%", client))));

                            // The kicked notice is sent after the kick call, and only when
                            // notify.kicked.enabled is true.
                            if (cfg.getBoolean("notify.kicked.enabled")) {
                                for (Player players : Bukkit.getOnlinePlayers()) {
                                    if (players.hasPermission("simpleclientblocker.notify")) {
                                        players.sendMessage(prefix + MessageUtils.setColercodes(
                                                cfg.getString("notify.kicked.message")
                                                        .replace("%player%", player.getName())
                                                        .replace("%client%", client)));
                                    }

                                }
                            }
                        }
                        break;
                    case "WHITELIST": // If the list type is set to whitelist.
                        // A kick needs both conditions here: for example, with the list
                        // [MYCLIENT], a player whose brand is "Other" and who lacks bypass is
                        // kicked.
                        if (!list.contains(client.toUpperCase()) && !player.hasPermission("simpleclientblocker.bypass")) {
                            player.kick(Component.text(MessageUtils.setColercodes(
                                    cfg.getString("kick-message")
                                            .replace("%client%", client))));

                            if (cfg.getBoolean("notify.kicked.enabled")) {
                                for (Player players : Bukkit.getOnlinePlayers()) {
                                    if (players.hasPermission("simpleclientblocker.notify")) {
                                        players.sendMessage(prefix + MessageUtils.setColercodes(
                                                cfg.getString("notify.kicked.message")
                                                        .replace("%player%", player.getName())
                                                        .replace("%client%", client)));
                                    }

                                }
                            }
                        } else {
                            // Listed brands and bypass holders reach this branch and get the same
                            // joined announcement as in the blacklist branch.
                            if (cfg.getBoolean("notify.joined.enabled")) {
                                for (Player players : Bukkit.getOnlinePlayers()) {
                                    if (players.hasPermission("simpleclientblocker.notify")) {
                                        players.sendMessage(prefix + MessageUtils.setColercodes(
                                                cfg.getString("notify.joined.message")
                                                        .replace("%player%", player.getName())
                                                        .replace("%client%", client)));
                                    }

                                }
                            }
                        }
                        break;
                }

            }
        }.runTaskLater(main, 20L);

    }

}
