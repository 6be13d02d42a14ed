/*
 * Covers the drop-target catalog (its filters and paging), the drop editor (control slots, saving
 * on close, mode toggle, inherited elite tables) and how saved tables change the drops of hostile
 * mobs on death.
 */
package com.talvatia.vortexmobs.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The drop catalog, the drop editor and the tables applied on death.
 */
class DropTablesTest extends HostTestBase {
    /**
     * One table of each kind: REPLACE drops only the listed items, APPEND adds them to the vanilla
     * drops. COW shows that a table for a non-hostile type is ignored.
     */
    private static final String TABLES = """
              ZOMBIE:
                mode: REPLACE
                items:
                - {==: org.bukkit.inventory.ItemStack, type: BONE, amount: 5}
              SKELETON:
                mode: APPEND
                items:
                - {==: org.bukkit.inventory.ItemStack, type: ARROW, amount: 2}
              SHULKER:
                mode: REPLACE
                items:
                - {==: org.bukkit.inventory.ItemStack, type: DIAMOND, amount: 1}
              COW:
                mode: REPLACE
                items: []
            """;

    @Test
    void catalogFiltersAndPagesTheTargets() throws Exception {
        start();
        run("/vortexmobs", "click 14");
        // Sixteen targets under the default filter; slot 4 shows hostiles and slot 8 elites, which
        // fill five pages.
        assertShows(run("show"), "Page: &f1/1", "Targets: &f16", "10 ROTTEN_FLESH x1 &aZombie", "29 GOLD_NUGGET x1 &aZombified Piglin");
        String hostiles = run("click 4", "show");
        assertShows(hostiles, "Targets: &f22", "&aEnder Dragon", "&aWitch", "&aSlime", "&aShulker");
        assertFalse(hostiles.contains("&aCow") || hostiles.contains("&aArrow") || hostiles.contains("&aUnknown"));
        assertShows(run("click 8", "show"), "Page: &f1/5", "Targets: &f96", "10 REDSTONE x1 &cBloodforged Zombie");
        // Slot 53 pages forward and stops at the last page.
        assertShows(run("click 53", "click 53", "click 53", "click 53", "click 53", "show"), "Page: &f5/5",
                "23 ECHO_SHARD x1 &dCorrupted Zombified Piglin");
        // Slot 45 pages back and stops at the first page.
        assertShows(run("click 45", "show"), "Page: &f4/5");
        assertShows(run("click 45", "click 45", "click 45", "click 45", "show"), "Page: &f1/5");
        assertShows(run("click 53", "click 8", "show"), "Page: &f1/5");
        assertShows(run("click 0", "click 11", "show"), "menu: &aHusk Drops");
        assertShows(run("click 44", "click 49", "show"), "menu: &4VortexMobs Control");
    }

    @Test
    void editorSavesPlacedItemsOnCloseAndRefusesControlSlots() throws Exception {
        start();
        run("/vortexmobs", "click 14", "click 10");
        // Clicks on slot 40 and drags that touch it are cancelled. Drags that avoid it are
        // allowed.
        assertShows(run("click 40", "drag 5 40"), "click 40: cancelled", "drag [5, 40]: cancelled");
        assertShows(run("drag 5 6", "drag 60 61"), "drag [5, 6]: allowed", "drag [60, 61]: allowed");
        run("put 0 BONE 3", "put 1 ARROW 2");
        assertShows(run("close"), "Saved the drop table of &fZombie&7.");
        // Closing the editor writes both placed items to drops.yml.
        assertEquals(2, file("drops.yml").getList("mob-drops.ZOMBIE.items", List.of()).size());
        assertShows(run("/vortexmobs", "click 14", "click 10", "show"), "0 BONE x3", "1 ARROW x2");
        // An elite editor opened and closed untouched stores no override of its own.
        assertFalse(run("close", "/vortexmobs", "click 14", "click 8", "click 10", "close").contains("Bloodforged"));
        assertNull(file("drops.yml").get("mob-drops.ELITE__ZOMBIE__BLOODFORGED"));
        run("/vortexmobs", "click 14", "click 8", "click 10", "put 2 DIAMOND 1", "close");
        // The two inherited items plus the new diamond are saved as the elite's own table of
        // three.
        assertEquals(3, file("drops.yml").getList("mob-drops.ELITE__ZOMBIE__BLOODFORGED.items", List.of()).size());
    }

