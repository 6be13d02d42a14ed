/*
 * Plugin entry point: writes the default config, builds the message service, controller and admin
 * panel, registers both listeners, and starts the controller's timers.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class VortexMobsPlugin extends JavaPlugin {
    private MessageService messages;
    private VortexAdminPanel panel;

    @Override
    public void onEnable() {
        // Runs first, so the controller's constructor reads the bundled defaults and can store its
        // server id into the file. An existing config.yml is kept.
        this.saveDefaultConfig();
        this.messages = new MessageService(this);
        BukkitAdaptiveController controller = new BukkitAdaptiveController(this, new VortexDropService(this));
        this.panel = new VortexAdminPanel(this, controller, this.messages);
        Bukkit.getPluginManager().registerEvents(this.panel, this);
        Bukkit.getPluginManager().registerEvents(controller, this);
        // Started only after the listeners are registered, so the timers run against a wired
        // controller.
        controller.start();
    }

    /**
     * /vortexmobs opens the control panel; the menus need a player.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            this.panel.openRoot(player);
        } else {
            this.messages.send(sender, "players-only", Map.of());
        }
        // Always true, so Bukkit never prints a usage line, whether or not the sender was a
        // player.
        return true;
    }
}
