// Stand-in for the Paper server API (stubs/): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server after it creates the plug-in and before onEnable. */
    public final void init(PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        description.getCommands().forEach((name, options) ->
                commands.put(name, new PluginCommand(options == null ? null : (String) options.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** The command that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Copies a resource of the plug-in's jar into the data folder; with replace false it keeps an existing file. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) return;
        try (InputStream in = classLoader.getResourceAsStream(resourcePath)) {
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
