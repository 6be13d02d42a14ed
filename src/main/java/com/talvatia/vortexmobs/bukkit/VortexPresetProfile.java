/*
 * Defines four named tuning presets, each with a stable key, a display name and an icon material,
 * and writes a chosen preset's values into a Bukkit configuration. apply first records the preset
 * key under premium.active-preset and then overwrites a fixed group of learning, boss, event,
 * biome and reward settings. fromKey maps a stored key back to a preset and falls back to
 * SURVIVAL_BALANCED.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public enum VortexPresetProfile {
    /**
     * Each key equals its constant's own name, so fromKey(profile.key()) returns that same
     * profile.
     */
    LIGHTWEIGHT_VANILLA_PLUS("LIGHTWEIGHT_VANILLA_PLUS", "Lightweight Vanilla+", Material.FEATHER),
    SURVIVAL_BALANCED("SURVIVAL_BALANCED", "Survival Balanced", Material.IRON_SWORD),
    HARDCORE_PUNISHING("HARDCORE_PUNISHING", "Hardcore Punishing", Material.NETHERITE_AXE),
    RPG_BOSS_FOCUSED("RPG_BOSS_FOCUSED", "RPG Boss Focused", Material.DRAGON_HEAD);

    private final String key;
    private final String displayName;
    private final Material icon;

    VortexPresetProfile(String key, String displayName, Material icon) {
        this.key = key;
        this.displayName = displayName;
        this.icon = icon;
    }

    public String key() {
        return key;
    }

    public String displayName() {
        return displayName;
    }

    public Material icon() {
        return icon;
    }

    /**
     * Only the in-memory configuration passed in is changed; nothing here saves it. Every branch
     * sets the same keys except biome-intelligence.zones.end, which only HARDCORE_PUNISHING
     * writes, so applying another preset afterwards leaves 1.25 there.
     */
    public void apply(FileConfiguration config) {
        config.set("premium.active-preset", key);
        // Going from LIGHTWEIGHT_VANILLA_PLUS to HARDCORE_PUNISHING, the update interval drops
        // from 14 to 8 ticks while scan radius, boss health, acquire range, event chance and both
        // zone multipliers rise. RPG_BOSS_FOCUSED has the highest boss health (520.0), acquire
        // range (38.0) and boss bonus (5).
        switch (this) {
            case LIGHTWEIGHT_VANILLA_PLUS -> {
                config.set("adaptive-learning.update-interval-ticks", 14);
                config.set("adaptive-learning.scan-radius", 12.0D);
                config.set("boss.base-health", 220.0D);
                config.set("boss.acquire-range", 24.0D);
                // This is the only preset that turns minion summoning off.
                config.set("boss.summon-minions", false);
                config.set("event-engine.chance-per-check", 0.08D);
                config.set("biome-intelligence.zones.caves", 1.08D);
                config.set("biome-intelligence.zones.nether", 1.12D);
                config.set("reward-layer.boss-bonus.amount", 2);
            }
            case SURVIVAL_BALANCED -> {
                config.set("adaptive-learning.update-interval-ticks", 10);
                config.set("adaptive-learning.scan-radius", 14.0D);
                config.set("boss.base-health", 300.0D);
                config.set("boss.acquire-range", 28.0D);
                config.set("boss.summon-minions", true);
                config.set("event-engine.chance-per-check", 0.16D);
                config.set("biome-intelligence.zones.caves", 1.18D);
                config.set("biome-intelligence.zones.nether", 1.22D);
                config.set("reward-layer.boss-bonus.amount", 3);
            }
            case HARDCORE_PUNISHING -> {
                config.set("adaptive-learning.update-interval-ticks", 8);
                config.set("adaptive-learning.scan-radius", 16.0D);
                config.set("boss.base-health", 420.0D);
                config.set("boss.acquire-range", 34.0D);
                config.set("boss.summon-minions", true);
                config.set("event-engine.chance-per-check", 0.24D);
                config.set("biome-intelligence.zones.caves", 1.32D);
                config.set("biome-intelligence.zones.nether", 1.38D);
                config.set("biome-intelligence.zones.end", 1.25D);
                config.set("reward-layer.boss-bonus.amount", 4);
            }
            case RPG_BOSS_FOCUSED -> {
                config.set("adaptive-learning.update-interval-ticks", 9);
                config.set("adaptive-learning.scan-radius", 15.0D);
                config.set("boss.base-health", 520.0D);
                config.set("boss.acquire-range", 38.0D);
                config.set("boss.summon-minions", true);
                config.set("event-engine.chance-per-check", 0.12D);
                config.set("biome-intelligence.zones.caves", 1.12D);
                config.set("biome-intelligence.zones.nether", 1.18D);
                config.set("reward-layer.boss-bonus.amount", 5);
            }
        }
    }

    /**
     * Keys match without regard to case, so "hardcore_punishing" gives HARDCORE_PUNISHING. An
     * unknown key, or null (equalsIgnoreCase(null) is false), falls back to SURVIVAL_BALANCED
     * instead of failing.
     */
    public static VortexPresetProfile fromKey(String key) {
        return Arrays.stream(values())
                .filter(profile -> profile.key.equalsIgnoreCase(key))
                .findFirst()
                .orElse(SURVIVAL_BALANCED);
    }
}
