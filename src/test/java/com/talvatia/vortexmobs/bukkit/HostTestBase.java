/*
 * Base for the host tests. Each test gets an empty server folder, starts the plugin with optional
 * config and drop files written first, runs console lines and checks their output, and can read
 * back the files the plugin saved.
 */
package com.talvatia.vortexmobs.bukkit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs VortexMobs in the stand-in host from the test classpath and drives it with console lines.
 */
abstract class HostTestBase {
    /**
     * A fresh folder per test. The plugin keeps its files under plugins/VortexMobs inside it, and
     * a restart within one test reuses them.
     */
    @TempDir
    Path serverFolder;
    StandInServer server;

    /**
     * Starts the host. Settings come in path, value pairs and are written over the bundled
     * config.yml first, as an admin would edit it before a start.
     */
    void start(Object... settings) throws Exception {
        // With no settings, no file is written and the plugin's saveDefaultConfig writes the
        // bundled config. With settings, the file written here already exists and is kept. It is
        // rebuilt from the bundled file, so earlier edits in the same test are lost.
        if (settings.length > 0) {
            YamlConfiguration config = new YamlConfiguration();
            config.loadFromString(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8));
            // Settings must come in pairs; an odd count runs past the array's end.
            for (int i = 0; i < settings.length; i += 2) {
                config.set((String) settings[i], settings[i + 1]);
            }
            config.save(dataFile("config.yml"));
        }
        server = new StandInServer(getClass().getClassLoader(), serverFolder.toFile(), false);
    }

    /**
     * Drop tables as they stand in drops.yml; written before start.
     */
    void writeDrops(String yaml) throws Exception {
        Files.createDirectories(dataFile("drops.yml").getParentFile().toPath());
        // The key mob-drops is added here, so the yaml passed in holds only the indented entries
        // beneath it.
        Files.writeString(dataFile("drops.yml").toPath(), "mob-drops:\n" + yaml);
    }

    /**
     * Runs console lines and returns what they printed; no line may fail.
     */
    String run(String... lines) {
        // Only output from this call is returned, starting at the current size of the output list.
        int from = server.output.size();
        for (String line : lines) {
            server.run(line);
        }
        String printed = String.join("\n", server.output.subList(from, server.output.size()));
        // Any error line or "[host] " line fails the test with the whole printed text as the
        // message.
        assertFalse(printed.contains("[error]") || printed.contains("[host] "), printed);
        return printed;
    }

    static void assertShows(String printed, String... expected) {
        for (String text : expected) {
            // The supplier builds the failure message only when the text is missing.
            assertTrue(printed.contains(text), () -> "missing \"" + text + "\" in\n" + printed);
        }
    }

    File dataFile(String name) {
        return serverFolder.resolve("plugins/VortexMobs/" + name).toFile();
    }

    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(dataFile(name));
    }
}
