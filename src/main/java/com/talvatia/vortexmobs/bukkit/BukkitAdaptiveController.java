/*
 * Connects the brain to the game as one listener with two timers. A spawn of a configured type is
 * scaled by threat, zone and any event affix, and recorded in trackedMobs with its drop-target
 * key. A death clears the mob from every id set and, for hostile types, hands the drops to the
 * drop service. A learning scan turns tracked mobs near players into brain encounters. A minute
 * check can start an invasion event, which runs its own one-second countdown until it ends.
 */
package com.talvatia.vortexmobs.bukkit;

import com.talvatia.vortexmobs.core.ServerBrain;
import com.talvatia.vortexmobs.core.ServerGenome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Joins the brain, the drop tables, the invasion events and the elite affixes to the game. Tracked
 * mobs are scaled at spawn, hostile deaths get their drop tables, events run on a timer, and the
 * brain learns from mobs that come near players. Settings are read from config.yml on use, so a
 * change made through the panel applies at once.
 */
public final class BukkitAdaptiveController implements Listener {
    /**
     * Set as the boss's custom name; the colour code is part of the string.
     */
    private static final String BOSS_NAME = ChatColor.DARK_RED + "Neural Sovereign";
    /**
     * 1,200 ticks is one minute at 20 ticks a second; used as both the first delay and the period
     * of checkEventEngine.
     */
    private static final long EVENT_CHECK_TICKS = 1_200L;

    private final VortexMobsPlugin plugin;
    private final VortexDropService dropService;
    private final ServerBrain brain;
    private final Random random = new Random();
    /**
     * Live tracked mobs: entity id to drop-target key.
     */
    private final Map<Integer, String> trackedMobs = new HashMap<>();
    /**
     * Ids that scanEncounters has already counted, so each tracked mob feeds the brain at most
     * once in its life; onEntityDeath removes the id.
     */
    private final Set<Integer> encounteredMobs = new HashSet<>();
    /**
     * Ids spawned by spawnBoss, kept so onEntityDeath can pass the boss flag to the drop service.
     */
    private final Set<Integer> bossMobs = new HashSet<>();
    private VortexInvasionEventType activeEvent;
    /**
     * Set from the event's default duration and lowered once a second by countDownEvent.
     */
    private long activeEventRemainingSeconds;
    /**
     * The countdown of the current event; activateEvent cancels it before scheduling a new one.
     */
    private BukkitTask eventTask;
    /**
     * Kept so reload can cancel the old scan before it schedules a new one; without this, every
     * reload would add another scan.
     */
    private BukkitTask learningTask;

    public BukkitAdaptiveController(VortexMobsPlugin plugin, VortexDropService dropService) {
        this.plugin = plugin;
        this.dropService = dropService;
        // The genome id is made once and kept in config.yml across restarts.
        String serverId = this.config().getString("brain.server-id", "");
        // Catches both a missing key, whose default is the empty string, and a blank value.
        if (serverId.isBlank()) {
            serverId = UUID.randomUUID().toString();
            this.config().set("brain.server-id", serverId);
            // Saved at once so the new id is already on disk at the next start.
            this.plugin.saveConfig();
        }
        this.brain = new ServerBrain(new ServerGenome(serverId));
    }

    public void start() {
        // This timer is not stored, so reload leaves it running; its first check comes one minute
        // after start.
        Bukkit.getScheduler().runTaskTimer(this.plugin, this::checkEventEngine, EVENT_CHECK_TICKS, EVENT_CHECK_TICKS);
        // Also does the first scheduling of the learning scan; learningTask is still null here, so
        // nothing is cancelled.
        this.reload();
    }

    /**
     * Reschedules learning at the configured interval; every other setting is read on use.
     */
    public void reload() {
        if (this.learningTask != null) {
            this.learningTask.cancel();
        }
        // The default of 10 ticks scans twice a second.
        long interval = this.config().getInt("adaptive-learning.update-interval-ticks", 10);
        this.learningTask = Bukkit.getScheduler().runTaskTimer(this.plugin, this::scanEncounters, interval, interval);
    }

    public ServerBrain getBrain() {
        return this.brain;
    }

    public VortexDropService getDropService() {
        return this.dropService;
    }

    public String getActivePreset() {
        return VortexPresetProfile.fromKey(this.config().getString("premium.active-preset", null)).key();
    }

    public int getTrackedMobCount() {
        return this.trackedMobs.size();
    }

    public boolean isBiomeIntelligenceEnabled() {
        return this.config().getBoolean("biome-intelligence.enabled", true);
    }

    public double getBiomeMultiplier(VortexBiomeZone zone) {
        // A zone with no entry gets 1.0 and leaves spawns unscaled.
        return this.config().getDouble("biome-intelligence.zones." + zone.key(), 1.0D);
    }

    public boolean isEventEnabled(VortexInvasionEventType type) {
        // Events are off unless config.yml enables them.
        return this.config().getBoolean("events.types." + type.key() + ".enabled", false);
    }

