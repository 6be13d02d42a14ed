// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * YAML through SnakeYAML. An ItemStack is stored as its serialize() map under a "==" type tag
 * and comes back as an ItemStack.
 */
public class YamlConfiguration extends FileConfiguration {
    private static final String TYPE_KEY = "==";

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.loadFromString(Files.readString(file.toPath()));
            }
        } catch (IOException | YAMLException exception) {
            // Failures are logged as warnings here, while Bukkit logs them at SEVERE level.
            Logger.getLogger("Minecraft").warning("Cannot load " + file + ": " + exception.getMessage());
        }
        return config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        map.clear();
        // A top level that is not a map leaves the configuration empty, while Bukkit throws
        // InvalidConfigurationException.
        if (fromYaml(new Yaml().load(contents)) instanceof Map<?, ?> root) {
            map.putAll((Map<String, Object>) root);
        }
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(toYaml(map));
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> section) {
            // Any map with the "==" key becomes an ItemStack whatever class it names, while Bukkit
            // deserializes the named class.
            if (section.containsKey(TYPE_KEY)) {
                return ItemStack.deserialize((Map<String, Object>) section);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            section.forEach((key, child) -> result.put(String.valueOf(key), fromYaml(child)));
            return result;
        }
        if (value instanceof List<?> list) {
            List<Object> result = new ArrayList<>();
            list.forEach(child -> result.add(fromYaml(child)));
            return result;
        }
        return value;
    }

    private static Object toYaml(Object value) {
        if (value instanceof ItemStack item) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put(TYPE_KEY, ItemStack.class.getName());
            result.putAll(item.serialize());
            return result;
        }
        if (value instanceof Map<?, ?> section) {
            Map<Object, Object> result = new LinkedHashMap<>();
            section.forEach((key, child) -> result.put(key, toYaml(child)));
            return result;
        }
        if (value instanceof List<?> list) {
            return list.stream().map(YamlConfiguration::toYaml).toList();
        }
        return value;
    }
}
