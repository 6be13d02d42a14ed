// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit;

public enum Particle {
    ANGRY_VILLAGER,
    ASH,
    CRIMSON_SPORE,
    CRIT,
    DAMAGE_INDICATOR,
    ENCHANT,
    PORTAL,
    SMOKE,
    SOUL_FIRE_FLAME
}
