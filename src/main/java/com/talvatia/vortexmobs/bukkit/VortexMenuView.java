/*
 * Holds a custom menu inventory together with its menu id, an optional context key and a fixed set
 * of slot indexes that count as editable. The inventory is attached after construction, so
 * getInventory returns null until setInventory has been called.
 */
package com.talvatia.vortexmobs.bukkit;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class VortexMenuView implements InventoryHolder {
    private Inventory inventory;
    private final String menuId;
    private final String contextKey;
    private final Set<Integer> editableSlots;

    public VortexMenuView(String menuId) {
        this(menuId, null, Set.of());
    }

    public VortexMenuView(String menuId, String contextKey, Set<Integer> editableSlots) {
        this.menuId = menuId;
        this.contextKey = contextKey;
        // The slots are copied and then wrapped, so later changes to the caller's set do not reach
        // this view; a null set throws here.
        this.editableSlots = Collections.unmodifiableSet(new HashSet<>(editableSlots));
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public String menuId() {
        return menuId;
    }

    public String contextKey() {
        return contextKey;
    }

    public boolean isEditableSlot(int slot) {
        return editableSlots.contains(slot);
    }
}
