// Stand-in for the Bukkit server (stubs/): a world holding its mobs and the biomes set on its blocks.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

final class StandInWorld implements World {
    private final StandInServer server;
    private final Environment environment;
    private final Map<String, Biome> biomes = new HashMap<>();
    final List<StandInEntity> entities = new ArrayList<>();

    StandInWorld(StandInServer server, Environment environment) {
        this.server = server;
        this.environment = environment;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    /**
     * PLAINS wherever no biome was set.
     */
    @Override
    public Block getBlockAt(Location location) {
        // Blocks with no biome set read as PLAINS in every world, nether and end included, unlike
        // a generated world.
        return () -> biomes.getOrDefault(blockKey(location), Biome.PLAINS);
    }

    void setBiome(Location location, Biome biome) {
        biomes.put(blockKey(location), biome);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandInEntity entity = new StandInEntity(server.nextEntityId(), type, location.clone());
        entities.add(entity);
        if (type.getEntityClass() != null && LivingEntity.class.isAssignableFrom(type.getEntityClass())) {
            server.callEvent(new CreatureSpawnEvent(entity));
        }
        return entity;
    }

    private static String blockKey(Location location) {
        return Math.floor(location.getX()) + "," + Math.floor(location.getY()) + "," + Math.floor(location.getZ());
    }
}