    /**
     * The tracked-mobs list of config.yml; names that are no entity type are skipped.
     */
    public List<EntityType> getEditableMobTypes() {
        List<EntityType> types = new ArrayList<>();
        // Read again on every call, including once per creature spawn, so a list edited in the
        // panel applies from the next spawn.
        for (String name : this.config().getStringList("tracked-mobs")) {
            try {
                types.add(EntityType.valueOf(name.toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException ignored) {
                // Not an entity type on this server version.
            }
        }
        return types;
    }

    /**
     * Null when calm.
     */
    public VortexInvasionEventType getActiveEvent() {
        return this.activeEvent;
    }

    public long getActiveEventRemainingSeconds() {
        return this.activeEventRemainingSeconds;
    }

    /**
     * Replaces any active event and runs the new one for its default duration.
     */
    public void activateEvent(VortexInvasionEventType type) {
        if (this.eventTask != null) {
            this.eventTask.cancel();
        }
        this.activeEvent = type;
        // Integer division truncates, so 3,600 ticks become 180 seconds.
        this.activeEventRemainingSeconds = type.defaultDurationTicks() / 20L;
        // The first run comes one second after activation, and each run counts one second.
        this.eventTask = Bukkit.getScheduler().runTaskTimer(this.plugin, this::countDownEvent, 20L, 20L);
        // The broadcast reaches everyone, but the start sound and particles only reach players
        // online at this moment.
        Bukkit.broadcastMessage(type.accentColor() + type.displayName() + ChatColor.GRAY + ": " + type.headline());
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.playSound(player.getLocation(), type.startSound(), 1.0F, type.soundPitch());
            player.spawnParticle(type.startParticle(), player.getLocation(), 40);
        }
    }

    public void stopActiveEvent() {
        this.eventTask.cancel();
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The end sound is read from activeEvent before the field is cleared below.
            player.playSound(player.getLocation(), this.activeEvent.endSound(), 1.0F, this.activeEvent.soundPitch());
        }
        this.activeEvent = null;
        this.activeEventRemainingSeconds = 0L;
    }

    /**
     * The Neural Sovereign at the player, with two zombie minions beside it when enabled. The
     * minions spawn through the server and are tracked like any zombie.
     */
    public void spawnBoss(Player player) {
        Location location = player.getLocation();
        // spawnEntity returns a plain Entity; the cast holds because a wither skeleton is a living
        // entity.
        LivingEntity boss = (LivingEntity) location.getWorld().spawnEntity(location, EntityType.WITHER_SKELETON);
        double health = this.config().getDouble("boss.base-health", 300.0D);
        boss.setCustomName(BOSS_NAME);
        // The maximum is raised before setHealth, because Bukkit rejects health above the current
        // maximum.
        boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(health);
        boss.setHealth(health);
        boss.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(this.config().getDouble("boss.acquire-range", 28.0D));
        // spawnEntity raises the spawn event before it returns, so this key replaces any key
        // onCreatureSpawn stored, and the base values set above replace its scaling of max health
        // and follow range.
        this.trackedMobs.put(boss.getEntityId(), VortexDropTargetKey.base(EntityType.WITHER_SKELETON));
        this.bossMobs.add(boss.getEntityId());
        if (this.config().getBoolean("boss.summon-minions", true)) {
            // The two minions stand two blocks east and west of the player.
            location.getWorld().spawnEntity(location.clone().add(2.0D, 0.0D, 0.0D), EntityType.ZOMBIE);
            location.getWorld().spawnEntity(location.clone().add(-2.0D, 0.0D, 0.0D), EntityType.ZOMBIE);
        }
    }

    /**
     * During an event a tracked mob becomes the elite of that event's theme. Health and attack
     * follow the threat, the zone when biome intelligence is on, and the event and affix; speed
     * and follow range follow the event and affix.
     */
    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        LivingEntity entity = event.getEntity();
        EntityType type = entity.getType();
        // Types that are not listed keep their vanilla values and are never tracked.
        if (!this.getEditableMobTypes().contains(type)) {
            return;
        }
        // The health factor starts as the brain's threat, from 1.00 to 2.00; after 3 encounters it
        // is 1.03.
        double health = this.brain.threatLevel();
        if (this.isBiomeIntelligenceEnabled()) {
            health *= this.getBiomeMultiplier(VortexBiomeZone.resolve(event.getLocation()));
        }
        // Attack copies the factor before the affix health multiplier is applied, so the affix's
        // health multiplier never raises attack.
        double attack = health;
        double speed = 1.0D;
        double followRangeBonus = 0.0D;
        // While calm the filter rejects every affix. During an event, only the first affix themed
        // to that event is used.
        VortexEliteAffix affix = Arrays.stream(VortexEliteAffix.values())
                .filter(candidate -> this.activeEvent != null && candidate.themedEvent() == this.activeEvent)
                .findFirst()
                .orElse(null);
        if (affix != null) {
            health *= affix.healthMultiplier();
            attack *= this.activeEvent.attackMultiplier() * affix.attackMultiplier();
            speed = this.activeEvent.speedMultiplier() * affix.speedMultiplier();
            followRangeBonus = this.activeEvent.followRangeBonus() + affix.followRangeBonus();
            entity.setCustomName(affix.formatName(type));
        }
        // Each factor multiplies the type's base value. A total health factor of 1.18 turns a
        // zombie's 20 into 23.60. Follow range keeps its base (factor 1) and adds the bonus, for
        // example 16 + 6 + 3 = 25.
        scale(entity, Attribute.GENERIC_MAX_HEALTH, health, 0.0D);
        scale(entity, Attribute.GENERIC_ATTACK_DAMAGE, attack, 0.0D);
        scale(entity, Attribute.GENERIC_MOVEMENT_SPEED, speed, 0.0D);
        scale(entity, Attribute.GENERIC_FOLLOW_RANGE, 1.0D, followRangeBonus);
        // Fills the mob up to its new maximum; otherwise it would keep its old health.
        entity.setHealth(entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        // An elite key selects the elite drop table; every other scaled spawn gets the base key of
        // its type.
        this.trackedMobs.put(entity.getEntityId(), affix == null ? VortexDropTargetKey.base(type) : VortexDropTargetKey.elite(type, affix));
    }

