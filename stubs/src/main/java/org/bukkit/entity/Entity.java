// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    int getEntityId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    /**
     * Other entities in the same world inside the box reaching x, y and z each way.
     */
    List<Entity> getNearbyEntities(double x, double y, double z);

    void setCustomName(String name);
}
