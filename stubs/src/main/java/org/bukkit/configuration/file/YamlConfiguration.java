// Stand-in for the Paper server API (stubs/): loads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    /** A missing file gives an empty configuration; a file that is not valid YAML throws. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration(new LinkedHashMap<>());
        try {
            Map<String, Object> values = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            return new YamlConfiguration(values == null ? new LinkedHashMap<>() : values);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
