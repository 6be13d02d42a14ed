/*
 * Builds an in-game administration panel out of chest inventories, opened through openRoot. Every
 * menu is created by createMenu with a VortexMenuView holder that carries a menu id and, for the
 * drop screens, a context string. The click, drag and close listeners recognise panel inventories
 * by that holder and route clicks by menu id to the handle methods. Those methods change config or
 * controller state and then reopen a menu so it shows the new values. All menus except the drop
 * editor cancel every click and drag, while the editor lets items go into its top 27 slots and
 * saves them when it closes.
 */
package com.talvatia.vortexmobs.bukkit;

import com.talvatia.vortexmobs.core.ServerBrain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no per-player state: everything a later click needs is either read again from the
 * controller and config, or encoded in the menu holder's context string.
 */
public final class VortexAdminPanel implements Listener {
    /**
     * Menu ids stored in each VortexMenuView and matched by onInventoryClick to pick a handler;
     * the editor id also switches click, drag and close handling to the editable rules.
     */
    private static final String ROOT_MENU = "root";
    private static final String FORECAST_MENU = "forecast";
    private static final String EVENTS_MENU = "events";
    private static final String PRESETS_MENU = "presets";
    private static final String BIOMES_MENU = "biomes";
    private static final String DROP_LIST_MENU = "drops-list";
    private static final String DROP_EDITOR_MENU = "drops-editor";
    /**
     * The 21 catalog slots of the drop list: three rows of seven in chest rows 1 to 3, leaving
     * columns 0 and 8 and the top and bottom rows free for filters and navigation. Its size is the
     * page size, so page p shows targets p*21 through p*21+20.
     */
    private static final List<Integer> LIST_SLOTS = List.of(
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    );
    /**
     * Filter buttons in the top row of the 54-slot drop list; handleDropListClick checks these
     * before treating a slot as a catalog entry.
     */
    private static final int FILTER_TRACKED_SLOT = 0;
    private static final int FILTER_HOSTILES_SLOT = 4;
    private static final int FILTER_ELITES_SLOT = 8;
    /**
     * Navigation buttons in the bottom row (slots 45 to 53) of the same 54-slot menu.
     */
    private static final int PREVIOUS_PAGE_SLOT = 45;
    private static final int PAGE_INFO_SLOT = 47;
    private static final int BACK_SLOT = 49;
    private static final int NEXT_PAGE_SLOT = 53;

    private final VortexMobsPlugin plugin;
    private final BukkitAdaptiveController controller;
    private final MessageService messages;

    public VortexAdminPanel(VortexMobsPlugin plugin, BukkitAdaptiveController controller, MessageService messages) {
        this.plugin = plugin;
        this.controller = controller;
        this.messages = messages;
    }

    /**
     * Builds a fresh 27-slot root menu on every call, so the status numbers are a snapshot taken
     * when it opens; the slot positions used here must match the cases in handleRootClick.
     */
    public void openRoot(Player player) {
        ServerBrain brain = controller.getBrain();
        Inventory inventory = createMenu(new VortexMenuView(ROOT_MENU), 27,
                ChatColor.DARK_RED + "VortexMobs Control");

        inventory.setItem(4, buildItem(Material.HEART_OF_THE_SEA, ChatColor.RED + "Vortex Core Status", List.of(
                ChatColor.GRAY + "Preset: " + ChatColor.WHITE + prettify(controller.getActivePreset()),
                ChatColor.GRAY + "Threat: " + ChatColor.WHITE + format(brain.threatLevel()),
                ChatColor.GRAY + "Stage: " + ChatColor.WHITE + brain.evolutionStage(),
                ChatColor.GRAY + "Active event: " + ChatColor.WHITE + activeEventLabel(),
                ChatColor.GRAY + "Tracked mobs: " + ChatColor.WHITE + controller.getTrackedMobCount(),
                ChatColor.GRAY + "Configured drop tables: " + ChatColor.WHITE + controller.getDropService().configuredTableCount()
        )));

        inventory.setItem(10, buildItem(Material.NETHER_STAR, ChatColor.RED + "Threat Forecast", List.of(
                ChatColor.GRAY + "Open the live brain dashboard,",
                ChatColor.GRAY + "signals, and premium status panes."
        )));
        inventory.setItem(11, buildItem(Material.COMPASS, ChatColor.AQUA + "Biome Intelligence", List.of(
                ChatColor.GRAY + "Tune biome-region pressure",
                ChatColor.GRAY + "multipliers from a GUI."
        )));
        inventory.setItem(12, buildItem(Material.FIRE_CHARGE, ChatColor.GOLD + "Events Control", List.of(
                ChatColor.GRAY + "Enable invasion events,",
                ChatColor.GRAY + "or force one live for testing."
        )));
        inventory.setItem(13, buildItem(Material.BOOK, ChatColor.LIGHT_PURPLE + "Preset Profiles", List.of(
                ChatColor.GRAY + "Apply polished presets for",
                ChatColor.GRAY + "survival, hardcore, or RPG servers."
        )));
        inventory.setItem(14, buildItem(Material.CHEST, ChatColor.GREEN + "Rewards & Drops", List.of(
                ChatColor.GRAY + "See and edit custom mob drops",
                ChatColor.GRAY + "for every tracked mob type."
        )));
        inventory.setItem(15, buildItem(Material.WITHER_SKELETON_SKULL, ChatColor.RED + "Adaptive Boss", List.of(
                ChatColor.GRAY + "Spawn the Neural Sovereign",
                ChatColor.GRAY + "instantly from the panel.",
                "",
                ChatColor.YELLOW + "Click to spawn"
        )));

        inventory.setItem(22, buildItem(Material.BARRIER, ChatColor.DARK_RED + "Close", List.of(
                ChatColor.GRAY + "Exit the control panel"
        )));
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        // Panel inventories are recognised by holder type, not title, so any inventory whose top
        // holder isn't a VortexMenuView is left entirely alone.
        if (!(event.getView().getTopInventory().getHolder() instanceof VortexMenuView view)) {
            return;
        }

        // The editor must be routed before the blanket cancel below, because clicks on its
        // editable slots need to go through.
        if (DROP_EDITOR_MENU.equals(view.menuId())) {
            handleDropEditorClick(event, player, view);
            return;
        }

        // Cancelled before the clicked-inventory check so clicks in the player's own inventory,
        // such as shift-clicks that would push items into the menu, are blocked too.
        event.setCancelled(true);
        if (event.getClickedInventory() != event.getView().getTopInventory()) {
            return;
        }

        switch (view.menuId()) {
            case ROOT_MENU -> handleRootClick(event.getSlot(), player);
            case FORECAST_MENU -> {
                // The forecast menu has a single active button, Back at slot 40.
                if (event.getSlot() == 40) {
                    openRoot(player);
                }
            }
            case PRESETS_MENU -> handlePresetClick(event.getSlot(), player);
            case EVENTS_MENU -> handleEventClick(event.getSlot(), event.getClick(), player);
            case BIOMES_MENU -> handleBiomeClick(event.getSlot(), event.getClick(), player);
            case DROP_LIST_MENU -> handleDropListClick(event.getSlot(), player, view);
            default -> { }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getView().getTopInventory().getHolder() instanceof VortexMenuView view)) {
            return;
        }
        // Every non-editor panel refuses drags outright.
        if (!DROP_EDITOR_MENU.equals(view.menuId())) {
            event.setCancelled(true);
            return;
        }

