/*
 * Builds chat messages from config.yml and sends them to a player or the console.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Texts of the messages section of config.yml: the prefix, then messages.<key> with each {name}
 * replaced from the map, '&' colour codes translated.
 */
public final class MessageService {
    private final JavaPlugin plugin;

    public MessageService(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void send(CommandSender target, String key, Map<String, String> placeholders) {
        // A key with no text in config.yml sends the key itself, so a missing text stays visible.
        String text = this.plugin.getConfig().getString("messages.prefix", "")
                + this.plugin.getConfig().getString("messages." + key, key);
        // Placeholders are filled after the prefix is joined, so a {name} in the prefix is filled
        // as well.
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            text = text.replace("{" + placeholder.getKey() + "}", placeholder.getValue());
        }
        // Colours are translated last, so '&' codes inside placeholder values also become colours.
        target.sendMessage(color(text));
    }

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
