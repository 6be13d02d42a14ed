// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(0),
    ARROW(64),
    BARRIER(64),
    BLAZE_ROD(64),
    BONE(64),
    BOOK(64),
    CHEST(64),
    CLOCK(64),
    COBWEB(64),
    COMPASS(64),
    CROSSBOW(1),
    DEEPSLATE(64),
    DIAMOND(64),
    DRAGON_HEAD(64),
    ECHO_SHARD(64),
    END_STONE(64),
    ENDER_PEARL(16),
    FEATHER(64),
    FIRE_CHARGE(64),
    GHAST_TEAR(64),
    GOLD_NUGGET(64),
    GRASS_BLOCK(64),
    GUNPOWDER(64),
    HEART_OF_THE_SEA(64),
    IRON_BARS(64),
    IRON_SWORD(1),
    LILY_PAD(64),
    NETHER_STAR(64),
    NETHERITE_AXE(1),
    NETHERRACK(64),
    OAK_SAPLING(64),
    PACKED_ICE(64),
    PHANTOM_MEMBRANE(64),
    PRISMARINE(64),
    REDSTONE(64),
    REPEATER(64),
    ROTTEN_FLESH(64),
    SAND(64),
    SHULKER_SHELL(64),
    SLIME_BALL(64),
    SPAWNER(64),
    TARGET(64),
    WITHER_SKELETON_SKULL(64),
    WOLF_ARMOR(1),
    WRITABLE_BOOK(1);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * Accepts "minecraft:" ids and names in any case with spaces; null when nothing matches.
     */
    public static Material matchMaterial(String name) {
        // Only single spaces become underscores here, whereas Bukkit turns each run of whitespace
        // into one underscore and drops other non-word characters.
        String filtered = name.toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").replace(' ', '_');
        for (Material material : values()) {
            if (material.name().equals(filtered)) {
                return material;
            }
        }
        return null;
    }
}
