/*
 * Counts encounters overall and per signal, and derives from the total a threat level and an
 * evolution stage. The threat level multiplies mob stats at spawn.
 */
package com.talvatia.vortexmobs.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Learns from encounters between players and tracked mobs. Each encounter carries a signal, the
 * name of the zone it happened in. Holds no Bukkit types.
 */
public final class ServerBrain {
    private final ServerGenome genome;
    private final Map<String, Integer> signalCounts = new LinkedHashMap<>();
    /**
     * The sum of all signal counts; only the total drives threat.
     */
    private int encounters;

    public ServerBrain(ServerGenome genome) {
        this.genome = genome;
    }

    public ServerGenome genome() {
        return this.genome;
    }

    public int encounters() {
        return this.encounters;
    }

    public void recordEncounter(String signal) {
        this.encounters++;
        this.signalCounts.merge(signal, 1, Integer::sum);
    }

    /**
     * 1.00 plus 0.01 per encounter, at most 2.00 after 100 encounters.
     */
    public double threatLevel() {
        // Three encounters give 1.03. The cap keeps the factor at 2.00 however many encounters
        // follow.
        return 1.0D + Math.min(this.encounters, 100) / 100.0D;
    }

    /**
     * One stage per full 0.25 of threat above 1.00, so 1 to 5.
     */
    public int evolutionStage() {
        // 25 encounters give threat 1.25 and stage 2; at the 2.00 cap the stage is 1 + 4 = 5.
        return 1 + (int) ((this.threatLevel() - 1.0D) / 0.25D);
    }

    /**
     * The three most recorded signals, most first. Ties keep the order in which the signals were
     * first recorded.
     */
    public List<String> dominantSignals() {
        return this.signalCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(3)
                .map(Map.Entry::getKey)
                .toList();
    }
}
