/*
 * Checks the plugin's mob changes in the running host. The boss and its minions spawn from config
 * values, events turn tracked spawns into themed elites with their own drop tables, and spawns are
 * scaled by the player's zone while biome intelligence is on. The learning scan counts each nearby
 * tracked mob once, in the zone where the player stands.
 */
package com.talvatia.vortexmobs.bukkit;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The boss, elites, spawn scaling and learning.
 */
class MobAdaptationTest extends HostTestBase {
    @Test
    void bossSpawnsAtThePlayerWithMinionsWhenEnabled() throws Exception {
        start();
        run("/vortexmobs", "click 15");
        // The boss takes the configured 300 health and 28 follow range; attack and speed keep the
        // wither skeleton's base values.
        assertShows(run("mobs"), "mob 2 WITHER_SKELETON name=&4Neural Sovereign health=300.00/300.00 attack=2.00 speed=0.250 follow=28.00",
                "mob 3 ZOMBIE", "mob 4 ZOMBIE");
        // The boss and both minions are tracked.
        assertShows(run("/vortexmobs", "show"), "Tracked mobs: &f3");
        server.quit();
        start("boss.summon-minions", false);
        run("/vortexmobs", "click 15");
        // With boss.summon-minions off, only the boss spawns.
        assertFalse(run("mobs").contains("ZOMBIE"));
    }

    @Test
    void eventTurnsTrackedSpawnsIntoItsThemedElite() throws Exception {
        writeDrops("""
                  ELITE__ZOMBIE__BLOODFORGED:
                    mode: REPLACE
                    items:
                    - {==: org.bukkit.inventory.ItemStack, type: DIAMOND, amount: 1}
                """);
        start();
        run("/vortexmobs", "click 12", "click 10 right", "close");
        // Health 20 x 1.18; attack 2 x 1.20 x 1.16; speed 0.25 x 1.12 x 1.04; follow range 16 + 6 + 3.
        assertShows(run("spawn ZOMBIE"), "mob 2 ZOMBIE name=&cBloodforged &fZombie health=23.60/23.60 attack=2.78 speed=0.291 follow=25.00");
        // The cow is not in the tracked list, so it keeps vanilla values, no name and no key.
        assertShows(run("spawn COW"), "mob 3 COW name=null health=20.00/20.00 attack=2.00 speed=0.250 follow=16.00");
        // 1 x 1.20 x 1.20 rounds to 1.
        assertShows(run("kill 2 ROTTEN_FLESH:1"), "drops of 2: DIAMOND x1");
    }

    @Test
    void trackedSpawnsScaleByZoneWhileBiomeIntelligenceIsOn() throws Exception {
        start("biome-intelligence.zones.forest", 1.5D, "biome-intelligence.zones.frozen", 1.05D,
                "biome-intelligence.zones.swamp", 1.1D);
        // At y 30 in the overworld the zone factor is 1.18, and the same factor applies to attack.
        assertShows(run("spawn ZOMBIE world 0 30 0"), "health=23.60/23.60 attack=2.36");
        // Nether spawns use 1.22.
        assertShows(run("spawn ZOMBIE world_nether 0 30 0"), "health=24.40/24.40 attack=2.44");
        // SNOWY_TAIGA resolves to the forest zone, set to 1.5 here: 20 becomes 30.
        assertShows(run("spawn ZOMBIE world 0 70 0 SNOWY_TAIGA"), "health=30.00/30.00 attack=3.00");
        assertShows(run("spawn ZOMBIE world 0 80 0 FROZEN_RIVER"), "health=21.00/21.00");
        // FOREST's GROVE is no match inside MANGROVE_SWAMP.
        assertShows(run("spawn ZOMBIE world 0 70 0 MANGROVE_SWAMP"), "health=22.00/22.00");
        // A zone at x1.0 leaves the values as they are, but the mob is still tracked.
        assertShows(run("spawn ZOMBIE world 0 90 0 MUSHROOM_FIELDS"), "health=20.00/20.00");
        assertShows(run("spawn SPIDER world 0 90 0 BADLANDS"), "health=20.00/20.00");
        // All seven spawns are tracked, including those scaled by 1.0.
        assertShows(run("/vortexmobs", "show"), "Tracked mobs: &f7");
        // The death removes the zombie from the tracked map.
        assertShows(run("kill 2", "/vortexmobs", "show"), "Tracked mobs: &f6");
        run("click 11", "click 4", "close");
        // With biome intelligence off, only threat scales the spawn, and threat is still 1.00.
        assertShows(run("spawn ZOMBIE world 0 30 0"), "health=20.00/20.00 attack=2.00");
    }

    @Test
    void brainLearnsEachNearbyTrackedMobOnceInThePlayersZone() throws Exception {
        start();
        // Within 14 blocks: the first two. The third is inside the box but not the sphere.
        run("spawn ZOMBIE world 5 64 0", "spawn SKELETON world 0 64 13", "spawn ZOMBIE world 10 64 10",
                "spawn COW world 1 64 0", "tick 10", "tick 10");
        // The signal is the player's zone: Admin is in the caves, the mob above them.
        run("tp world 0 40 0", "spawn BLAZE world 0 50 0", "tick 10");
        // Three encounters give threat 1.03. Open Plains leads with two signals, Deep Caves
        // follows with one.
        assertShows(run("/vortexmobs", "click 10", "show"), "Encounters learned: &f3", "Current threat: &f1.03",
                "&f• Open Plains\n", "&f• Deep Caves");
        // Threat now scales new spawns: 20 x 1.03 x 1.22 in the Nether.
        assertShows(run("close", "spawn ZOMBIE world_nether 40 64 0"), "health=25.13/25.13");
    }
}
