/*
 * Two drop modes; next() flips between them, so repeated calls alternate.
 */
package com.talvatia.vortexmobs.bukkit;

public enum MobDropMode {
    APPEND,
    REPLACE;

    public MobDropMode next() {
        return this == APPEND ? REPLACE : APPEND;
    }
}
