// Stand-in for the Bukkit server (stubs/): loads one plug-in the way a server does and plays the
// worlds, the player Admin and the menus from console lines. Not a game server: nothing moves or fights.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager, BukkitScheduler {
    /** Every line printed, with colour codes as &x. */
    public final List<String> output = new ArrayList<>();
    private final boolean echo;
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Object> commands;
    private final JavaPlugin plugin;
    private final StandInPlayer admin;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }
    };
    private long currentTick;
    private int lastEntityId;

    /**
     * Reads plugin.yml from the loader, creates the main class with its data folder under
     * serverFolder/plugins and enables it.
     */
    @SuppressWarnings("unchecked")
    public StandInServer(ClassLoader loader, File serverFolder, boolean echo) throws Exception {
        this.echo = echo;
        Bukkit.setServer(this);
        worlds.put("world", new StandInWorld(this, World.Environment.NORMAL));
        worlds.put("world_nether", new StandInWorld(this, World.Environment.NETHER));
        worlds.put("world_the_end", new StandInWorld(this, World.Environment.THE_END));
        admin = new StandInPlayer(this, nextEntityId(), new Location(worlds.get("world"), 0, 64, 0));
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(serverFolder, "plugins/" + name));
        // onLoad is never called before onEnable. An exception from onEnable leaves this
        // constructor and stops the host, whereas Bukkit logs it and disables the plug-in.
        plugin.onEnable();
        print("[host] " + name + " enabled; Admin is online in world at 0 64 0");
    }

    /**
     * java -jar bukkit-standin.jar plugin.jar: the working folder is the server's, console lines
     * come from standard input.
     */
    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = new StandInServer(loader, new File("."), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            server.run(line);
        }
        server.quit();
    }

    /**
     * One console line; the verbs are those of the README.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "show" -> show();
                case "click" -> click(Integer.parseInt(words[1]), words.length > 2 ? clickType(words[2]) : ClickType.LEFT);
                case "put" -> put(Integer.parseInt(words[1]), Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                case "drag" -> drag(Arrays.stream(words).skip(1).map(Integer::valueOf).toList());
                case "close" -> admin.closeInventory();
                case "tp" -> admin.location = location(words, 1);
                case "spawn" -> spawn(EntityType.valueOf(words[1]), words.length > 2 ? location(words, 2) : admin.getLocation());
                case "mobs" -> worlds.values().forEach(world -> world.entities.forEach(entity -> print(entity.describe())));
                case "kill" -> kill(Integer.parseInt(words[1]), Arrays.stream(words).skip(2).map(StandInServer::stack).toList());
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "console" -> dispatch(console, line.trim().substring("console".length()).trim());
                case "" -> { }
                default -> {
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("unknown verb " + words[0]);
                    }
                    dispatch(admin, line.trim().substring(1));
                }
            }
        } catch (RuntimeException exception) {
            print("[host] " + line.trim() + ": " + exception);
        }
    }

    public Player admin() {
        return admin;
    }

    /**
     * Routes a command of plugin.yml to the plug-in.
     */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        String label = words[0].toLowerCase(Locale.ROOT);
        // Only command names are matched. Aliases and permissions from plugin.yml are ignored,
        // unlike Bukkit, which registers the aliases and checks the permission before calling the
        // plug-in.
        if (!commands.containsKey(label)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // The boolean that onCommand returns is dropped. Bukkit sends the command's usage text
        // from plugin.yml to the sender when onCommand returns false.
        plugin.onCommand(sender, new Command(label) { }, label, Arrays.copyOfRange(words, 1, words.length));
    }

    public void show() {
        InventoryView view = openView();
        print("menu: " + view.getTitle());
        Inventory top = view.getTopInventory();
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            print("  " + slot + " " + item.getType() + " x" + item.getAmount() + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName()));
            meta.getLore().forEach(lore -> print("      | " + lore));
        }
    }

    /**
     * Returns whether a listener cancelled the click.
     */
    public boolean click(int rawSlot, ClickType click) {
        InventoryClickEvent event = new InventoryClickEvent(openView(), rawSlot, click);
        callEvent(event);
        // An allowed click moves no items here, unlike Bukkit. Only put changes a slot.
        print("click " + rawSlot + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
        return event.isCancelled();
    }

    /**
     * The click comes first; a cancelled click places nothing.
     */
    public void put(int slot, Material material, int amount) {
        Inventory top = openView().getTopInventory();
        if (!click(slot, ClickType.LEFT)) {
            top.setItem(slot, new ItemStack(material, amount));
            print("put " + material + " x" + amount + " into slot " + slot);
        }
    }

    public boolean drag(Collection<Integer> rawSlots) {
        // An allowed drag likewise places nothing in the dragged slots.
        InventoryDragEvent event = new InventoryDragEvent(openView(), Set.copyOf(rawSlots));
        callEvent(event);
        print("drag " + rawSlots + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
        return event.isCancelled();
    }

    /**
     * Spawns through the world, so the plug-in sees the CreatureSpawnEvent, and prints the mob.
     */
    public StandInEntity spawn(EntityType type, Location location) {
        StandInEntity entity = (StandInEntity) location.getWorld().spawnEntity(location, type);
        print(entity.describe());
        return entity;
    }

    /**
     * Kills a mob whose vanilla drops are given and returns the drops it ends with.
     */
    public List<ItemStack> kill(int id, List<ItemStack> vanillaDrops) {
        StandInEntity entity = worlds.values().stream().flatMap(world -> world.entities.stream())
                .filter(candidate -> candidate.getEntityId() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no mob " + id));
        ((StandInWorld) entity.getWorld()).entities.remove(entity);
        entity.setHealth(0.0D);
        EntityDeathEvent event = new EntityDeathEvent(entity, new ArrayList<>(vanillaDrops));
        callEvent(event);
        List<String> drops = event.getDrops().stream().map(item -> item.getType() + " x" + item.getAmount()
                + (item.getItemMeta().getDisplayName() == null ? "" : " " + item.getItemMeta().getDisplayName())).toList();
        print("drops of " + id + ": " + (drops.isEmpty() ? "none" : String.join(", ", drops)));
        return event.getDrops();
    }

    /**
     * Runs n server ticks, each running the scheduled tasks that are due.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (!task.cancelled && task.next <= currentTick) {
                    task.next += task.period;
                    // A task that throws is not caught here. The exception leaves tick, skips that
                    // tick's remaining tasks and further ticks, and reaches run, which prints it.
                    // Bukkit's scheduler logs the exception and carries on.
                    task.runnable.run();
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    public void quit() {
        plugin.onDisable();
        tasks.clear();
        listeners.clear();
        print("[host] plug-in disabled");
    }

    /**
     * Calls each @EventHandler method of the registered listeners that takes this event; a failing
     * handler is reported, as a server does, and the others still run.
     */
    public void callEvent(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Handlers run in listener registration order, not by EventPriority, and only public
            // methods are found. Bukkit also registers non-public @EventHandler methods and orders
            // the calls by priority.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException exception) {
                        Throwable cause = exception.getCause() == null ? exception : exception.getCause();
                        print("[error] Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getSimpleName() + ": " + cause);
                        cause.printStackTrace();
                    }
                }
            }
        }
    }

    void print(String line) {
        String shown = line.replace('\u00A7', '&');
        output.add(shown);
        if (echo) {
            System.out.println(shown);
        }
    }

    int nextEntityId() {
        return ++lastEntityId;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.of(admin);
    }

    @Override
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        return 1;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1L, delay), period);
        tasks.add(task);
        return task;
    }

    private InventoryView openView() {
        if (admin.getOpenInventory() == null) {
            throw new IllegalStateException("Admin has no menu open");
        }
        return admin.getOpenInventory();
    }

    /**
     * world x y z [BIOME] from words[from]; the biome is set on that block.
     */
    private Location location(String[] words, int from) {
        StandInWorld world = worlds.get(words[from]);
        if (world == null) {
            throw new IllegalArgumentException("no world " + words[from]);
        }
        Location location = new Location(world, Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]), Double.parseDouble(words[from + 3]));
        if (words.length > from + 4) {
            world.setBiome(location, Biome.valueOf(words[from + 4]));
        }
        return location;
    }

    private static ClickType clickType(String word) {
        return switch (word) {
            case "right" -> ClickType.RIGHT;
            case "shift" -> ClickType.SHIFT_LEFT;
            default -> ClickType.LEFT;
        };
    }

    /**
     * MATERIAL:amount, or MATERIAL for one.
     */
    private static ItemStack stack(String word) {
        String[] parts = word.split(":");
        return new ItemStack(Material.valueOf(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
