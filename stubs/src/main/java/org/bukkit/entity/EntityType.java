// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.entity;

/**
 * Classes follow the real API's kinds: slimes, ghasts, phantoms, the dragon and shulkers are
 * living but not monsters.
 */
public enum EntityType {
    ARROW(Entity.class),
    BLAZE(Monster.class),
    CAVE_SPIDER(Monster.class),
    COW(LivingEntity.class),
    CREEPER(Monster.class),
    DROWNED(Monster.class),
    ENDERMAN(Monster.class),
    ENDER_DRAGON(LivingEntity.class),
    GHAST(LivingEntity.class),
    HUSK(Monster.class),
    ITEM(Entity.class),
    MAGMA_CUBE(LivingEntity.class),
    PHANTOM(LivingEntity.class),
    PIG(LivingEntity.class),
    PILLAGER(Monster.class),
    PLAYER(Player.class),
    SHULKER(LivingEntity.class),
    SKELETON(Monster.class),
    SLIME(LivingEntity.class),
    SPIDER(Monster.class),
    STRAY(Monster.class),
    VILLAGER(LivingEntity.class),
    VINDICATOR(Monster.class),
    WITCH(Monster.class),
    WITHER(Monster.class),
    WITHER_SKELETON(Monster.class),
    ZOMBIE(Monster.class),
    ZOMBIFIED_PIGLIN(Monster.class),
    UNKNOWN(null);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Gives broad interfaces such as Monster here, where Bukkit returns each type's own, such as
     * Zombie.
     */
    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
