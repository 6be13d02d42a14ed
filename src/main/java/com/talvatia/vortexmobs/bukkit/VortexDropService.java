/*
 * Keeps per-mob drop tables in drops.yml, each stored under mob-drops.<sanitized key> as a mode
 * string and an item list, and merges them into a death's drop list. All reads and writes go
 * through one in-memory config that reload replaces, and every mutating call saves the whole file
 * at once. Each EntityType overload turns the type into its base key and delegates to the String
 * version.
 */
package com.talvatia.vortexmobs.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class VortexDropService {
    private final JavaPlugin plugin;
    private final File file;
    private final Logger logger;
    /**
     * Replaced wholesale by reload, so edits made in memory but not yet saved are lost on the next
     * reload.
     */
    private FileConfiguration config;

    public VortexDropService(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "drops.yml");
        this.logger = plugin.getLogger();
        this.reload();
    }

    /**
     * The bundled default is copied only when the file is absent, so an existing file is never
     * overwritten before it is parsed.
     */
    public void reload() {
        if (!this.file.exists()) {
            this.plugin.saveResource("drops.yml", false);
        }
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    /**
     * Write failures are only logged, so callers carry on and the in-memory change stays in place
     * while the file keeps its old content.
     */
    public void save() {
        try {
            this.config.save(this.file);
        } catch (IOException exception) {
            this.logger.warning("Failed to save VortexMobs drops.yml: " + exception.getMessage());
        }
    }

    public synchronized MobDropMode getMode(EntityType type) {
        return this.getMode(VortexDropTargetKey.base(type));
    }

    /**
     * A missing mode reads as APPEND, as does any unrecognised text; case is ignored, so "replace"
     * gives REPLACE.
     */
    public synchronized MobDropMode getMode(String targetKey) {
        String raw = this.config.getString(this.path(targetKey, "mode"), MobDropMode.APPEND.name());
        try {
            return MobDropMode.valueOf(raw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return MobDropMode.APPEND;
        }
    }

    public synchronized List<ItemStack> getItems(EntityType type) {
        return this.getItems(VortexDropTargetKey.base(type));
    }

    /**
     * Returns clones, so callers may edit the list and its stacks without touching the config;
     * non-item entries and AIR are skipped, and a missing table gives an empty list.
     */
    public synchronized List<ItemStack> getItems(String targetKey) {
        List<ItemStack> items = new ArrayList<>();
        for (Object value : this.config.getList(this.path(targetKey, "items"), List.of())) {
            if (value instanceof ItemStack item && item.getType() != Material.AIR) {
                items.add(item.clone());
            }
        }
        return items;
    }

    public synchronized void saveTable(EntityType type, MobDropMode mode, List<ItemStack> items) {
        this.saveTable(VortexDropTargetKey.base(type), mode, items);
    }

    /**
     * Overwrites both the mode and the item list for the key, keeping clones of only non-null,
     * non-AIR stacks with a positive amount, then saves immediately.
     */
    public synchronized void saveTable(String targetKey, MobDropMode mode, List<ItemStack> items) {
        List<ItemStack> cleaned = new ArrayList<>();
        for (ItemStack item : items) {
            if (item != null && item.getType() != Material.AIR && item.getAmount() > 0) {
                cleaned.add(item.clone());
            }
        }
        this.config.set(this.path(targetKey, "mode"), mode.name());
        this.config.set(this.path(targetKey, "items"), cleaned);
        this.save();
    }

    public synchronized MobDropMode cycleMode(EntityType type) {
        return this.cycleMode(VortexDropTargetKey.base(type));
    }

    /**
     * An unset mode reads as APPEND, so the first cycle on a new key stores REPLACE.
     */
    public synchronized MobDropMode cycleMode(String targetKey) {
        MobDropMode next = this.getMode(targetKey).next();
        this.config.set(this.path(targetKey, "mode"), next.name());
        this.save();
        return next;
    }

    /**
     * True for any entry under the sanitized key, even one holding only a mode with no items.
     */
    public synchronized boolean hasTable(String targetKey) {
        return this.config.getConfigurationSection("mob-drops") != null
                && this.config.getConfigurationSection("mob-drops").contains(VortexDropTargetKey.sanitize(targetKey));
    }

    public synchronized int configuredTableCount() {
        return this.config.getConfigurationSection("mob-drops") == null
                ? 0
                : this.config.getConfigurationSection("mob-drops").getKeys(false).size();
    }

    public synchronized void applyDrops(List<ItemStack> targetDrops, EntityType type, boolean boss, double rewardMultiplier) {
        this.applyDrops(targetDrops, VortexDropTargetKey.base(type), type, boss, rewardMultiplier);
    }

    /**
     * Order matters: REPLACE clears the existing drops before the table's amplified items are
     * added, and the boss bonus is added last so REPLACE never removes it. targetDrops must be
     * mutable. When neither key has a table, the default APPEND with no items leaves the list as
     * it was apart from any boss bonus.
     */
    public synchronized void applyDrops(List<ItemStack> targetDrops, String targetKey, EntityType baseType, boolean boss, double rewardMultiplier) {
        if (!this.plugin.getConfig().getBoolean("reward-layer.enabled", true)) {
            return;
        }
        // An elite key without its own table falls back to the base mob's table, e.g.
        // ELITE__ZOMBIE__STALKER uses ZOMBIE.
        String effectiveKey = this.hasTable(targetKey) ? targetKey : VortexDropTargetKey.base(baseType);
        MobDropMode mode = this.getMode(effectiveKey);
        List<ItemStack> items = this.getItems(effectiveKey);
        if (mode == MobDropMode.REPLACE) {
            targetDrops.clear();
        }

        for (ItemStack item : this.amplify(items, rewardMultiplier)) {
            targetDrops.add(item);
        }

        if (boss && this.plugin.getConfig().getBoolean("reward-layer.boss-bonus.enabled", true)) {
            targetDrops.add(this.buildBossBonus(rewardMultiplier));
        }
    }

    /**
     * Each amount is multiplied, rounded, kept at least 1 and capped at the stack limit: 5 × 1.2
     * gives 6, 1 × 0.3 rounds to 0 and is raised to 1, and 60 × 1.35 gives 81, cut to 64 for a
     * 64-stack item.
     */
    private List<ItemStack> amplify(List<ItemStack> items, double rewardMultiplier) {
        List<ItemStack> amplified = new ArrayList<>();
        for (ItemStack item : items) {
            ItemStack clone = item.clone();
            int amount = clone.getAmount();
            int boosted = (int) Math.max(1, Math.round(amount * rewardMultiplier));
            clone.setAmount(Math.min(clone.getMaxStackSize(), boosted));
            amplified.add(clone);
        }
        return amplified;
    }

    /**
     * The material name comes from config and falls back to ECHO_SHARD when it does not match; the
     * amount defaults to 3, so with a multiplier of 1.35 it is 3 × 1.35 = 4.05, rounded to 4, then
     * kept between 1 and the stack limit.
     */
    private ItemStack buildBossBonus(double rewardMultiplier) {
        Material material = Material.matchMaterial(this.plugin.getConfig().getString("reward-layer.boss-bonus.material", "ECHO_SHARD"));
        if (material == null) {
            material = Material.ECHO_SHARD;
        }
        int amount = Math.max(1, (int) Math.round(this.plugin.getConfig().getInt("reward-layer.boss-bonus.amount", 3) * rewardMultiplier));
        ItemStack item = new ItemStack(material, Math.min(material.getMaxStackSize(), amount));
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageService.color(this.plugin.getConfig().getString("reward-layer.boss-bonus.name", "&dVortex Core")));
            meta.setLore(this.plugin.getConfig().getStringList("reward-layer.boss-bonus.lore").stream().map(MessageService::color).toList());
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Sanitizing here makes "elite__zombie__stalker" and "ELITE__ZOMBIE__STALKER" address the same
     * node.
     */
    private String path(String targetKey, String suffix) {
        return "mob-drops." + VortexDropTargetKey.sanitize(targetKey) + "." + suffix;
    }
}
