/*
 * Six invasion events, each a fixed bundle of presentation data (name, icon, summary, headline,
 * accent colour, particles, sounds and pitch) and tuning values (default duration, stat
 * multipliers, follow-range and behaviour bonuses, reward multiplier). The enum holds nothing
 * beyond these constants; callers read them through the accessors and look an event up by its
 * hyphenated key with fromKey.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

public enum VortexInvasionEventType {
    /**
     * Arguments follow the constructor order: key, display name, icon, summary, duration in ticks,
     * speed and attack multipliers, follow-range bonus, leap, pack-focus and ranged-punish
     * bonuses, reward multiplier, accent colour, headline, start and ambient particles, start and
     * end sounds, sound pitch.
     */
    BLOOD_MOON(
            "blood-moon",
            "Blood Moon",
            Material.REDSTONE,
            "Global aggression and damage spike.",
            3_600L,
            1.12,
            1.20,
            6.0,
            0.22,
            0.08,
            0.10,
            1.20,
            ChatColor.RED,
            "The moon stains every hunt in red.",
            Particle.CRIMSON_SPORE,
            Particle.DAMAGE_INDICATOR,
            Sound.ENTITY_ENDER_DRAGON_GROWL,
            Sound.BLOCK_BEACON_DEACTIVATE,
            0.85f
    ),
    /**
     * Lowest reward multiplier of the six, 1.10, and the same CRIT particle for start and ambient.
     */
    PREDATOR_HUNT(
            "predator-hunt",
            "Predator Hunt",
            Material.CROSSBOW,
            "Gap-closing hunters target exposed players.",
            3_000L,
            1.08,
            1.10,
            8.0,
            0.28,
            0.14,
            0.14,
            1.10,
            ChatColor.DARK_GREEN,
            "The pack isolates the weakest target.",
            Particle.CRIT,
            Particle.CRIT,
            Sound.ENTITY_WOLF_HOWL,
            Sound.BLOCK_BEACON_DEACTIVATE,
            1.15f
    ),
    /**
     * Its pack-focus bonus, 0.30, is the largest of the six; the others run from 0.06 to 0.18.
     */
    PACK_ASSAULT(
            "pack-assault",
            "Pack Assault",
            Material.WOLF_ARMOR,
            "Mobs coordinate and collapse on one target.",
            3_200L,
            1.05,
            1.10,
            4.0,
            0.10,
            0.30,
            0.12,
            1.15,
            ChatColor.GOLD,
            "Every mob on the field starts hunting together.",
            Particle.ANGRY_VILLAGER,
            Particle.ANGRY_VILLAGER,
            Sound.ENTITY_RAVAGER_ROAR,
            Sound.BLOCK_BEACON_DEACTIVATE,
            0.95f
    ),
    /**
     * Largest follow-range bonus, 10.0, and, with BLOOD_MOON, the longest default duration, 3_600
     * ticks.
     */
    SIEGE_NIGHT(
            "siege-night",
            "Siege Night",
            Material.IRON_BARS,
            "Extended pursuit and siege pressure around players.",
            3_600L,
            1.06,
            1.16,
            10.0,
            0.12,
            0.18,
            0.08,
            1.12,
            ChatColor.GRAY,
            "Defenses crack as the siege line closes in.",
            Particle.ASH,
            Particle.SMOKE,
            Sound.BLOCK_BELL_RESONATE,
            Sound.BLOCK_BEACON_DEACTIVATE,
            0.80f
    ),
    /**
     * Shortest default duration, 2_600 ticks, with the largest leap and ranged-punish bonuses,
     * 0.36 and 0.22, and the highest speed multiplier, 1.18.
     */
    SHADOW_SURGE(
            "shadow-surge",
            "Shadow Surge",
            Material.ENDER_PEARL,
            "Ambushers leap harder and punish ranged spacing.",
            2_600L,
            1.18,
            1.08,
            5.0,
            0.36,
            0.06,
            0.22,
            1.18,
            ChatColor.DARK_PURPLE,
            "The shadows surge toward players who rely on space.",
            Particle.PORTAL,
            Particle.SOUL_FIRE_FLAME,
            Sound.ENTITY_ENDERMAN_AMBIENT,
            Sound.BLOCK_BEACON_DEACTIVATE,
            1.25f
    ),
    /**
     * Highest reward multiplier, 1.35, the same value carried by CORRUPTED, the affix themed on
     * this event.
     */
    CORRUPTED_DAWN(
            "corrupted-dawn",
            "Corrupted Dawn",
            Material.ECHO_SHARD,
            "A premium reward window with amplified pressure.",
            3_200L,
            1.07,
            1.12,
            6.0,
            0.20,
            0.12,
            0.10,
            1.35,
            ChatColor.LIGHT_PURPLE,
            "Reward cores flare as corrupted pressure peaks.",
            Particle.ENCHANT,
            Particle.ENCHANT,
            Sound.BLOCK_RESPAWN_ANCHOR_AMBIENT,
            Sound.BLOCK_BEACON_DEACTIVATE,
            1.05f
    );

    private final String key;
    private final String displayName;
    private final Material icon;
    private final String summary;
    /**
     * Counted in server ticks; at the standard 20 ticks per second, 3_600 is three minutes and
     * 2_600 is 130 seconds.
     */
    private final long defaultDurationTicks;
    private final double speedMultiplier;
    private final double attackMultiplier;
    /**
     * Given in whole units, 4.0 to 10.0 across the events, unlike the multipliers near 1.
     */
    private final double followRangeBonus;
    /**
     * These three bonuses are fractions between 0.06 and 0.36 across the six events.
     */
    private final double leapBonus;
    private final double packFocusBonus;
    private final double rangedPunishBonus;
    private final double rewardMultiplier;
    private final ChatColor accentColor;
    private final String headline;
    private final Particle startParticle;
    private final Particle ambientParticle;
    private final Sound startSound;
    /**
     * Every event uses BLOCK_BEACON_DEACTIVATE here; only the start sound differs between events.
     */
    private final Sound endSound;
    /**
     * A float, unlike the other tuning values, ranging from 0.80 to 1.25 across the events.
     */
    private final float soundPitch;

    VortexInvasionEventType(
            String key,
            String displayName,
            Material icon,
            String summary,
            long defaultDurationTicks,
            double speedMultiplier,
            double attackMultiplier,
            double followRangeBonus,
            double leapBonus,
            double packFocusBonus,
            double rangedPunishBonus,
            double rewardMultiplier,
            ChatColor accentColor,
            String headline,
            Particle startParticle,
            Particle ambientParticle,
            Sound startSound,
            Sound endSound,
            float soundPitch
    ) {
        this.key = key;
        this.displayName = displayName;
        this.icon = icon;
        this.summary = summary;
        this.defaultDurationTicks = defaultDurationTicks;
        this.speedMultiplier = speedMultiplier;
        this.attackMultiplier = attackMultiplier;
        this.followRangeBonus = followRangeBonus;
        this.leapBonus = leapBonus;
        this.packFocusBonus = packFocusBonus;
        this.rangedPunishBonus = rangedPunishBonus;
        this.rewardMultiplier = rewardMultiplier;
        this.accentColor = accentColor;
        this.headline = headline;
        this.startParticle = startParticle;
        this.ambientParticle = ambientParticle;
        this.startSound = startSound;
        this.endSound = endSound;
        this.soundPitch = soundPitch;
    }

    public String key() {
        return this.key;
    }

    public String displayName() {
        return this.displayName;
    }

    public Material icon() {
        return this.icon;
    }

    public String summary() {
        return this.summary;
    }

    public long defaultDurationTicks() {
        return this.defaultDurationTicks;
    }

    public double speedMultiplier() {
        return this.speedMultiplier;
    }

    public double attackMultiplier() {
        return this.attackMultiplier;
    }

    public double followRangeBonus() {
        return this.followRangeBonus;
    }

    public double leapBonus() {
        return this.leapBonus;
    }

    public double packFocusBonus() {
        return this.packFocusBonus;
    }

    public double rangedPunishBonus() {
        return this.rangedPunishBonus;
    }

    public double rewardMultiplier() {
        return this.rewardMultiplier;
    }

    public ChatColor accentColor() {
        return this.accentColor;
    }

    public String headline() {
        return this.headline;
    }

    public Particle startParticle() {
        return this.startParticle;
    }

    public Particle ambientParticle() {
        return this.ambientParticle;
    }

    public Sound startSound() {
        return this.startSound;
    }

    public Sound endSound() {
        return this.endSound;
    }

    public float soundPitch() {
        return this.soundPitch;
    }

    /**
     * Matches only the hyphenated key, ignoring case: "blood-moon" or "BLOOD-MOON" give
     * BLOOD_MOON, but the constant name "BLOOD_MOON" does not match. Unknown text gives null, and
     * so does null, since equalsIgnoreCase returns false for it.
     */
    public static VortexInvasionEventType fromKey(String key) {
        return Arrays.stream(values())
                .filter(type -> type.key.equalsIgnoreCase(key))
                .findFirst()
                .orElse(null);
    }
}
