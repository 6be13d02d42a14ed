/*
 * Drives the control panel from the console as a player would. It checks the values each screen
 * shows and what each click writes to config.yml, including event toggles, forced and timed
 * events, the once-a-minute engine, the stored genome id across a restart, and a preset's effect
 * on the boss and on learning.
 */
package com.talvatia.vortexmobs.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The root panel, the forecast, biome, event and preset screens, and live events.
 */
class ControlPanelTest extends HostTestBase {
    @Test
    void rootPanelOpensForPlayersAndStartWritesTheDataFiles() throws Exception {
        start();
        // A fresh start has no encounters, so threat is 1.00 and stage 1, and nothing is tracked
        // yet.
        assertShows(run("/vortexmobs", "show"), "menu: &4VortexMobs Control", "Preset: &fSurvival Balanced",
                "Threat: &f1.00", "Stage: &f1", "Active event: &fCalm", "Tracked mobs: &f0", "Configured drop tables: &f0");
        // Slot 22 closes the root menu; no inventory stays open.
        run("click 22");
        assertNull(server.admin().getOpenInventory());
        // The console gets the players-only text, with the configured prefix in front.
        assertShows(run("console vortexmobs"), "[console] &8[&cVortexMobs&8] &7Only players can open the control panel.");
        assertTrue(dataFile("config.yml").exists() && dataFile("drops.yml").exists());
    }

    @Test
    void forecastShowsLiveStateAndTheGenomeIdSurvivesARestart() throws Exception {
        start();
        String serverId = file("config.yml").getString("brain.server-id", "");
        // UUID.fromString throws if the stored value is not a UUID, so this line checks that the
        // constructor generated the id.
        UUID.fromString(serverId);
        // Forces Blood Moon on the events screen, returns to the root with slot 40, then opens the
        // forecast with slot 10.
        run("/vortexmobs", "click 12", "click 10 right", "click 40", "click 10");
        // 180 seconds is the event's default duration divided by 20, shown right after activation
        // before any countdown.
        assertShows(run("show"), "menu: &4Threat Forecast", "Current threat: &f1.00", "Evolution stage: &f1",
                "Encounters learned: &f0", "&f" + serverId, "Preset: &fSurvival Balanced", "Active event: &fBlood Moon",
                "Remaining: &f180s", "Reward layer: &aenabled", "Biome intelligence: &aenabled", "Tracked mobs live: &f0",
                "Custom drop tables: &f0", "Still profiling player behavior.");
        assertShows(run("click 40", "show"), "menu: &4VortexMobs Control");
        server.quit();
        // The second start finds brain.server-id in config.yml, so the constructor keeps the same
        // id.
        start();
        assertShows(run("/vortexmobs", "click 10", "show"), "&f" + serverId);
    }

    @Test
    void biomeScreenStepsResetsAndTogglesAndSavesEachChange() throws Exception {
        start();
        run("/vortexmobs", "click 11");
        // One left-click steps the caves multiplier and saves it at once.
        assertShows(run("click 14"), "&fDeep Caves&7 multiplier set to &fx1.25&7.");
        assertEquals(1.25D, file("config.yml").getDouble("biome-intelligence.zones.caves", 0.0D));
        // The steps run up to 1.50 and wrap to 0.85.
        assertShows(run("click 14", "click 14", "click 14", "show"), "Current multiplier: &fx0.85");
        // A right-click resets the multiplier to x1.00.
        assertShows(run("click 14 right"), "&fDeep Caves&7 multiplier set to &fx1.00&7.");
        assertEquals(1.0D, file("config.yml").getDouble("biome-intelligence.zones.caves", 0.0D));
        // Slot 4 flips the global biome-intelligence switch.
        assertShows(run("click 4", "show"), "Biome intelligence is now &cdisabled&7.", "Global state: &cdisabled");
        assertFalse(file("config.yml").getBoolean("biome-intelligence.enabled", true));
    }

