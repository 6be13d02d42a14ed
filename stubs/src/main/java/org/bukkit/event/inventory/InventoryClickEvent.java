// Stand-in for the Bukkit server and API (stubs/): only what VortexMobs calls, written from its callers.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Raw slots below the top inventory's size are the top's; the rest are the player's own, counted
 * from 0 again by getSlot. A negative raw slot is a click outside the window.
 */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public Inventory getClickedInventory() {
        if (rawSlot < 0) {
            return null;
        }
        return rawSlot < transaction.getTopInventory().getSize() ? transaction.getTopInventory() : transaction.getBottomInventory();
    }

    public int getSlot() {
        int topSize = transaction.getTopInventory().getSize();
        // Bottom slots count on from 0 here, while Bukkit converts them through the view and
        // renumbers the hotbar and main rows.
        return rawSlot < topSize ? rawSlot : rawSlot - topSize;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }
}
