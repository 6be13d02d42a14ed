/*
 * Three catalog filters, each with a key, display name and icon, looked up leniently from a
 * string.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Arrays;

import org.bukkit.Material;

public enum VortexDropCatalogFilter {
    TRACKED("tracked", "Tracked Core", Material.TARGET),
    HOSTILES("hostiles", "All Hostiles", Material.SPAWNER),
    ELITES("elites", "Elite Variants", Material.NETHER_STAR);

    private final String key;
    private final String displayName;
    private final Material icon;

    VortexDropCatalogFilter(String key, String displayName, Material icon) {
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
     * Accepts either the lower-case key or the constant name in any case, so "Elites" and "ELITES"
     * both give ELITES; null, blank or unknown input gives TRACKED rather than null.
     */
    public static VortexDropCatalogFilter fromKey(String key) {
        if (key == null || key.isBlank()) {
            return TRACKED;
        }
        return Arrays.stream(values())
                .filter(filter -> filter.key.equalsIgnoreCase(key) || filter.name().equalsIgnoreCase(key))
                .findFirst()
                .orElse(TRACKED);
    }
}
