// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/**
 * Unlike Bukkit's event, this one cannot be cancelled.
 */
public class CreatureSpawnEvent extends EntityEvent {
    public CreatureSpawnEvent(LivingEntity spawnee) {
        super(spawnee);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public Location getLocation() {
        return entity.getLocation();
    }
}
