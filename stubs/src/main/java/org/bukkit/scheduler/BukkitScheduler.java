// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /**
     * Runs the task after delay ticks, then every period ticks until it is cancelled.
     */
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