    @Test
    void modeToggleAndBackKeepTheItemsJustPlaced() throws Exception {
        start();
        // Slot 36 toggles the mode without losing the items placed before the toggle.
        run("/vortexmobs", "click 14", "click 10", "put 0 BONE 3", "click 36");
        assertShows(run("show"), "0 BONE x3", "Current: &fREPLACE");
        run("close");
        assertEquals("REPLACE", file("drops.yml").getString("mob-drops.ZOMBIE.mode", null));
        assertEquals(1, file("drops.yml").getList("mob-drops.ZOMBIE.items", List.of()).size());
        // Slot 44 goes back and also keeps the newly placed item, so the preview counts 2.
        run("/vortexmobs", "click 14", "click 10", "put 1 ARROW 1", "click 44");
        assertShows(run("show"), "menu: &aRewards & Drops", "Preview items: &f2");
        // An inherited elite table keeps its items and flips the mode it showed.
        assertShows(run("click 8", "click 10", "click 36", "show"), "0 BONE x3", "1 ARROW x1", "Current: &fAPPEND");
    }

    @Test
    void deathDropsFollowTheTablesOfHostileMobsOnly() throws Exception {
        writeDrops(TABLES);
        start();
        // Entity ids start at 2, so the zombie, skeleton, cow and shulker are ids 2 to 5.
        run("spawn ZOMBIE", "spawn SKELETON", "spawn COW", "spawn SHULKER");
        // REPLACE drops the vanilla rotten flesh and leaves the five bones.
        assertShows(run("kill 2 ROTTEN_FLESH:2"), "drops of 2: BONE x5");
        // APPEND keeps the vanilla bone and adds two arrows.
        assertShows(run("kill 3 BONE:1"), "drops of 3: BONE x1, ARROW x2");
        // The cow's table is ignored because onEntityDeath stops for non-hostile types.
        assertShows(run("kill 4 DIAMOND:1"), "drops of 4: DIAMOND x1");
        assertShows(run("kill 5 SHULKER_SHELL:1"), "drops of 5: DIAMOND x1");
        // An elite with no table of its own uses its base table, scaled by the affix and the event.
        run("/vortexmobs", "click 12", "click 10 right", "close", "spawn ZOMBIE", "/vortexmobs", "click 15", "close");
        // With no elite table, the base table's 5 bones are multiplied by 1.20 for the affix and
        // 1.20 for the event, and 7.2 comes out as 7.
        assertShows(run("kill 6 ROTTEN_FLESH:2"), "drops of 6: BONE x7");
        // The boss keeps its vanilla bone and, with the boss flag set, adds the Vortex Core
        // shards.
        assertShows(run("kill 7 BONE:1"), "drops of 7: BONE x1, ECHO_SHARD x4 &dVortex Core");
    }

    @Test
    void disabledRewardLayerLeavesDropsAlone() throws Exception {
        writeDrops(TABLES);
        // With the reward layer off, tables and multipliers leave the vanilla drops unchanged.
        start("reward-layer.enabled", false);
        run("/vortexmobs", "click 15", "close");
        // server.kill returns the final drop list, here the single stack passed in.
        List<ItemStack> drops = server.kill(2, List.of(new ItemStack(Material.BONE, 2)));
        assertEquals(1, drops.size());
        assertShows(run("kill 3 ROTTEN_FLESH:2"), "drops of 3: ROTTEN_FLESH x2");
    }
}
