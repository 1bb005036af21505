package dev.belnodex.simpleClientBlocker.utils;

import dev.belnodex.simpleClientBlocker.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds config.yml and messages.yml from the plugin data folder. A reload replaces these objects,
 * so callers must fetch them again afterwards.
 */
public class ConfigManager {
    /**
     * Built only after Main's instance is set. A file that does not exist yet loads as an empty
     * configuration until setupConfigs loads it again.
     */
    private final File configFile = new File(Main.getInstance().getDataFolder(), "config.yml");
    private FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    private final File messagesFile = new File(Main.getInstance().getDataFolder(), "messages.yml");
    private FileConfiguration messages = YamlConfiguration.loadConfiguration(messagesFile);

    /**
     * Copies the default files first and then loads them, so the fields hold what is on disk.
     */
    public void setupConfigs() {
        initializeConfigs();
        reloadConfigsSilence();
    }

    /**
     * Saves the specified Configuration manually from local storage to file.
     *
     * @param file the file to be saved.
     * @param config the configuration object to be saved from.
     */
    public synchronized void saveFile(File file, FileConfiguration config) {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reloads the specified Configuration manually from file to local storage.
     *
     * @param file the file to be reloaded.
     *
     * @return the configuration object that was reloaded.
     */
    public synchronized FileConfiguration reloadFile(File file) {
        // Returns a new object, so the caller must store it.
        return YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Saves the current Configuration or config.yml manually from local storage to file.
     * If invoking saveConfig() all instances where a file was saved manually
     * should be replaced with an invocation of this method.
     */
    public void saveConfig() {
        saveFile(configFile, config);
    }

    /**
     * Saves the current Configuration or messages.yml manually from local storage to file.
     * If invoking saveMessages() all instances where a file was saved manually
     * should be replaced with an invocation of this method.
     */
    public void saveMessages() {
        saveFile(messagesFile, messages);
    }

    /**
     * Saves all files manually from local storage to file.
     */
    public void saveAll() {
        saveConfig();
        saveMessages();
    }

    /**
     * Reloads the current Configuration or config.yml manually from file to local storage.
     * If invoking reloadConfig() all instances where a file was reloaded manually
     * should be replaced with an invocation of this method.
     */
    public void reloadConfig() {
        config = reloadFile(configFile);
    }

    /**
     * Reloads the current Configuration or messages.yml manually from file to local storage.
     * If invoking reloadMessages() all instances where a file was reloaded manually
     * should be replaced with an invocation of this method.
     */
    public void reloadMessages() {
        messages = reloadFile(messagesFile);
    }

    /**
     * Reloads all files manually from file to local storage.
     */
    public void reloadAll() {
        reloadConfig();
        reloadMessages();
    }

    /**
     * Reloads all yml (Configuration) files and printing messages to the console.
     */
    public void reloadConfigs(CommandSender sender) {
        // Missing files are copied from the jar's defaults first. saveResource with false never
        // overwrites an existing file.
        boolean FAILED = false;

        if (!configFile.exists()) {
            Main.getInstance().getLogger().info("Creating 'config.yml'...");
            Main.getInstance().saveResource("config.yml", false);
        } else {
            Main.getInstance().getLogger().info("Found 'config.yml'!");
        }

        if (!messagesFile.exists()) {
            Main.getInstance().getLogger().info("Creating 'messages.yml'...");
            Main.getInstance().saveResource("messages.yml", false);
        } else {
            Main.getInstance().getLogger().info("Found 'messages.yml'!");
        }

        try {
            // load throws on a file that is not valid YAML; loadConfiguration would only log it.
            YamlConfiguration loaded = new YamlConfiguration();
            loaded.load(configFile);
            config = loaded;
            Main.getInstance().getLogger().info("Reloaded 'config.yml'!");
        }
        catch (Exception e) {
            FAILED = true;
            Main.getInstance().getLogger().warning("An error occurred while reloading 'config.yml'!");
        }

        try {
            YamlConfiguration loaded = new YamlConfiguration();
            loaded.load(messagesFile);
            messages = loaded;
            Main.getInstance().getLogger().info("Reloaded 'messages.yml'!");
        }
        catch (Exception e) {
            FAILED = true;
            Main.getInstance().getLogger().warning("An error occurred while reloading 'messages.yml'!");
        }

        if (!FAILED) {
            // PREFIX is replaced only when both loads succeed. On failure the old prefix stays.
            Main.getInstance().PREFIX = MessageUtils.setColercodes(config.getString("prefix"));

            // sender may be null to reload without sending a reply.
            if (sender!=null) sender.sendMessage(Main.getInstance().PREFIX+
                    MessageUtils.setColercodes(messages.getString("reload.success")));

        } else {
            if (sender!=null) sender.sendMessage(Main.getInstance().PREFIX+
                    MessageUtils.setColercodes(messages.getString("reload.error")));
        }
    }

    /**
     * Reloads all yml (Configuration) files without printing messages to the console.
     */
    public void reloadConfigsSilence() {
        // Same steps as reloadConfigs, but without logging or replies.
        boolean FAILED = false;

        if (!configFile.exists()) Main.getInstance().saveResource("config.yml", false);
        if (!messagesFile.exists()) Main.getInstance().saveResource("messages.yml", false);

        try {YamlConfiguration loaded = new YamlConfiguration(); loaded.load(configFile); config = loaded;}
        catch (Exception e) {FAILED = true;}

        try {YamlConfiguration loaded = new YamlConfiguration(); loaded.load(messagesFile); messages = loaded;}
        catch (Exception e) {FAILED = true;}

        if (!FAILED) Main.getInstance().PREFIX = MessageUtils.setColercodes(config.getString("prefix"));
    }

    /**
     * Initializes the configs and prints messages to the console.
     */
    private void initializeConfigs() {
        // Only creates missing files and logs. Loading is left to the caller.
        if (!configFile.exists()) {
            Main.getInstance().getLogger().info("Creating 'config.yml'...");
            Main.getInstance().saveResource("config.yml", false);
        } else {
            Main.getInstance().getLogger().info("Found 'config.yml'!");
        }

        if (!messagesFile.exists()) {
            Main.getInstance().getLogger().info("Creating 'messages.yml'...");
            Main.getInstance().saveResource("messages.yml", false);
        } else {
            Main.getInstance().getLogger().info("Found 'messages.yml'!");
        }

    }

    /**
     * Returns the object from the last load. Do not keep it across reloads.
     */
    public FileConfiguration getConfig() {
        return this.config;
    }

    public FileConfiguration getMessages() {
        return this.messages;
    }
}
