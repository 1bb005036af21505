// Stand-in for the Paper server API (stubs/): values of a YAML file, read by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /** The value at a path such as "notify.joined.enabled", or null. */
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) return null;
            value = section.get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            // Every item becomes text here, including maps, nested lists and null; Bukkit's
            // getStringList keeps only strings and primitive wrapper values.
            for (Object value : items) list.add(String.valueOf(value));
        }
        return list;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values), StandardCharsets.UTF_8);
    }
}
