/*
 * Builds and parses drop-table keys: a base key is the entity type's name, and an elite key is
 * ELITE__<TYPE>__<AFFIX>, e.g. ELITE__ZOMBIE__STALKER.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Locale;

import org.bukkit.entity.EntityType;

public final class VortexDropTargetKey {
    private static final String ELITE_PREFIX = "ELITE";

    private VortexDropTargetKey() {
    }

    public static String base(EntityType entityType) {
        return entityType.name();
    }

    public static String elite(EntityType entityType, VortexEliteAffix affix) {
        return ELITE_PREFIX + "__" + entityType.name() + "__" + affix.key().toUpperCase(Locale.ROOT);
    }

    public static boolean isElite(String rawKey) {
        return sanitize(rawKey).startsWith(ELITE_PREFIX + "__");
    }

    /**
     * A limit of 3 keeps any further "__" inside the affix part; an unknown type name throws
     * IllegalArgumentException.
     */
    public static EntityType entityType(String rawKey) {
        String sanitized = sanitize(rawKey);
        if (isElite(sanitized)) {
            String[] parts = sanitized.split("__", 3);
            return EntityType.valueOf(parts[1]);
        }
        return EntityType.valueOf(sanitized);
    }

    /**
     * Null when the key lacks the elite prefix, lacks an affix part, or names no known affix.
     */
    public static VortexEliteAffix affix(String rawKey) {
        if (!isElite(rawKey)) {
            return null;
        }
        String[] parts = sanitize(rawKey).split("__", 3);
        return parts.length < 3 ? null : VortexEliteAffix.fromKey(parts[2]);
    }

    /**
     * Upper-cases and turns hyphens and spaces into underscores, so "cave-spider" becomes
     * CAVE_SPIDER; a null key throws NullPointerException.
     */
    public static String sanitize(String rawKey) {
        return rawKey.toUpperCase(Locale.ROOT)
                .replace('-', '_')
                .replace(' ', '_');
    }
}
