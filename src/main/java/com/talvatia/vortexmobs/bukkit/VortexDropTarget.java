/*
 * Record tying a storage key to its entity type and optional elite affix; the factories build the
 * key through VortexDropTargetKey and fromKey parses one back.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Locale;

import org.bukkit.entity.EntityType;

public record VortexDropTarget(
        String key,
        EntityType entityType,
        VortexEliteAffix affix
) {
    public static VortexDropTarget base(EntityType entityType) {
        return new VortexDropTarget(VortexDropTargetKey.base(entityType), entityType, null);
    }

    public static VortexDropTarget elite(EntityType entityType, VortexEliteAffix affix) {
        return new VortexDropTarget(VortexDropTargetKey.elite(entityType, affix), entityType, affix);
    }

    /**
     * Keeps the key exactly as given while parsing type and affix from it; an unknown entity name
     * makes EntityType.valueOf throw IllegalArgumentException.
     */
    public static VortexDropTarget fromKey(String key) {
        return new VortexDropTarget(key, VortexDropTargetKey.entityType(key), VortexDropTargetKey.affix(key));
    }

    /**
     * Depends only on the affix, so a key with the elite prefix but an unrecognised affix gives a
     * non-elite target.
     */
    public boolean elite() {
        return this.affix != null;
    }

    public String baseKey() {
        return VortexDropTargetKey.base(this.entityType);
    }

    public String displayName() {
        return this.affix == null
                ? prettify(this.entityType.name())
                : this.affix.displayName() + " " + prettify(this.entityType.name());
    }

    public String editorTitle() {
        return this.displayName() + " Drops";
    }

    /**
     * Splits on underscores and hyphens and title-cases each word, so CAVE_SPIDER becomes "Cave
     * Spider" and a STALKER elite of it reads "Stalker Cave Spider".
     */
    private static String prettify(String value) {
        String[] words = value.toLowerCase(Locale.ROOT).split("[_-]");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }
}