        // Raw slots below the top inventory's size belong to the menu; higher ones are the
        // player's inventory and stay free. One menu slot outside the editable set cancels the
        // whole drag, e.g. a drag across editor slots 26 and 27 is refused because 27 isn't
        // editable.
        int topSize = event.getView().getTopInventory().getSize();
        for (int rawSlot : event.getRawSlots()) {
            if (rawSlot < topSize && !view.isEditableSlot(rawSlot)) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof VortexMenuView view)) {
            return;
        }
        // Only editor views that carry a context are saved; the other panels have nothing to
        // persist.
        if (!DROP_EDITOR_MENU.equals(view.menuId()) || view.contextKey() == null) {
            return;
        }

        // A malformed context yields null, and the edit is then dropped without saving.
        DropEditorState state = parseDropEditorState(view.contextKey());
        if (state == null) {
            return;
        }

        VortexDropTarget target = state.target();
        List<ItemStack> updatedItems = collectEditorItems(event.getInventory());
        // The previewed key is chosen the same way as in openDropEditor: the target's own table if
        // one exists, otherwise its base table.
        String previewKey = controller.getDropService().hasTable(target.key()) ? target.key() : target.baseKey();
        MobDropMode currentMode = controller.getDropService().getMode(previewKey);
        List<ItemStack> currentItems = controller.getDropService().getItems(previewKey);

        // An untouched inherited table is not stored as a separate override.
        if (!state.hadOverride() && previewKey.equals(target.baseKey())
                && currentMode == controller.getDropService().getMode(target.baseKey())
                && sameItems(updatedItems, currentItems)) {
            return;
        }

        // The mode comes from the previewed table, so a newly saved elite override takes the base
        // table's mode along with the edited items. The confirmation is only sent when the closer
        // is a player.
        controller.getDropService().saveTable(target.key(), currentMode, updatedItems);
        if (event.getPlayer() instanceof Player player) {
            messages.send(player, "drop-table-saved", Map.of("mob", target.displayName()));
        }
    }

    /**
     * Slot numbers mirror the items placed by openRoot; slot 15 spawns the boss at once instead of
     * opening another menu.
     */
    private void handleRootClick(int slot, Player player) {
        switch (slot) {
            case 10 -> openForecast(player);
            case 11 -> openBiomeControl(player);
            case 12 -> openEventsControl(player);
            case 13 -> openPresets(player);
            case 14 -> openDropList(player);
            case 15 -> controller.spawnBoss(player);
            case 22 -> player.closeInventory();
            default -> { }
        }
    }

    /**
     * A read-only 45-slot dashboard, rebuilt on each open, so its values are a snapshot and don't
     * update while the menu stays open.
     */
    private void openForecast(Player player) {
        ServerBrain brain = controller.getBrain();
        Inventory inventory = createMenu(new VortexMenuView(FORECAST_MENU), 45,
                ChatColor.DARK_RED + "Threat Forecast");

        inventory.setItem(10, buildItem(Material.NETHER_STAR, ChatColor.RED + "Threat Index", List.of(
                ChatColor.GRAY + "Current threat: " + ChatColor.WHITE + format(brain.threatLevel()),
                ChatColor.GRAY + "Evolution stage: " + ChatColor.WHITE + brain.evolutionStage(),
                ChatColor.GRAY + "Encounters learned: " + ChatColor.WHITE + brain.encounters()
        )));
        inventory.setItem(12, buildItem(Material.HEART_OF_THE_SEA, ChatColor.AQUA + "Server DNA", List.of(
                ChatColor.GRAY + "Genome ID:",
                ChatColor.WHITE + brain.genome().serverId(),
                ChatColor.GRAY + "Preset: " + ChatColor.WHITE + prettify(controller.getActivePreset())
        )));
        // The reward-layer flag is read straight from config and shown as enabled when the key is
        // absent.
        inventory.setItem(14, buildItem(Material.FIRE_CHARGE, ChatColor.GOLD + "Event Pressure", List.of(
                ChatColor.GRAY + "Active event: " + ChatColor.WHITE + activeEventLabel(),
                ChatColor.GRAY + "Remaining: " + ChatColor.WHITE + controller.getActiveEventRemainingSeconds() + "s",
                ChatColor.GRAY + "Reward layer: " + status(plugin.getConfig().getBoolean("reward-layer.enabled", true))
        )));
        inventory.setItem(16, buildItem(Material.COMPASS, ChatColor.GREEN + "World Pressure", List.of(
                ChatColor.GRAY + "Biome intelligence: " + status(controller.isBiomeIntelligenceEnabled()),
                ChatColor.GRAY + "Tracked mobs live: " + ChatColor.WHITE + controller.getTrackedMobCount(),
                ChatColor.GRAY + "Custom drop tables: " + ChatColor.WHITE + controller.getDropService().configuredTableCount()
        )));
        // The signal list is built by buildSignalLore, which shows a placeholder line while the
        // brain reports no signals.
        inventory.setItem(30, buildItem(Material.WRITABLE_BOOK, ChatColor.LIGHT_PURPLE + "Dominant Signals", buildSignalLore(brain)));
        inventory.setItem(40, buildItem(Material.ARROW, ChatColor.YELLOW + "Back", List.of(
                ChatColor.GRAY + "Return to the root panel"
        )));
        player.openInventory(inventory);
    }

    private void openPresets(Player player) {
        Inventory inventory = createMenu(new VortexMenuView(PRESETS_MENU), 27,
                ChatColor.DARK_PURPLE + "Preset Profiles");
        // Presets fill consecutive slots from 10 in enum order; handlePresetClick recovers a
        // preset by subtracting 10, so both must keep the same start slot and ordering.
        int slot = 10;
        for (VortexPresetProfile profile : VortexPresetProfile.values()) {
            // A case-insensitive match against the controller's active preset decides the green
            // highlight and the enabled status line.
            boolean active = profile.key().equalsIgnoreCase(controller.getActivePreset());
            inventory.setItem(slot++, buildItem(profile.icon(),
                    (active ? ChatColor.GREEN : ChatColor.LIGHT_PURPLE) + profile.displayName(),
                    List.of(
                            ChatColor.GRAY + "Click to apply this tuned",
                            ChatColor.GRAY + "premium preset profile.",
                            "",
                            ChatColor.GRAY + "Current: " + status(active)
                    )));
        }

        inventory.setItem(22, buildItem(Material.ARROW, ChatColor.YELLOW + "Back", List.of(
                ChatColor.GRAY + "Return to the root panel"
        )));
        player.openInventory(inventory);
    }

    private void handlePresetClick(int slot, Player player) {
        if (slot == 22) {
            openRoot(player);
            return;
        }

        // For example, slot 12 gives index 2, the third preset; slots before 10 or past the last
        // preset give an out-of-range index and the click is ignored.
        int index = slot - 10;
        if (index < 0 || index >= VortexPresetProfile.values().length) {
            return;
        }

        VortexPresetProfile profile = VortexPresetProfile.values()[index];
        // Order matters: the preset writes into the live config, the config is saved to disk, and
        // the controller reloads to run on the new values before the menu is redrawn with the new
        // active preset.
        profile.apply(plugin.getConfig());
        plugin.saveConfig();
        controller.reload();
        messages.send(player, "preset-applied", Map.of("preset", profile.displayName()));
        openPresets(player);
    }

    private void openEventsControl(Player player) {
        Inventory inventory = createMenu(new VortexMenuView(EVENTS_MENU), 45,
                ChatColor.GOLD + "Events Control");
        // Event types use the same slot-from-10 scheme as presets, which handleEventClick reverses
        // by subtracting 10.
        int slot = 10;
        for (VortexInvasionEventType type : VortexInvasionEventType.values()) {
            boolean enabled = controller.isEventEnabled(type);
            boolean active = controller.getActiveEvent() == type;
            // Name colour precedence: a running event is purple, otherwise enabled is green and
            // disabled red.
            inventory.setItem(slot++, buildItem(type.icon(),
                    (active ? ChatColor.LIGHT_PURPLE : enabled ? ChatColor.GREEN : ChatColor.RED) + type.displayName(),
                    List.of(
                            ChatColor.GRAY + type.summary(),
                            ChatColor.GRAY + "Enabled: " + status(enabled),
                            ChatColor.GRAY + "Active: " + status(active),
                            "",
                            ChatColor.YELLOW + "Left click: toggle availability",
                            ChatColor.AQUA + "Right click: force start / stop"
                    )));
        }

        // Global checks default to enabled and the chance per check to 0.16 when their keys are
        // absent; this item only displays them and has no click handling.
        inventory.setItem(31, buildItem(Material.CLOCK, ChatColor.GOLD + "Event Engine", List.of(
                ChatColor.GRAY + "Global checks: " + status(plugin.getConfig().getBoolean("event-engine.enabled", true)),
                ChatColor.GRAY + "Chance/check: " + ChatColor.WHITE + format(plugin.getConfig().getDouble("event-engine.chance-per-check", 0.16D)),
                ChatColor.GRAY + "Default state: " + ChatColor.WHITE + "All events start OFF"
        )));
        inventory.setItem(40, buildItem(Material.ARROW, ChatColor.YELLOW + "Back", List.of(
                ChatColor.GRAY + "Return to the root panel"
        )));
        player.openInventory(inventory);
    }

    private void handleEventClick(int slot, ClickType clickType, Player player) {
        if (slot == 40) {
            openRoot(player);
            return;
        }
        int index = slot - 10;
        if (index < 0 || index >= VortexInvasionEventType.values().length) {
            return;
        }

        VortexInvasionEventType type = VortexInvasionEventType.values()[index];
        // Right click acts only on the live event, with no config change: it stops the type if
        // that type is the one running, otherwise starts it, and only a start sends a message.
        if (clickType.isRightClick()) {
            if (controller.getActiveEvent() == type) {
                controller.stopActiveEvent();
            } else {
                controller.activateEvent(type);
                messages.send(player, "event-forced", Map.of("event", type.displayName()));
            }
            openEventsControl(player);
            return;
        }

        // Left click flips the stored flag, which counts as false when absent, matching the "All
        // events start OFF" note; saving and reloading makes the controller pick the change up.
        boolean next = !plugin.getConfig().getBoolean("events.types." + type.key() + ".enabled", false);
        plugin.getConfig().set("events.types." + type.key() + ".enabled", next);
        plugin.saveConfig();
        controller.reload();
        messages.send(player, "event-toggled", Map.of(
                "event", type.displayName(),
                "state", next ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled"
        ));
        openEventsControl(player);
    }

    private void openBiomeControl(Player player) {
        Inventory inventory = createMenu(new VortexMenuView(BIOMES_MENU), 45,
                ChatColor.AQUA + "Biome Intelligence");
        inventory.setItem(4, buildItem(Material.COMPASS, ChatColor.AQUA + "Biome Intelligence", List.of(
                ChatColor.GRAY + "Global state: " + status(controller.isBiomeIntelligenceEnabled()),
                ChatColor.YELLOW + "Click to toggle on/off"
        )));

        // Zones take slots from 10 in enum order, the same mapping handleBiomeClick reverses.
        int slot = 10;
        for (VortexBiomeZone zone : VortexBiomeZone.values()) {
            inventory.setItem(slot++, buildItem(zone.icon(), ChatColor.AQUA + zone.displayName(), List.of(
                    ChatColor.GRAY + "Current multiplier: " + ChatColor.WHITE + "x" + format(controller.getBiomeMultiplier(zone)),
                    ChatColor.YELLOW + "Left click: cycle multiplier",
                    ChatColor.RED + "Right click: reset to x1.00"
            )));
        }

        inventory.setItem(40, buildItem(Material.ARROW, ChatColor.YELLOW + "Back", List.of(
                ChatColor.GRAY + "Return to the root panel"
        )));
        player.openInventory(inventory);
    }

    private void handleBiomeClick(int slot, ClickType clickType, Player player) {
        if (slot == 40) {
            openRoot(player);
            return;
        }
        // Slot 4 is the global switch; because the flag defaults to true, the first click on a
        // config without the key turns it off.
        if (slot == 4) {
            boolean next = !plugin.getConfig().getBoolean("biome-intelligence.enabled", true);
            plugin.getConfig().set("biome-intelligence.enabled", next);
            plugin.saveConfig();
            controller.reload();
            messages.send(player, "biome-intel-toggled", Map.of(
                    "state", next ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled"
            ));
            openBiomeControl(player);
            return;
        }

        int index = slot - 10;
        if (index < 0 || index >= VortexBiomeZone.values().length) {
            return;
        }

        VortexBiomeZone zone = VortexBiomeZone.values()[index];
        // The multiplier defaults to 1.0 when unset. Right click resets it to 1.0, left click
        // steps through nextMultiplier, e.g. 1.0 becomes 1.05 and 1.50 wraps back to 0.85.
        double current = plugin.getConfig().getDouble("biome-intelligence.zones." + zone.key(), 1.0D);
        double next = clickType.isRightClick() ? 1.0D : nextMultiplier(current);
        plugin.getConfig().set("biome-intelligence.zones." + zone.key(), next);
        plugin.saveConfig();
        controller.reload();
        messages.send(player, "biome-zone-updated", Map.of(
                "zone", zone.displayName(),
                "value", format(next)
        ));
        openBiomeControl(player);
    }

    /**
     * Entry from the root menu always starts on the tracked filter, first page.
     */
    private void openDropList(Player player) {
        openDropList(player, VortexDropCatalogFilter.TRACKED, 0);
    }

    private void openDropList(Player player, VortexDropCatalogFilter filter, int requestedPage) {
        List<VortexDropTarget> targets = buildDropTargets(filter);
        // Pages hold LIST_SLOTS.size(), i.e. 21, entries. For 30 targets ceil(30/21) gives 2
        // pages; an empty list still counts as one page, so the clamp below always has a valid
        // range.
        int totalPages = Math.max(1, (int) Math.ceil(targets.size() / (double) LIST_SLOTS.size()));
        // The requested page is clamped, so Previous on page 0 stays on page 0 and Next on the
        // last page stays there; a request for page 5 with 2 pages lands on page 1.
        int page = Math.max(0, Math.min(requestedPage, totalPages - 1));

        // The filter and clamped page are stored in the context so handleDropListClick can rebuild
        // the same list; no slot here is editable.
        Inventory inventory = createMenu(new VortexMenuView(DROP_LIST_MENU, encodeDropListContext(filter, page), Set.of()), 54,
                ChatColor.GREEN + "Rewards & Drops");

        // Each filter button shows its own total, which means a full buildDropTargets run per
        // filter every time the list opens.
        inventory.setItem(FILTER_TRACKED_SLOT, buildFilterItem(
                VortexDropCatalogFilter.TRACKED,
                filter,
                buildDropTargets(VortexDropCatalogFilter.TRACKED).size()
        ));
        inventory.setItem(FILTER_HOSTILES_SLOT, buildFilterItem(
                VortexDropCatalogFilter.HOSTILES,
                filter,
                buildDropTargets(VortexDropCatalogFilter.HOSTILES).size()
        ));
        inventory.setItem(FILTER_ELITES_SLOT, buildFilterItem(
                VortexDropCatalogFilter.ELITES,
                filter,
                buildDropTargets(VortexDropCatalogFilter.ELITES).size()
        ));
        inventory.setItem(PAGE_INFO_SLOT, buildItem(Material.BOOK, ChatColor.AQUA + filter.displayName(), List.of(
                ChatColor.GRAY + "Page: " + ChatColor.WHITE + (page + 1) + "/" + totalPages,
                ChatColor.GRAY + "Targets: " + ChatColor.WHITE + targets.size(),
                ChatColor.GRAY + "Every hostile base table applies live.",
                ChatColor.GRAY + "Elite entries inherit their base table",
                ChatColor.GRAY + "until you save an override."
        )));

        // Page p starts at target p*21; the loop stops early on a short last page, leaving the
        // remaining catalog slots empty.
        int start = page * LIST_SLOTS.size();
        for (int index = 0; index < LIST_SLOTS.size(); index++) {
            int targetIndex = start + index;
            if (targetIndex >= targets.size()) {
                break;
            }
            VortexDropTarget target = targets.get(targetIndex);
            // Same preview rule as the editor and the close handler: the target's own table if
            // present, else the base table.
            boolean specificTable = controller.getDropService().hasTable(target.key());
            String previewKey = specificTable ? target.key() : target.baseKey();
            MobDropMode mode = controller.getDropService().getMode(previewKey);
            int count = controller.getDropService().getItems(previewKey).size();
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Mode: " + ChatColor.WHITE + mode.name());
            lore.add(ChatColor.GRAY + "Preview items: " + ChatColor.WHITE + count);
            lore.add(ChatColor.GRAY + "Specific override: " + status(specificTable));
            // Elite entries show their affix and whether they have their own table or inherit from
            // the entity's base table.
            if (target.elite()) {
                lore.add(ChatColor.GRAY + "Affix: " + target.affix().color() + target.affix().displayName());
                lore.add(ChatColor.GRAY + "Source: " + ChatColor.WHITE
                        + (specificTable ? "Variant override" : "Inherited from " + prettify(target.entityType().name())));
            } else {
                lore.add(ChatColor.GRAY + "Source: " + ChatColor.WHITE + "Base hostile table");
            }
            lore.add(ChatColor.YELLOW + "Click to open drop editor");

            inventory.setItem(LIST_SLOTS.get(index), buildItem(
                    iconFor(target),
                    (target.elite() ? target.affix().color() : ChatColor.GREEN) + target.displayName(),
                    lore
            ));
        }

        // Page buttons are always drawn, even when there is no page to move to; the clamp in
        // openDropList turns those clicks into a redraw of the same page.
        inventory.setItem(PREVIOUS_PAGE_SLOT, buildItem(Material.ARROW, ChatColor.YELLOW + "Previous Page", List.of(
                ChatColor.GRAY + "Move to the previous page"
        )));
        inventory.setItem(BACK_SLOT, buildItem(Material.BARRIER, ChatColor.YELLOW + "Back", List.of(
                ChatColor.GRAY + "Return to the root panel"
        )));
        inventory.setItem(NEXT_PAGE_SLOT, buildItem(Material.ARROW, ChatColor.YELLOW + "Next Page", List.of(
                ChatColor.GRAY + "Move to the next page"
        )));
        player.openInventory(inventory);
    }

    private void handleDropListClick(int slot, Player player, VortexMenuView view) {
        // The context is decoded on each click; a blank or missing context falls back to the
        // tracked filter and page 0.
        VortexDropCatalogFilter filter = parseDropListFilter(view.contextKey());
        int page = parseDropListPage(view.contextKey());

        // Switching filter always starts at page 0, while page moves keep the current filter and
        // rely on openDropList's clamp.
        switch (slot) {
            case FILTER_TRACKED_SLOT -> {
                openDropList(player, VortexDropCatalogFilter.TRACKED, 0);
                return;
            }
            case FILTER_HOSTILES_SLOT -> {
                openDropList(player, VortexDropCatalogFilter.HOSTILES, 0);
                return;
            }
            case FILTER_ELITES_SLOT -> {
                openDropList(player, VortexDropCatalogFilter.ELITES, 0);
                return;
            }
            case PREVIOUS_PAGE_SLOT -> {
                openDropList(player, filter, page - 1);
                return;
            }
            case NEXT_PAGE_SLOT -> {
                openDropList(player, filter, page + 1);
                return;
            }
            case BACK_SLOT -> {
                openRoot(player);
                return;
            }
            default -> { }
        }

        // Any other slot must be a catalog slot; its position in LIST_SLOTS plus the page offset
        // picks the target. For example, slot 19 is index 7, so on page 1 it selects target 21 + 7
        // = 28.
        int index = LIST_SLOTS.indexOf(slot);
        if (index < 0) {
            return;
        }

        // The list is rebuilt here rather than kept, so it must come out in the same order as when
        // the page was drawn.
        List<VortexDropTarget> targets = buildDropTargets(filter);
        int targetIndex = (page * LIST_SLOTS.size()) + index;
        // A click on an empty catalog slot past the end of the list returns to the root panel.
        if (targetIndex >= targets.size()) {
            openRoot(player);
            return;
        }

        openDropEditor(player, targets.get(targetIndex), filter, page);
    }

    private void openDropEditor(Player player, VortexDropTarget target, VortexDropCatalogFilter filter, int page) {
        // Whether the target already had its own table is stored in the context as the override
        // flag, which the close handler uses to tell an untouched inherited table from a real
        // edit.
        boolean specificTable = controller.getDropService().hasTable(target.key());
        String previewKey = specificTable ? target.key() : target.baseKey();
        VortexMenuView view = new VortexMenuView(
                DROP_EDITOR_MENU,
                encodeDropEditorContext(target, filter, page, specificTable),
                editableSlots(0, 27)
        );
        Inventory inventory = createMenu(view, 54,
                ChatColor.GREEN + target.editorTitle());
        List<ItemStack> items = controller.getDropService().getItems(previewKey);
        // Items are placed one per editable slot in list order, at most 27 of them.
        for (int slot = 0; slot < Math.min(27, items.size()); slot++) {
            inventory.setItem(slot, items.get(slot));
        }

        MobDropMode mode = controller.getDropService().getMode(previewKey);
        inventory.setItem(36, buildItem(Material.REPEATER, ChatColor.GOLD + "Drop Mode", List.of(
                ChatColor.GRAY + "Current: " + ChatColor.WHITE + mode.name(),
                ChatColor.GRAY + "APPEND keeps vanilla drops.",
                ChatColor.GRAY + "REPLACE uses only the items above.",
                "",
                ChatColor.YELLOW + "Click to toggle mode"
        )));
        inventory.setItem(37, buildItem(iconFor(target), ChatColor.AQUA + "Target Profile", buildTargetProfileLore(target, specificTable)));
        inventory.setItem(40, buildItem(Material.WRITABLE_BOOK, ChatColor.AQUA + "Editor Help", List.of(
                ChatColor.GRAY + "Top 27 slots are editable.",
                ChatColor.GRAY + "Place items there to define drops.",
                ChatColor.GRAY + "Close the menu to save.",
                ChatColor.GRAY + "Base hostile tables apply live to every",
                ChatColor.GRAY + "matching hostile mob on death."
        )));
        inventory.setItem(44, buildItem(Material.ARROW, ChatColor.YELLOW + "Back", List.of(
                ChatColor.GRAY + "Return to the current catalog page"
        )));
        player.openInventory(inventory);
    }

    private void handleDropEditorClick(InventoryClickEvent event, Player player, VortexMenuView view) {
        // A null clicked inventory means the click landed outside the window; it is left
        // uncancelled.
        if (event.getClickedInventory() == null) {
            return;
        }
        Inventory top = event.getView().getTopInventory();
        // Clicks on editable top slots pass through uncancelled so items can be placed, taken or
        // swapped normally.
        if (event.getClickedInventory() == top && view.isEditableSlot(event.getSlot())) {
            return;
        }

        // In the player's own inventory ordinary clicks are allowed so items can be picked up for
        // placing; shift-clicks are cancelled because they would move a stack into the menu at a
        // slot the editor doesn't choose.
        if (event.getClickedInventory() != top) {
            if (event.isShiftClick()) {
                event.setCancelled(true);
            }
            return;
        }

        // Every other top slot is a locked control slot, so the click is cancelled before any
        // button action runs.
        event.setCancelled(true);
        DropEditorState state = parseDropEditorState(view.contextKey());
        if (state == null) {
            return;
        }
        switch (event.getSlot()) {
            // Closing this editor first fires its close handler, so items placed so far are saved
            // before the next view reads the table. That applies to both the mode toggle and Back.
            case 36 -> {
                player.closeInventory();
                // The mode is cycled on the target's own key, not on the preview key it may have
                // inherited from. An untouched inherited table is copied there first, so the items
                // and the mode shown carry over.
                if (!controller.getDropService().hasTable(state.target().key())) {
                    controller.getDropService().saveTable(state.target().key(),
                            controller.getDropService().getMode(state.target().baseKey()),
                            controller.getDropService().getItems(state.target().baseKey()));
                }
                controller.getDropService().cycleMode(state.target().key());
                openDropEditor(player, state.target(), state.filter(), state.page());
            }
            case 44 -> {
                // Back reopens the catalog at the filter and page recorded in the editor's
                // context.
                player.closeInventory();
                openDropList(player, state.filter(), state.page());
            }
            default -> { }
        }
    }

    /**
     * The view becomes the inventory's holder, which is how the three event handlers recognise
     * panel menus, and the inventory is linked back into the view. Every panel menu must be built
     * through here, or its clicks would go unhandled.
     */
    private Inventory createMenu(VortexMenuView view, int size, String title) {
        Inventory inventory = Bukkit.createInventory(view, size, title);
        view.setInventory(inventory);
        return inventory;
    }

    /**
     * Lore lines have ampersand colour codes translated while the display name is used as given.
     * If the material yields no meta, as with AIR, the bare stack is returned. Attribute lines are
     * hidden so tooltips show only the panel text.
     */
    private ItemStack buildItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return item;
        }
        meta.setDisplayName(name);
        meta.setLore(lore.stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).toList());
        meta.addItemFlags(
                ItemFlag.HIDE_ATTRIBUTES
        );
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Each dominant signal becomes one bullet line in white.
     */
    private List<String> buildSignalLore(ServerBrain brain) {
        List<String> lore = new ArrayList<>();
        if (brain.dominantSignals().isEmpty()) {
            lore.add(ChatColor.GRAY + "Still profiling player behavior.");
            return lore;
        }
        for (String signal : brain.dominantSignals()) {
            lore.add(ChatColor.WHITE + "• " + signal);
        }
        return lore;
    }

    private String status(boolean enabled) {
        return enabled ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled";
    }

    /**
     * "Calm" is shown when the controller reports no running event.
     */
    private String activeEventLabel() {
        VortexInvasionEventType active = controller.getActiveEvent();
        return active == null ? "Calm" : active.displayName();
    }

    /**
     * Empty slots are skipped, so the saved list is compacted in slot order and gaps between items
     * are not kept. Each item is cloned so the saved list doesn't follow later changes to the
     * inventory's stacks.
     */
    private List<ItemStack> collectEditorItems(Inventory inventory) {
        List<ItemStack> items = new ArrayList<>();
        for (int slot = 0; slot < 27; slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getType() != Material.AIR) {
                items.add(item.clone());
            }
        }
        return items;
    }

    /**
     * Order-sensitive comparison: equal only if each position has the same amount and isSimilar
     * agrees. isSimilar compares type and meta but ignores stack size, hence the separate amount
     * check. Swapping two items counts as a change.
     */
    private boolean sameItems(List<ItemStack> left, List<ItemStack> right) {
        if (left.size() != right.size()) {
            return false;
        }
        for (int index = 0; index < left.size(); index++) {
            ItemStack leftItem = left.get(index);
            ItemStack rightItem = right.get(index);
            if (leftItem.getAmount() != rightItem.getAmount() || !leftItem.isSimilar(rightItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Locale.US fixes the decimal point whatever the server locale; two decimals are always shown,
     * e.g. 1.1 gives "1.10" and 0.16 gives "0.16".
     */
    private String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Lower-cases, splits on underscores and hyphens, and capitalises each word:
     * "ZOMBIFIED_PIGLIN" becomes "Zombified Piglin". Empty pieces from leading or doubled
     * separators are skipped, so no stray spaces appear.
     */
    private String prettify(String value) {
        String[] words = value.toLowerCase(Locale.ROOT).split("[_-]");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    /**
     * Returns the first step more than 0.01 above the current value; the margin keeps a stored
     * 1.10 from selecting 1.10 again. Any value of 1.50 or above wraps to 0.85, and a value such
     * as 0.5 goes to 0.85.
     */
    private double nextMultiplier(double current) {
        double[] values = {0.85D, 1.0D, 1.05D, 1.10D, 1.18D, 1.25D, 1.35D, 1.50D};
        for (double value : values) {
            if (value > current + 0.01D) {
                return value;
            }
        }
        return values[0];
    }

    /**
     * Half-open range: (0, 27) gives slots 0 to 26.
     */
    private Set<Integer> editableSlots(int startInclusive, int endExclusive) {
        Set<Integer> slots = new HashSet<>();
        for (int slot = startInclusive; slot < endExclusive; slot++) {
            slots.add(slot);
        }
        return slots;
    }

    /**
     * Tracked and elite lists come from the controller's editable types, hostiles from the full
     * hostile catalog. Elites are grouped by type, with each type followed by all its affixes in
     * enum order.
     */
    private List<VortexDropTarget> buildDropTargets(VortexDropCatalogFilter filter) {
        return switch (filter) {
            case TRACKED -> controller.getEditableMobTypes().stream()
                    .map(VortexDropTarget::base)
                    .toList();
            case HOSTILES -> VortexMobCatalog.allHostileTypes().stream()
                    .map(VortexDropTarget::base)
                    .toList();
            // Every editable type is paired with every affix, so the count is types times affixes.
            // For example, 16 types and the 6 affixes give 96 entries, which is 5 pages.
            case ELITES -> controller.getEditableMobTypes().stream()
                    .flatMap(type -> Arrays.stream(VortexEliteAffix.values()).map(affix -> VortexDropTarget.elite(type, affix)))
                    .toList();
        };
    }

    /**
     * The button for the filter being viewed is green and marked enabled; the others are grey.
     */
    private ItemStack buildFilterItem(VortexDropCatalogFilter targetFilter, VortexDropCatalogFilter currentFilter, int count) {
        boolean selected = currentFilter == targetFilter;
        return buildItem(targetFilter.icon(), (selected ? ChatColor.GREEN : ChatColor.GRAY) + targetFilter.displayName(), List.of(
                ChatColor.GRAY + "Targets: " + ChatColor.WHITE + count,
                ChatColor.GRAY + "Current view: " + status(selected),
                ChatColor.YELLOW + "Click to switch"
        ));
    }

    /**
     * The active-source line mirrors the preview rule: an own table is a specific override;
     * otherwise elites inherit the base table and base targets use it directly.
     */
    private List<String> buildTargetProfileLore(VortexDropTarget target, boolean specificTable) {
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Target: " + ChatColor.WHITE + target.displayName());
        lore.add(ChatColor.GRAY + "Scope: " + ChatColor.WHITE + (target.elite() ? "Elite variant" : "Base hostile"));
        lore.add(ChatColor.GRAY + "Active source: " + ChatColor.WHITE
                + (specificTable ? "Specific override" : target.elite() ? "Inherited base table" : "Base table"));
        if (target.elite()) {
            lore.add(ChatColor.GRAY + "Affix speed: " + ChatColor.WHITE + "x" + format(target.affix().speedMultiplier()));
            lore.add(ChatColor.GRAY + "Affix rewards: " + ChatColor.WHITE + "x" + format(target.affix().rewardMultiplier()));
        }
        return lore;
    }

    /**
     * List context layout: filterKey|page, with the already clamped page.
     */
    private String encodeDropListContext(VortexDropCatalogFilter filter, int page) {
        return filter.key() + "|" + page;
    }

    // Context layout: targetKey|filterKey|page|hadOverride(1/0)
    private String encodeDropEditorContext(VortexDropTarget target, VortexDropCatalogFilter filter, int page, boolean hadOverride) {
        return target.key() + "|" + filter.key() + "|" + page + "|" + (hadOverride ? "1" : "0");
    }

    /**
     * Only the part before the first pipe is read as the filter key.
     */
    private VortexDropCatalogFilter parseDropListFilter(String context) {
        if (context == null || context.isBlank()) {
            return VortexDropCatalogFilter.TRACKED;
        }
        String[] parts = context.split("\\|", 2);
        return VortexDropCatalogFilter.fromKey(parts[0]);
    }

    /**
     * A missing or non-numeric page part falls back to page 0 instead of failing the click.
     */
    private int parseDropListPage(String context) {
        if (context == null || context.isBlank()) {
            return 0;
        }
        String[] parts = context.split("\\|", 2);
        if (parts.length < 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[1]);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private DropEditorState parseDropEditorState(String context) {
        if (context == null || context.isBlank()) {
            return null;
        }
        // The limit of 4 keeps any further pipes inside the last part; fewer than four parts is
        // treated as malformed. Catching IllegalArgumentException also covers a bad page number,
        // since NumberFormatException is its subclass.
        String[] parts = context.split("\\|", 4);
        if (parts.length < 4) {
            return null;
        }
        try {
            return new DropEditorState(
                    VortexDropTarget.fromKey(parts[0]),
                    VortexDropCatalogFilter.fromKey(parts[1]),
                    Integer.parseInt(parts[2]),
                    "1".equals(parts[3])
            );
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Elites use their affix icon; base targets use the icon for their entity type.
     */
    private Material iconFor(VortexDropTarget target) {
        return target.elite() ? target.affix().icon() : iconFor(target.entityType());
    }

    /**
     * Related mobs share an icon, and any type not listed falls back to a spawner.
     */
    private Material iconFor(EntityType type) {
        return switch (type) {
            case ZOMBIE, HUSK, DROWNED -> Material.ROTTEN_FLESH;
            case SKELETON, STRAY -> Material.BONE;
            case SPIDER, CAVE_SPIDER -> Material.COBWEB;
            case SLIME, MAGMA_CUBE -> Material.SLIME_BALL;
            case PILLAGER -> Material.CROSSBOW;
            case CREEPER -> Material.GUNPOWDER;
            case BLAZE -> Material.BLAZE_ROD;
            case GHAST -> Material.GHAST_TEAR;
            case PHANTOM -> Material.PHANTOM_MEMBRANE;
            case SHULKER -> Material.SHULKER_SHELL;
            case ZOMBIFIED_PIGLIN -> Material.GOLD_NUGGET;
            default -> Material.SPAWNER;
        };
    }

    /**
     * Decoded editor context, used by the click and close handlers to act on the same target and
     * to return to the same filter and page.
     */
    private record DropEditorState(
            VortexDropTarget target,
            VortexDropCatalogFilter filter,
            int page,
            boolean hadOverride
    ) {
    }
}
