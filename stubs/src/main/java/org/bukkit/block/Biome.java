// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.block;

public enum Biome {
    BADLANDS,
    BEACH,
    CHERRY_GROVE,
    DEEP_DARK,
    DESERT,
    DRIPSTONE_CAVES,
    FOREST,
    FROZEN_RIVER,
    JUNGLE,
    MANGROVE_SWAMP,
    MEADOW,
    MUSHROOM_FIELDS,
    NETHER_WASTES,
    OCEAN,
    PLAINS,
    RIVER,
    SAVANNA,
    SNOWY_PLAINS,
    SNOWY_TAIGA,
    SWAMP,
    TAIGA,
    THE_END
}