    @Test
    void eventsScreenTogglesAvailabilityAndForcesOrStopsAnEvent() throws Exception {
        start();
        run("/vortexmobs", "click 12");
        // A left-click toggles whether the engine may pick this event.
        assertShows(run("click 11"), "&fPredator Hunt&7 is now &aenabled&7.");
        assertTrue(file("config.yml").getBoolean("events.types.predator-hunt.enabled", false));
        // A right-click forces the event, with the broadcast, start sound and 40 particles from
        // activateEvent.
        assertShows(run("click 11 right", "show"), "[broadcast] &2Predator Hunt&7: The pack isolates the weakest target.",
                "[sound] Admin ENTITY_WOLF_HOWL volume 1.00 pitch 1.15", "[particle] Admin CRIT x40",
                "Forced &fPredator Hunt&7 live.", "11 CROSSBOW x1 &dPredator Hunt");
        // A second right-click stops the event. The end sound uses the same pitch as the start
        // sound.
        assertShows(run("click 11 right"), "[sound] Admin BLOCK_BEACON_DEACTIVATE volume 1.00 pitch 1.15");
        assertShows(run("click 40", "show"), "Active event: &fCalm");
        assertShows(run("/vortexmobs", "click 12", "click 11"), "&fPredator Hunt&7 is now &cdisabled&7.");
    }

    @Test
    void liveEventCountsDownShowsItsParticleAndEndsByItself() throws Exception {
        start();
        run("/vortexmobs", "click 12", "click 10 right", "close");
        // The countdown first runs 20 ticks after activation and shows the ambient particle.
        assertShows(run("tick 20"), "[particle] Admin DAMAGE_INDICATOR x10");
        // After 3,580 ticks the countdown has run 179 times, so 1 second of 180 is left.
        run("tick 3560");
        assertShows(run("/vortexmobs", "click 10", "show"), "Active event: &fBlood Moon", "Remaining: &f1s");
        // The 180th run brings the counter to zero and stopActiveEvent plays the end sound.
        assertShows(run("close", "tick 20"), "[sound] Admin BLOCK_BEACON_DEACTIVATE volume 1.00 pitch 0.85");
        assertShows(run("/vortexmobs", "show"), "Active event: &fCalm");
    }

    @Test
    void eventEngineStartsOnlyEnabledEventsOncePerMinute() throws Exception {
        start("event-engine.chance-per-check", 1.0D);
        // The first check at tick 1,200 passes the chance but finds no enabled event.
        assertFalse(run("tick 1200").contains("[broadcast]"));
        run("/vortexmobs", "click 12", "click 13", "close");
        // Tick 2,399 falls between checks.
        assertFalse(run("tick 1199").contains("[broadcast]"));
        // The check at tick 2,400 starts Siege Night, the only enabled event.
        assertShows(run("tick 1"), "[broadcast] &7Siege Night&7: Defenses crack as the siege line closes in.");
        server.quit();
        // With the engine off, no event starts even with an enabled event and a chance of 1.0.
        start("event-engine.enabled", false, "event-engine.chance-per-check", 1.0D, "events.types.siege-night.enabled", true);
        assertFalse(run("tick 1200").contains("[broadcast]"));
        server.quit();
        // A chance of 0.0 never passes, because nextDouble is never below zero.
        start("event-engine.chance-per-check", 0.0D, "events.types.siege-night.enabled", true);
        assertFalse(run("tick 1200").contains("[broadcast]"));
    }

    @Test
    void presetIsAppliedSavedAndUsedByTheController() throws Exception {
        start();
        run("/vortexmobs", "click 13");
        assertShows(run("click 12", "show"), "Applied the &fHardcore Punishing&7 preset.",
                "12 NETHERITE_AXE x1 &aHardcore Punishing", "11 IRON_SWORD x1 &dSurvival Balanced");
        // The preset is stored under premium.active-preset and also rewrites other settings, here
        // the caves multiplier.
        assertEquals("HARDCORE_PUNISHING", file("config.yml").getString("premium.active-preset", null));
        assertEquals(1.32D, file("config.yml").getDouble("biome-intelligence.zones.caves", 0.0D));
        assertShows(run("click 22", "show"), "Preset: &fHardcore Punishing");
        // Learning now scans every 8 ticks, within 16 blocks.
        run("click 15", "spawn ZOMBIE world 15 64 0", "tick 8");
        assertShows(run("mobs"), "WITHER_SKELETON name=&4Neural Sovereign health=420.00/420.00", "follow=34.00");
        // The boss, its two minions and the zombie at 15 blocks all fall within the preset's
        // radius: 4 encounters.
        assertShows(run("/vortexmobs", "click 10", "show"), "Encounters learned: &f4");
    }
}
