package dev.belnodex.simpleClientBlocker.utils;

import dev.belnodex.simpleClientBlocker.Main;
import dev.belnodex.simpleClientBlocker.commands.SimpleClientBlocker_cmd;
import dev.belnodex.simpleClientBlocker.listeners.ClientBlocker_listener;

import org.bukkit.Bukkit;

public class RegisterManager {

    /**
     * Registers the plugins commands.
     * This method should get invoked on first plugin startup.
     *
     * @param plugin the main class of the plugin.
     *               This is used to access the plugin instance.
     */
    public void registerCommands(Main plugin) {
        try {
            // getCommand returns null if plugin.yml does not declare the command. The catch then
            // logs a warning instead of stopping the enable. The executor and the tab completer
            // are separate instances.
            plugin.getCommand("simpleclientblocker").setExecutor(new SimpleClientBlocker_cmd());
            plugin.getCommand("simpleclientblocker").setTabCompleter(new SimpleClientBlocker_cmd());
        } catch (Exception e) {
            plugin.getLogger().warning("An error occurred while trying to register commands!");
        }


    }

    /**
     * Registers the plugins listeners.
     * This method should get invoked on first plugin startup.
     *
     * @param plugin the main class of the plugin.
     *               This is used to access the plugin instance.
     */
    public void registerListeners(Main plugin) {
        try {
            // The listener reads the config in its field initializers, so this must run after the
            // config manager is set up.
            Bukkit.getPluginManager().registerEvents(new ClientBlocker_listener(), plugin);
        } catch (Exception e) {
            plugin.getLogger().warning("An error occurred while trying to register listeners!");
        }


    }
}
