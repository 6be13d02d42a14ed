/*
 * Maps a location to one of nine zones, each carrying a key, a display name and an icon. resolve
 * decides by dimension first, then by depth, and only then by matching the biome name against each
 * zone's keyword fragments in declaration order, falling back to PLAINS when nothing matches.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.List;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public enum VortexBiomeZone {
    PLAINS("plains", "Open Plains", Material.GRASS_BLOCK, List.of("PLAINS", "MEADOW", "CHERRY")),
    FOREST("forest", "Forest Canopy", Material.OAK_SAPLING, List.of("FOREST", "TAIGA", "JUNGLE", "GROVE")),
    DESERT("desert", "Desert & Badlands", Material.SAND, List.of("DESERT", "BADLANDS", "SAVANNA")),
    FROZEN("frozen", "Frozen Peaks", Material.PACKED_ICE, List.of("SNOW", "ICE", "FROZEN", "PEAK")),
    CAVES("caves", "Deep Caves", Material.DEEPSLATE, List.of("CAVE", "DRIPSTONE", "LUSH_CAVES", "DEEP_DARK")),
    OCEANIC("oceanic", "Oceanic", Material.PRISMARINE, List.of("OCEAN", "BEACH", "RIVER")),
    SWAMP("swamp", "Swamps", Material.LILY_PAD, List.of("SWAMP", "MANGROVE")),
    NETHER("nether", "Nether", Material.NETHERRACK, List.of("NETHER", "CRIMSON", "WARPED", "BASALT", "SOUL")),
    END("end", "The End", Material.END_STONE, List.of("END"));

    private final String key;
    private final String displayName;
    private final Material icon;
    /**
     * Upper-case fragments matched where a word of the biome name starts, not whole biome names, so
     * GROVE does not match inside MANGROVE_SWAMP.
     */
    private final List<String> keywords;

    VortexBiomeZone(String key, String displayName, Material icon, List<String> keywords) {
        this.key = key;
        this.displayName = displayName;
        this.icon = icon;
        this.keywords = keywords;
    }

    public String key() { return key; }
    public String displayName() { return displayName; }
    public Material icon() { return icon; }

    public static VortexBiomeZone resolve(Location location) {
        World world = location.getWorld();
        // A location with no world cannot be classified, so it gets the default zone.
        if (world == null) {
            return PLAINS;
        }
        // Dimension is checked before depth, so a Nether location below y 45 still resolves to
        // NETHER rather than CAVES.
        if (world.getEnvironment() == World.Environment.NETHER) {
            return NETHER;
        }
        if (world.getEnvironment() == World.Environment.THE_END) {
            return END;
        }
        // Anything deep enough counts as caves regardless of the biome.
        if (location.getY() < 45) {
            return CAVES;
        }
        String biomeName = location.getBlock().getBiome().name().toUpperCase(Locale.ROOT);
        // Zones are tried in declaration order and the first keyword hit wins: SNOWY_TAIGA matches
        // FOREST through _TAIGA before FROZEN is reached, and SNOWY_PLAINS matches PLAINS through
        // _PLAINS.
        for (VortexBiomeZone zone : values()) {
            // These three zones are reached only through the checks above, so a cave biome such as
            // LUSH_CAVES at y 45 or higher finds no keyword and falls back to PLAINS.
            if (zone == CAVES || zone == NETHER || zone == END) {
                continue;
            }
            for (String keyword : zone.keywords) {
                if (biomeName.startsWith(keyword) || biomeName.contains("_" + keyword)) {
                    return zone;
                }
            }
        }
        return PLAINS;
    }
}
