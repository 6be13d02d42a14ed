// Stand-in for the Bukkit server (stubs/): a mob with the four attributes VortexMobs scales, at plain defaults.
package standin;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

class StandInEntity implements LivingEntity {
    private final int id;
    private final EntityType type;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    Location location;
    private String customName;
    private double health = 20.0D;

    StandInEntity(int id, EntityType type, Location location) {
        this.id = id;
        this.type = type;
        this.location = location;
        // Every entity type starts with these same base values, unlike the game, where the values
        // differ by mob type.
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new Value(20.0D));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new Value(2.0D));
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new Value(0.25D));
        attributes.put(Attribute.GENERIC_FOLLOW_RANGE, new Value(16.0D));
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // This only searches the world's entity list, and the player Admin is never added to it,
        // so no player is ever returned, unlike Bukkit.
        return ((StandInWorld) getWorld()).entities.stream()
                .filter(other -> other != this
                        && Math.abs(other.location.getX() - location.getX()) <= x
                        && Math.abs(other.location.getY() - location.getY()) <= y
                        && Math.abs(other.location.getZ() - location.getZ()) <= z)
                .map(Entity.class::cast)
                .toList();
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public void setHealth(double health) {
        // There is no range check here. Bukkit throws IllegalArgumentException for health below
        // zero or above max health.
        this.health = health;
    }

    /**
     * One console line: id, type, name, health, max health, attack, speed, follow range.
     */
    String describe() {
        return String.format(Locale.US, "mob %d %s name=%s health=%.2f/%.2f attack=%.2f speed=%.3f follow=%.2f",
                id, type, customName, health,
                attributes.get(Attribute.GENERIC_MAX_HEALTH).getBaseValue(),
                attributes.get(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue(),
                attributes.get(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue(),
                attributes.get(Attribute.GENERIC_FOLLOW_RANGE).getBaseValue());
    }

    private static final class Value implements AttributeInstance {
        private double base;

        Value(double base) {
            this.base = base;
        }

        @Override
        public double getBaseValue() {
            return base;
        }

        @Override
        public void setBaseValue(double value) {
            this.base = value;
        }
    }
}
