// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit;

public enum Sound {
    BLOCK_BEACON_DEACTIVATE,
    BLOCK_BELL_RESONATE,
    BLOCK_RESPAWN_ANCHOR_AMBIENT,
    ENTITY_ENDERMAN_AMBIENT,
    ENTITY_ENDER_DRAGON_GROWL,
    ENTITY_RAVAGER_ROAR,
    ENTITY_WOLF_HOWL
}
