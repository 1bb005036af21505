// Stand-in for the Paper server API (stubs/): what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream pluginYml) {
        this.values = new Yaml().load(pluginYml);
    }

    public String getName() {
        return (String) values.get("name");
    }

    public String getVersion() {
        // A missing version gives the text "null" here, whereas Paper refuses a plugin.yml without
        // a version.
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return (String) values.get("main");
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) values.getOrDefault("authors", List.of());
    }

    public String getAPIVersion() {
        return String.valueOf(values.get("api-version"));
    }

    /** Each command's name with its options, such as usage. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Map.of());
    }
}
