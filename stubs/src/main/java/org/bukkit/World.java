// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    Environment getEnvironment();

    Block getBlockAt(Location location);

    /**
     * Fires a CreatureSpawnEvent for living types, as a server does.
     */
    Entity spawnEntity(Location location, EntityType type);

    enum Environment {
        NORMAL,
        NETHER,
        THE_END
    }
}