    /**
     * Every hostile death gets its drop table: the tracked key, else the base key, with the
     * affix's and the active event's reward multipliers.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        int id = event.getEntity().getEntityId();
        // The ids are removed before the hostility check, so non-hostile mobs that were tracked
        // also leave all three sets.
        String key = this.trackedMobs.remove(id);
        this.encounteredMobs.remove(id);
        boolean boss = this.bossMobs.remove(id);
        EntityType type = event.getEntityType();
        if (!VortexMobCatalog.isHostileType(type)) {
            return;
        }
        // A mob that was never tracked has no key and so no affix.
        VortexEliteAffix affix = key == null ? null : VortexDropTargetKey.affix(key);
        // An affix reward of 1.20 during an event of 1.20 gives 1.44, which turns a base table's 5
        // bones into 7.
        double multiplier = (affix == null ? 1.0D : affix.rewardMultiplier())
                * (this.activeEvent == null ? 1.0D : this.activeEvent.rewardMultiplier());
        // An untracked hostile mob uses the base key of its type.
        this.dropService.applyDrops(event.getDrops(), key == null ? VortexDropTargetKey.base(type) : key, type, boss, multiplier);
    }

    private void countDownEvent() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.spawnParticle(this.activeEvent.ambientParticle(), player.getLocation(), 10);
        }
        // The counter is decremented before the comparison: 180 seconds reach zero on the 180th
        // run, which stops the event.
        if (--this.activeEventRemainingSeconds <= 0L) {
            this.stopActiveEvent();
        }
    }

    /**
     * Once a minute while calm, starts one of the enabled events with the configured chance.
     */
    private void checkEventEngine() {
        // nextDouble is in [0, 1), so a chance of 1.0 always passes and 0.0 never does.
        if (!this.config().getBoolean("event-engine.enabled", true) || this.activeEvent != null
                || this.random.nextDouble() >= this.config().getDouble("event-engine.chance-per-check", 0.16D)) {
            return;
        }
        // The enabled flags are read at each check, so toggling an event in the panel takes effect
        // at the next minute.
        List<VortexInvasionEventType> enabled = Arrays.stream(VortexInvasionEventType.values())
                .filter(this::isEventEnabled)
                .toList();
        if (!enabled.isEmpty()) {
            // Each enabled event is equally likely.
            this.activateEvent(enabled.get(this.random.nextInt(enabled.size())));
        }
    }

    /**
     * A tracked mob within the scan radius of a player counts once, as an encounter in that
     * player's zone.
     */
    private void scanEncounters() {
        double radius = this.config().getDouble("adaptive-learning.scan-radius", 14.0D);
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location center = player.getLocation();
            // getNearbyEntities searches a box, and the distance check below narrows it to a
            // sphere. A mob 10 blocks away on two axes is 14.14 blocks away and is skipped at
            // radius 14.
            for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
                if (this.trackedMobs.containsKey(entity.getEntityId())
                        && entity.getLocation().distance(center) <= radius
                        && this.encounteredMobs.add(entity.getEntityId())) {
                    // The signal is the zone the player stands in, not the zone of the mob.
                    this.brain.recordEncounter(VortexBiomeZone.resolve(center).displayName());
                }
            }
        }
    }

    private FileConfiguration config() {
        // The plugin's live configuration object, so values the panel sets are seen by the next
        // read here.
        return this.plugin.getConfig();
    }

    /**
     * Attributes a mob type lacks, such as a creeper's attack damage, are left alone.
     */
    private static void scale(LivingEntity entity, Attribute attribute, double factor, double bonus) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) {
            // The new base is the old base times the factor, plus the bonus. getAttribute returns
            // null for attributes the mob lacks.
            instance.setBaseValue(instance.getBaseValue() * factor + bonus);
        }
    }
}
