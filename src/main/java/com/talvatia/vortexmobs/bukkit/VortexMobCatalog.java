/*
 * Decides whether an entity type is hostile and lists all such types. A type counts only when its
 * entity class exists and is living, and it either extends Monster or appears in a fixed set of
 * extra types. allHostileTypes runs every EntityType through isHostileType and sorts the matches
 * by constant name.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;

public final class VortexMobCatalog {
    /**
     * These are checked after the Monster test and add to it; a listed type still needs a living
     * entity class to count.
     */
    private static final Set<EntityType> EXTRA_HOSTILES = EnumSet.of(
            EntityType.SLIME,
            EntityType.MAGMA_CUBE,
            EntityType.GHAST,
            EntityType.PHANTOM,
            EntityType.SHULKER,
            EntityType.WITHER,
            EntityType.ENDER_DRAGON
    );

    private VortexMobCatalog() {
    }

    public static boolean isHostileType(EntityType entityType) {
        Class<? extends Entity> entityClass = entityType.getEntityClass();
        if (entityClass == null || !LivingEntity.class.isAssignableFrom(entityClass)) {
            return false;
        }
        return Monster.class.isAssignableFrom(entityClass) || EXTRA_HOSTILES.contains(entityType);
    }

    public static List<EntityType> allHostileTypes() {
        return Arrays.stream(EntityType.values())
                .filter(VortexMobCatalog::isHostileType)
                .sorted(Comparator.comparing(Enum::name))
                .toList();
    }
}
