package dev.belnodex.simpleClientBlocker;

import dev.belnodex.simpleClientBlocker.utils.ConfigManager;
import dev.belnodex.simpleClientBlocker.utils.MessageUtils;
import dev.belnodex.simpleClientBlocker.utils.RegisterManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: loads config.yml and messages.yml, then registers the command and the join
 * listener that check each player's client brand.
 */
public final class Main extends JavaPlugin {
    // This is the instance of the main class.
    // This is used to access the main class from other classes.
    private static Main instance;

    private ConfigManager configManager;
    /**
     * Starting prefix, used until onEnable reads "prefix" from config.yml. A successful config
     * reload writes this field again.
     */
    public String PREFIX = MessageUtils.setColercodes("&8[&4SimpleClientBlocker&8] &7");

    @Override
    public void onEnable() {
        this.getLogger().info("Plugin is enabling...");

        // Sets instance variable to the instance of the main class.
        instance = this;

        // Sets and loads the config manager.
        this.configManager = new ConfigManager();
        // The instance must already be set here, because ConfigManager's field initializers call
        // getInstance(). This must also come before registration, since the command and listener
        // copy the config and prefix when they are built.
        this.configManager.setupConfigs();

        // Sets the prefix.
        PREFIX = MessageUtils.setColercodes(this.configManager.getConfig().getString("prefix"));

        // Registers commands and listeners.
        RegisterManager registerManager = new RegisterManager();
        registerManager.registerCommands(this);
        registerManager.registerListeners(this);

        this.getLogger().info("Plugin has been enabled!");
    }

    @Override
    public void onDisable() {
        this.getLogger().info("Plugin has been disabled!");
    }

    public static Main getInstance() {return instance;}
    public ConfigManager getConfigManager(){return this.configManager;}
}
