/*
 * Six elite affixes, each fixing a key, display name, chat colour, icon, themed invasion event,
 * three stat multipliers, a follow-range bonus and a reward multiplier. The enum only stores and
 * exposes these values; fromKey resolves an affix from text, such as the upper-cased affix part of
 * an elite drop key, and formatName builds the coloured mob name.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Arrays;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public enum VortexEliteAffix {
    /**
     * Arguments follow the constructor order: key, display name, colour, icon, themed event,
     * speed, attack and health multipliers, follow-range bonus, reward multiplier.
     */
    BLOODFORGED(
            "bloodforged",
            "Bloodforged",
            ChatColor.RED,
            Material.REDSTONE,
            VortexInvasionEventType.BLOOD_MOON,
            1.04,
            1.16,
            1.18,
            3.0,
            1.20
    ),
    STALKER(
            "stalker",
            "Stalker",
            ChatColor.DARK_GREEN,
            Material.CROSSBOW,
            VortexInvasionEventType.PREDATOR_HUNT,
            1.16,
            1.08,
            1.10,
            4.0,
            1.18
    ),
    WARPACK(
            "warpack",
            "Warpack",
            ChatColor.GOLD,
            Material.WOLF_ARMOR,
            VortexInvasionEventType.PACK_ASSAULT,
            1.08,
            1.12,
            1.14,
            4.0,
            1.20
    ),
    /**
     * Highest health multiplier of the six, 1.24, and with CORRUPTED the largest follow-range
     * bonus, 6.0.
     */
    SIEGEBORN(
            "siegeborn",
            "Siegeborn",
            ChatColor.GRAY,
            Material.IRON_BARS,
            VortexInvasionEventType.SIEGE_NIGHT,
            1.02,
            1.18,
            1.24,
            6.0,
            1.22
    ),
    SHADOWBOUND(
            "shadowbound",
            "Shadowbound",
            ChatColor.DARK_PURPLE,
            Material.ENDER_PEARL,
            VortexInvasionEventType.SHADOW_SURGE,
            1.14,
            1.10,
            1.12,
            5.0,
            1.20
    ),
    /**
     * Highest reward multiplier of the six, 1.35, against 1.18 to 1.22 for the rest.
     */
    CORRUPTED(
            "corrupted",
            "Corrupted",
            ChatColor.LIGHT_PURPLE,
            Material.ECHO_SHARD,
            VortexInvasionEventType.CORRUPTED_DAWN,
            1.10,
            1.20,
            1.22,
            6.0,
            1.35
    );

    private final String key;
    private final String displayName;
    private final ChatColor color;
    private final Material icon;
    /**
     * Each of the six affixes names a different event type, so every VortexInvasionEventType
     * constant has exactly one affix.
     */
    private final VortexInvasionEventType themedEvent;
    private final double speedMultiplier;
    private final double attackMultiplier;
    private final double healthMultiplier;
    /**
     * Given in whole units, 3.0 to 6.0 here, while the multipliers all sit between 1.02 and 1.35.
     */
    private final double followRangeBonus;
    private final double rewardMultiplier;

    VortexEliteAffix(
            String key,
            String displayName,
            ChatColor color,
            Material icon,
            VortexInvasionEventType themedEvent,
            double speedMultiplier,
            double attackMultiplier,
            double healthMultiplier,
            double followRangeBonus,
            double rewardMultiplier
    ) {
        this.key = key;
        this.displayName = displayName;
        this.color = color;
        this.icon = icon;
        this.themedEvent = themedEvent;
        this.speedMultiplier = speedMultiplier;
        this.attackMultiplier = attackMultiplier;
        this.healthMultiplier = healthMultiplier;
        this.followRangeBonus = followRangeBonus;
        this.rewardMultiplier = rewardMultiplier;
    }

    public String key() {
        return this.key;
    }

    public String displayName() {
        return this.displayName;
    }

    public ChatColor color() {
        return this.color;
    }

    public Material icon() {
        return this.icon;
    }

    public VortexInvasionEventType themedEvent() {
        return this.themedEvent;
    }

    public double speedMultiplier() {
        return this.speedMultiplier;
    }

    public double attackMultiplier() {
        return this.attackMultiplier;
    }

    public double healthMultiplier() {
        return this.healthMultiplier;
    }

    public double followRangeBonus() {
        return this.followRangeBonus;
    }

    public double rewardMultiplier() {
        return this.rewardMultiplier;
    }

    /**
     * ChatColor's text form is a colour code, so the affix name appears in its colour and the mob
     * name in white, e.g. STALKER with ZOMBIE gives a dark green "Stalker" followed by a white
     * "Zombie".
     */
    public String formatName(EntityType entityType) {
        return this.color + this.displayName + " " + ChatColor.WHITE + prettify(entityType.name());
    }

    /**
     * Matches the lower-case key or the constant name in any case, so the upper-cased affix part
     * of an elite drop key resolves; null, blank or unknown text gives null, not a default.
     */
    public static VortexEliteAffix fromKey(String key) {
        if (key == null || key.isBlank()) {
            return null;
        }
        return Arrays.stream(values())
                .filter(value -> value.key.equalsIgnoreCase(key) || value.name().equalsIgnoreCase(key))
                .findFirst()
                .orElse(null);
    }

    /**
     * Same splitting as in VortexDropTarget: WITHER_SKELETON becomes "Wither Skeleton", and empty
     * pieces from doubled separators are skipped.
     */
    private static String prettify(String value) {
        String[] words = value.toLowerCase(Locale.ROOT).split("[_-]");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }
}
