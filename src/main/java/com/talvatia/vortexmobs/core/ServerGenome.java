package com.talvatia.vortexmobs.core;

/**
 * Identity of the server the brain learns on. serverId is kept in config.yml as brain.server-id.
 */
public record ServerGenome(String serverId) {
}
