// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.inventory;

public enum ItemFlag {
    /**
     * Bukkit's ItemFlag has more constants, such as HIDE_ENCHANTS, but only this one exists here.
     */
    HIDE_ATTRIBUTES
}
