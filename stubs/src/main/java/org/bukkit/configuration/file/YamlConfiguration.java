// Stand-in for the Paper server API (stubs/): loads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    /** A missing file gives an empty configuration; so does one that can't be read, after a logged error. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            Logger.getLogger("Server").severe("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    /** Adds the file's values; throws when it is missing or is not a YAML map. */
    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            Object loaded = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            if (loaded instanceof Map<?, ?> map) values.putAll((Map<String, Object>) map);
            else if (loaded != null) throw new InvalidConfigurationException("Top level is not a map");
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
    }
}
