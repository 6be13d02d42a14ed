// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
