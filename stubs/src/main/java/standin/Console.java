// A stand-in for a Minecraft server, not the real thing: it loads plugin jars as a server does and lets a person act as players.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Usage: java -jar server.jar [--vault] PLUGIN.jar... ; then one typed line at a time, each followed by
 * one scheduler tick (see README). The base folder holds plugins/NAME/ for each plugin's data.
 */
public class Console {
	private final Server server = new Server();
	private final File base;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	/** Each declared command, lower-cased, with its plugin and its name as plugin.yml writes it. */
	private final Map<String, SimpleEntry<JavaPlugin, Command>> commands = new HashMap<>();

	/** With vault, a plugin named Vault is present and an in-memory Economy is registered. */
	public Console(File base, boolean vault) {
		this.base = base;
		Bukkit.setServer(server);
		if (vault) {
			JavaPlugin plugin = new JavaPlugin();
			plugin.init("Vault", new File(base, "plugins/Vault"));
			server.getPluginManager().addPlugin(plugin);
			server.getServicesManager().register(Economy.class, new MemoryEconomy());
		}
	}

	/** Loads a plugin jar or classes folder through its plugin.yml and enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(base, "plugins/" + name));
		server.getPluginManager().addPlugin(plugin);
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				commands.put(command.toString().toLowerCase(), new SimpleEntry<>(plugin, new Command(command.toString())));
			}
		}
		// Plugins are enabled one at a time, in the order given on the command line, without the
		// reordering by declared dependencies that a Bukkit server performs.
		plugin.onEnable();
		plugins.add(plugin);
	}

	/** Disables every plugin. */
	public String stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
		return server.flush();
	}

	/** Carries out one typed line, then the ticks that follow it; gives back what it printed. */
	public String run(String line) {
		String[] words = line.trim().split("\\s+");
		int ticks = 1;
		try {
			if (words[0].equals("tick")) {
				ticks = Integer.parseInt(words[1]);
			} else {
				execute(words);
			}
		} catch (RuntimeException e) {
			server.print("Error: " + e);
		}
		// Time moves only here, a set number of ticks after each typed line, whereas a real server
		// ticks on its own about twenty times a second.
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		return server.flush();
	}

	private void execute(String[] words) {
		String what = words[0];
		if (words.length > 1 && words[1].startsWith("/")) {
			command(words);
			return;
		}
		if (what.equals("grief")) {
			for (Entity entity : Bukkit.getWorld("world").getEntities()) {
				if (entity instanceof Enderman) {
					String name = ((Enderman) entity).getCustomName();
					fire((name == null ? "An Enderman" : name) + " moves a block", new EntityChangeBlockEvent(entity));
				}
			}
			return;
		}
		if (what.equals("join")) {
			Player p = (Player) Bukkit.getOfflinePlayer(words[1]);
			if (p.isBanned()) {
				server.print(p.getName() + " is banned from this server");
				return;
			}
			p.join(new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0), Arrays.asList(words).subList(2, words.length));
			server.getPluginManager().callEvent(new PlayerJoinEvent(p));
			server.print(p.getName() + " joined");
			return;
		}
		Player p = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
		if (p == null) {
			throw new IllegalArgumentException("Unknown line, or no such player online: " + String.join(" ", words));
		}
		switch (what) {
		case "click":
			Inventory open = p.getOpenInventory();
			if (open == null) {
				server.print(p.getName() + " has no inventory open");
			} else {
				fire(p.getName() + " clicks slot " + words[2], new InventoryClickEvent(p, open, Integer.parseInt(words[2])));
			}
			break;
		case "tp":
			Location to = new Location(p.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0);
			server.print(p.getName() + " teleports: " + (p.teleport(to) ? "done" : "cancelled"));
			break;
		case "pickup":
			pickup(p);
			break;
		case "damage":
			DamageCause cause = DamageCause.valueOf(words[2].toUpperCase());
			Entity damager = words.length < 4 ? null : words[3].equalsIgnoreCase("enderman") ? nearest(p, Enderman.class) : Bukkit.getPlayer(words[3]);
			fire(p.getName() + " takes " + cause + " damage", damager == null ? new EntityDamageEvent(p, cause) : new EntityDamageByEntityEvent(damager, p, cause));
			break;
		case "die":
			// Only the 36 main slots become drops and are cleared; the armour stays on, and the
			// player stays alive where they died with no respawn, unlike Minecraft, where armour
			// drops too and the player respawns.
			List<ItemStack> drops = new ArrayList<>();
			for (ItemStack item : p.getInventory().getContents()) {
				if (item != null) {
					drops.add(item);
				}
			}
			p.getInventory().clear();
			server.print(p.getName() + " died");
			server.getPluginManager().callEvent(new PlayerDeathEvent(p, drops));
			for (ItemStack item : drops) {
				p.getWorld().dropItem(p.getLocation(), item);
			}
			break;
		case "break":
			fire(p.getName() + " breaks a block", new BlockBreakEvent(p));
			break;
		case "place":
			fire(p.getName() + " places a block", new BlockPlaceEvent(p));
			break;
		case "drop":
			drop(p);
			break;
		case "quit":
			p.quit();
			server.print(p.getName() + " left");
			break;
		case "kick":
			p.kickPlayer(words.length > 2 ? String.join(" ", Arrays.copyOfRange(words, 2, words.length)) : "Kicked");
			break;
		default:
			throw new IllegalArgumentException("Unknown line: " + String.join(" ", words));
		}
	}

	/** NAME /COMMAND [ARGS...]: reaches the owning plugin with the label as typed; a false answer gets the usage, as a server sends it. */
	private void command(String[] words) {
		Player p = Bukkit.getPlayer(words[0]);
		if (p == null) {
			throw new IllegalArgumentException(words[0] + " is not online");
		}
		String label = words[1].substring(1);
		SimpleEntry<JavaPlugin, Command> command = commands.get(label.toLowerCase());
		if (command == null) {
			server.print("Unknown command: " + label);
		} else if (!command.getKey().onCommand(p, command.getValue(), label, Arrays.copyOfRange(words, 2, words.length))) {
			p.sendMessage("/" + command.getValue().getName());
		}
	}

	private void pickup(Player p) {
		Item item = nearest(p, Item.class);
		if (item == null) {
			server.print("There is no item to pick up");
			return;
		}
		p.walkTo(item.getLocation());
		ItemStack stack = item.getItemStack();
		if (!fire(p.getName() + " picks up " + stack, new PlayerPickupItemEvent(p, item))) {
			Inventory inv = p.getInventory();
			// The whole stack goes into the first empty slot and is never merged into a matching
			// stack, as Minecraft would merge it.
			for (int slot = 0; slot < inv.getContents().length; slot++) {
				if (inv.getItem(slot) == null) {
					inv.setItem(slot, stack);
					item.remove();
					return;
				}
			}
		}
	}

	private void drop(Player p) {
		Inventory inv = p.getInventory();
		// The first slot that holds anything is dropped whole, whereas a player in Minecraft drops
		// the item in hand.
		for (int slot = 0; slot < inv.getContents().length; slot++) {
			ItemStack stack = inv.getItem(slot);
			if (stack != null) {
				if (!fire(p.getName() + " drops " + stack, new PlayerDropItemEvent(p))) {
					inv.setItem(slot, null);
					p.getWorld().dropItem(p.getLocation(), stack);
				}
				return;
			}
		}
		server.print(p.getName() + " holds nothing to drop");
	}

	/** Fires the event and prints whether it was cancelled. */
	private boolean fire(String what, Event event) {
		server.getPluginManager().callEvent(event);
		server.print(what + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
		return event.isCancelled();
	}

	private <T extends Entity> T nearest(Player p, Class<T> type) {
		T found = null;
		for (Entity entity : p.getWorld().getEntities()) {
			if (type.isInstance(entity) && (found == null || entity.getLocation().distance(p.getLocation()) < found.getLocation().distance(p.getLocation()))) {
				found = type.cast(entity);
			}
		}
		return found;
	}

	/** Balances in memory; each deposit is printed with the new balance. */
	static class MemoryEconomy implements Economy {
		private final Map<UUID, Double> balances = new HashMap<>();

		@Override
		public void depositPlayer(OfflinePlayer player, double amount) {
			double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
			Bukkit.getServer().print("[Vault] " + player.getName() + " receives " + amount + ", balance " + balance);
		}
	}

	public static void main(String[] args) throws Exception {
		List<String> jars = new ArrayList<>(Arrays.asList(args));
		Console console = new Console(new File("."), jars.remove("--vault"));
		for (String jar : jars) {
			console.load(new File(jar));
		}
		System.out.print(console.server.flush());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				System.out.print(console.run(line));
			}
		}
		System.out.print(console.stop());
	}
}
