/*
 * Drives a fresh ServerBrain through the record helper and checks how encounters set its threat
 * level, evolution stage, encounter count and top signals.
 */
package com.talvatia.vortexmobs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ServerBrainTest {
    private final ServerBrain brain = new ServerBrain(new ServerGenome("test-server"));

    @Test
    void threatRisesByOneHundredthPerEncounterUpToTwoAndStagesEveryQuarter() {
        assertEquals(1.0D, brain.threatLevel());
        assertEquals(1, brain.evolutionStage());
        record(24, "Open Plains");
        assertEquals(1.24D, brain.threatLevel(), 1e-9);
        assertEquals(1, brain.evolutionStage());
        record(1, "Open Plains");
        // The 25th encounter lifts the threat to 1.25, the first stage boundary.
        assertEquals(2, brain.evolutionStage());
        record(75, "Open Plains");
        assertEquals(2.0D, brain.threatLevel());
        assertEquals(5, brain.evolutionStage());
        // Past 100 encounters the threat and stage stay capped, yet every encounter is still
        // counted.
        record(30, "Open Plains");
        assertEquals(2.0D, brain.threatLevel());
        assertEquals(5, brain.evolutionStage());
        assertEquals(130, brain.encounters());
    }

    @Test
    void dominantSignalsAreTheThreeMostRecordedMostFirst() {
        assertEquals(List.of(), brain.dominantSignals());
        record(1, "Open Plains");
        record(3, "Nether");
        record(2, "Deep Caves");
        record(2, "Swamps");
        // Deep Caves and Swamps tie at two, and the one recorded first comes first.
        assertEquals(List.of("Nether", "Deep Caves", "Swamps"), brain.dominantSignals());
    }

    private void record(int times, String signal) {
        for (int i = 0; i < times; i++) {
            brain.recordEncounter(signal);
        }
    }
}
