// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.command;

public abstract class Command {
    /**
     * The name is dropped here, whereas Bukkit's Command keeps it as its name.
     */
    protected Command(String name) {
    }
}
