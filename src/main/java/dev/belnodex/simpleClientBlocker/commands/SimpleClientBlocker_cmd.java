package dev.belnodex.simpleClientBlocker.commands;

import dev.belnodex.simpleClientBlocker.Main;
import dev.belnodex.simpleClientBlocker.utils.ConfigManager;
import dev.belnodex.simpleClientBlocker.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /simpleclientblocker with the subcommands about, reload and client. Tab completion only
 * offers subcommands the sender has permission for.
 */
public class SimpleClientBlocker_cmd implements CommandExecutor, TabCompleter {
    /**
     * These fields are filled when the object is created, so it must be built after Main.onEnable
     * has set the instance and the config manager.
     */
    private Main main = Main.getInstance();
    private String prefix = main.PREFIX;
    private ConfigManager configManager = main.getConfigManager();
    private FileConfiguration cfg = configManager.getConfig();
    private FileConfiguration msgs = configManager.getMessages();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Sets the local prefix and config variables to the current ones in case they have changed.
        this.prefix = main.PREFIX;
        this.cfg = configManager.getConfig();
        this.msgs = configManager.getMessages();

        /**
         * The plugins main command.
         * Usage: /simpleclientblocker
         */
        if (args.length==0 || args.length>2) {
            sender.sendMessage(prefix+MessageUtils.setColercodes(msgs.getString("simpleclientblocker.usage")));
            // Returning false also lets Bukkit send the usage text registered in plugin.yml.
            return false;
        } else {
            Player player; // Variable to store the target player.

            /**
             * Switch statement to determine which command is being used.
             */
            switch(args[0]) {
                case "about":
                    // Checks if the arguments are correct.
                    if (args.length!=1) {
                        sender.sendMessage(prefix+MessageUtils.setColercodes(msgs.getString("simpleclientblocker.usage")));
                        return false;
                    }

                    // Prints info about the plugin.
                    sender.sendMessage(prefix);
                    // These values come from the plugin description in plugin.yml. Authors is a
                    // List, so it prints in brackets, like [A, B].
                    sender.sendMessage(prefix+MessageUtils.setColercodes("&7Name: &e"+main.getDescription().getName()));
                    sender.sendMessage(prefix+MessageUtils.setColercodes("&7Authors: &e"+main.getDescription().getAuthors()));
                    sender.sendMessage(prefix+MessageUtils.setColercodes("&7Version: &e"+main.getDescription().getVersion()));
                    sender.sendMessage(prefix+MessageUtils.setColercodes("&7MC-Version: &e"+main.getDescription().getAPIVersion()));
                    sender.sendMessage(prefix);
                    break;
                case "reload":
                    // Checks if the arguments are correct.
                    if (args.length!=1) {
                        sender.sendMessage(prefix+MessageUtils.setColercodes(msgs.getString("simpleclientblocker.usage")));
                        return false;
                    }

                    // Checks if the player has permission to use this command.
                    if (!sender.hasPermission("simpleclientblocker.admin.reload")) {
                        // The no-permission text is read from config.yml, not messages.yml.
                        sender.sendMessage(prefix+MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                        return false;
                    }

                    // Reloads the config files.
                    sender.sendMessage(prefix+MessageUtils.setColercodes(msgs.getString("reload.reloading")));
                    // reloadConfigs replies success or error to the sender and updates PREFIX. The
                    // silent reload after it reads both files again without any messages.
                    configManager.reloadConfigs(sender);
                    configManager.reloadConfigsSilence();
                    break;
                case "client":
                    // Checks if the arguments are correct.
                    if (args.length!=2) {
                        sender.sendMessage(prefix+MessageUtils.setColercodes(msgs.getString("simpleclientblocker.usage")));
                        return false;
                    }

                    // Checks if the player has permission to use this command.
                    if (!sender.hasPermission("simpleclientblocker.client")) {
                        sender.sendMessage(prefix+MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                        return false;
                    }

                    // Checks if the player is online.
                    // Sets the player variable to the target player.
                    player = Bukkit.getPlayer(args[1]);
                    // Bukkit.getPlayer also matches a name prefix, so an abbreviated name can find
                    // a player. The reply uses the player's full name.
                    if (player==null || !player.isOnline()) {
                        sender.sendMessage(prefix+MessageUtils.setColercodes(
                                msgs.getString("simpleclientblocker.notFound").replace("%player%", args[1])));
                        return false;
                    }

                    // Prints the client brand of the target player.
                    String clientBrand = String.valueOf(player.getClientBrandName());
                    sender.sendMessage(prefix+MessageUtils.setColercodes(
                            msgs.getString("simpleclientblocker.client").replace("%player%", player.getName()).replace("%client%", clientBrand)));
                    break;
                default:
                    // Prints the usage of the command.
                    sender.sendMessage(prefix+MessageUtils.setColercodes(
                            msgs.getString("simpleclientblocker.usage")));
                    // An unknown first argument only prints the usage.
                    break;
            }
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();

        // Variable to store the sub-args of the command.
        List<String> types = new ArrayList<>();
        // about needs no permission, so it is always offered.
        types.add("about");
        if (sender.hasPermission("simpleclientblocker.admin.reload")) types.add("reload");
        if (sender.hasPermission("simpleclientblocker.client")) types.add("client");

        // Variable to store all players on the server.
        List<String> players = new ArrayList<>();
        for (Player player: Bukkit.getOnlinePlayers()) players.add(player.getName());

        if (args.length==0) {
            String partial = args[0];
            for (String str: types) {
                if (str.startsWith(partial)) completions.add(str);
            }

        } else if (args.length==1) {
            String partial = args[0];
            for (String str: types) {
                if (str.startsWith(partial)) completions.add(str);
            }

        } else if (args.length==2) {
            // The second argument completes online player names. Matching is case-sensitive, so
            // "al" does not complete "Alex".
            String partial = args[1];
            for (String str: players) {
                if (str.startsWith(partial)) completions.add(str);
            }
        }

        // With more than two arguments the list stays empty, so nothing is suggested.
        return completions;
    }
}
