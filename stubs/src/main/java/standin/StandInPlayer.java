// Stand-in for the Bukkit server (stubs/): the one online player, Admin, whose screen is the console.
package standin;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

final class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    /**
     * This has 36 slots only, without the armour and off-hand slots that a Bukkit player inventory
     * adds.
     */
    private final Inventory own = new StandInInventory(null, 36, "Admin");
    private InventoryView view;

    StandInPlayer(StandInServer server, int id, Location location) {
        super(id, EntityType.PLAYER, location);
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[Admin] " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(String.format(Locale.US, "[sound] Admin %s volume %.2f pitch %.2f", sound, volume, pitch));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("[particle] Admin " + particle + " x" + count);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is called, unlike Bukkit. Only the close event of any previous
        // view fires.
        closeInventory();
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }

            @Override
            public Inventory getBottomInventory() {
                return own;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }

            @Override
            public String getTitle() {
                return ((StandInInventory) inventory).title;
            }
        };
        return view;
    }

    @Override
    public void closeInventory() {
        InventoryView closing = view;
        view = null;
        if (closing != null) {
            server.callEvent(new InventoryCloseEvent(closing));
        }
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }
}
