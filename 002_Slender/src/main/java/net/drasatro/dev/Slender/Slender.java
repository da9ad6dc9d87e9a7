/*
 * Runs the Slender arena plugin: on enable it writes the default config, tries to hook a Vault
 * economy, builds the ArenaUtil that manages arenas and registers the event listener. On disable
 * it ends every occupied arena. The /Slender command is routed first by how many arguments it has
 * and then by the first argument, matched case-insensitively, and the work is handed to ArenaUtil
 * and Arena methods. Two fields hold shared state: arenaUtil is set once in onEnable and used by
 * commands and shutdown, and econ is set by setupEconomy and read through isEconomySetup and
 * getReward. A missing permission or an unknown subcommand usually shows a help list filtered by
 * the player's permissions.
 */
package net.drasatro.dev.Slender;

import net.milkbowl.vault.economy.Economy;
import net.drasatro.dev.Slender.Utils.ArenaUtil;
import net.drasatro.dev.Slender.Utils.ListenerUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class that Bukkit loads and enables. The server calls onEnable, onDisable and
 * onCommand, so these are the entry points into arena handling.
 */
public class Slender extends JavaPlugin {
	
	/**
	 * Public so other classes given this plugin can reach the arena manager. It stays null until
	 * onEnable assigns it, and every command branch and onDisable dereference it.
	 */
	public ArenaUtil arenaUtil;
	/**
	 * Null means no economy is hooked. Only setupEconomy assigns it, and isEconomySetup reads it
	 * to decide whether getReward may return a configured amount.
	 */
	Economy econ = null;
	
	@Override
	public void onEnable() {
		// copyDefaults(true) adds to the loaded config any key from the bundled defaults that the
		// file lacks, and saveConfig writes the result to disk, so keys such as "reward" appear in
		// the file after the first start.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// The result is ignored on purpose: without Vault or a provider the plugin still
		// enables, and getReward then returns 0.
		this.setupEconomy();
		// The arena manager is built and its arenas prepared before the listener is registered, so
		// the field is already set when ListenerUtils is constructed with this plugin and starts
		// receiving events.
		this.arenaUtil = new ArenaUtil(this);
		this.arenaUtil.prepAllArenas();
		this.getServer().getPluginManager().registerEvents(new ListenerUtils(this), this);
	}
	
	/**
	 * Returns the configured reward only when the "reward" key exists and an economy provider was
	 * found; otherwise it returns 0. For example, reward: 25.5 with Vault and a provider gives
	 * 25.5, while the same config on a server without Vault gives 0.
	 */
	public double getReward() {
		double reward = 0;
		if (this.getConfig().contains("reward") && this.isEconomySetup()) {
			reward = this.getConfig().getDouble("reward");
		}
		return reward;
	}
	
	/**
	 * Reports whether setupEconomy stored a provider, which is simply whether econ is non-null.
	 */
	public boolean isEconomySetup() {
		if (this.econ == null){
			return false;
		} else {
			return true;
		}
	}
    /**
     * Resolves the economy in two steps: the Vault plugin must be loaded, then the services
     * manager must hold an Economy registration. A failure at either step logs a line and returns
     * false with econ still null. Otherwise econ is set to the registered provider.
     */
    private boolean setupEconomy() {
        if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
            getLogger().info("Vault not found.");
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
        	getLogger().info("Economy system not found.");
            return false;
        }
        // This is the only assignment of econ, so isEconomySetup and getReward depend on this line
        // having run with a registration present.
        econ = rsp.getProvider();
        getLogger().info("Economy with Vault has been set up.");
        if (econ != null) {
        	return true;
        } else {
        	return false;
        }
    }
	/**
	 * Ends each arena that ArenaUtil reports as occupied by calling endArena(false), the same call
	 * the quit subcommand uses, so no game is left running when the plugin is unloaded.
	 */
	@Override
	public void onDisable() {
		for (final Arena a: this.arenaUtil.getOccupiedArenas()) {
			a.endArena(false);
		}
	}
	
	/**
	 * Dispatch by argument count: three arguments allow only create; two allow addnote,
	 * clearnotes, remove and join with a name; one allows join without a name, quit and help; any
	 * other count shows help. The deprecation suppression covers the whole method body.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String args[]) {
		// commandLabel is the alias as typed, so only "Slender" in any case is handled. Other
		// aliases and non-player senders such as the console get only the usage text.
		if (commandLabel.equalsIgnoreCase("Slender") && sender instanceof Player) {
			final Player p = (Player)sender;
			// With three arguments, create is the only subcommand recognised; any other first word
			// here falls through to the help list.
			if (args.length == 3) {
				final String commandType = args[0];
				if (commandType.equalsIgnoreCase("create")) {
					final String arenaName = args[1];
					final String monsterName = args[2];
					if (p.hasPermission("slender.create")) {
						// The monster name is capped at 15 characters. For example,
						// "SlenderManBoss01" is 16 characters, so it gets this error and no arena
						// is created.
						if (monsterName.length() > 15) {
							p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The " + ChatColor.RED + "Monster Name " + ChatColor.GRAY + "can't be longer than 15 characters!");
						} else {
							// An existing arena with this name does not block creation. The player
							// is only told about it, and createArena runs in both cases with the
							// player's current location as the start point.
							if (this.arenaUtil.arenaExists(arenaName)) {
								p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "Deleting current " + arenaName + " arena...");
							}
							this.arenaUtil.createArena(arenaName, monsterName, p.getLocation()); 
							p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have successfully created the " + ChatColor.GREEN + arenaName + ChatColor.GRAY + " Arena with the " + ChatColor.GREEN + monsterName + ChatColor.GRAY + " Monster!");
							p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "Start typing " + ChatColor.GREEN + "/Slender addNote " + arenaName + ChatColor.GRAY + " at certain locations to add notes!");
						}
					} else {
						// Help list layout, repeated in each fallback branch: a blank line and a
						// header, the two join lines if the player has slender.join, the quit line
						// if they have slender.quit, then a blank line and the red admin lines if
						// they have slender.create. This branch is reached only without
						// slender.create, so only the join and quit lines can appear here.
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
						if (p.hasPermission("slender.join")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
						}
						if (p.hasPermission("slender.quit")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
						}
						if (p.hasPermission("slender.create")) {
							p.sendMessage("");
							p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
							p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
						}
					}
				} else {
					// A three-argument command whose first word is not create ends here.
					p.sendMessage("");
					p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
					if (p.hasPermission("slender.join")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
					}
					if (p.hasPermission("slender.quit")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
					}
					if (p.hasPermission("slender.create")) {
						p.sendMessage("");
						p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
						p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
					}
				}
			} else if (args.length == 2) {
				final String commandType = args[0];
				// The addnote, clearnotes and remove subcommands all require slender.create and
				// check arenaExists first, so a missing arena gets an error message and no
				// ArenaUtil change is made.
				if (commandType.equalsIgnoreCase("addnote")) {
					if (p.hasPermission("slender.create")) {
						final String arenaName = args[1];
						if (this.arenaUtil.arenaExists(arenaName)) {
							// The note position is the player's location at the moment the command
							// is typed, so the player stands where the note should go.
							this.arenaUtil.addNoteLocation(arenaName, p.getLocation());
							p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have successfully added a note for " + ChatColor.GREEN + arenaName + ChatColor.GRAY + " Arena at your current location!");
						} else {
							p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The " + ChatColor.RED + arenaName + ChatColor.GRAY + " Arena does not exist!");
						}
					} else {
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
						if (p.hasPermission("slender.join")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
						}
						if (p.hasPermission("slender.quit")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
						}
						if (p.hasPermission("slender.create")) {
							p.sendMessage("");
							p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
							p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
						}
					}
				} else if (commandType.equalsIgnoreCase("clearnotes")) {
					if (p.hasPermission("slender.create")) {
						final String arenaName = args[1];
						if (this.arenaUtil.arenaExists(arenaName)) {
							// Only the notes of the named arena are cleared; the arena itself
							// stays and can be given new notes with addnote.
							this.arenaUtil.clearNoteLocations(arenaName);
							p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have successfully cleared all notes for " + ChatColor.GREEN + arenaName + ChatColor.GRAY + " Arena!");
						} else {
							p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The " + ChatColor.RED + arenaName + ChatColor.GRAY + " Arena does not exist!");
						}
					} else {
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
						if (p.hasPermission("slender.join")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
						}
						if (p.hasPermission("slender.quit")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
						}
						if (p.hasPermission("slender.create")) {
							p.sendMessage("");
							p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
							p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
						}
					}
				} else if (commandType.equalsIgnoreCase("remove")) {
					if (p.hasPermission("slender.create")) {
						final String arenaName = args[1];
						if (this.arenaUtil.arenaExists(arenaName)) {
							// Deletion goes through ArenaUtil after the existence check; the
							// success message is sent only on this path.
							this.arenaUtil.deleteArena(arenaName);
							p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have successfully deleted the " + ChatColor.GREEN + arenaName + ChatColor.GRAY + " Arena!");
						} else {
							p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The " + ChatColor.RED + arenaName + ChatColor.GRAY + " Arena does not exist!");
						}
					} else {
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
						if (p.hasPermission("slender.join")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
						}
						if (p.hasPermission("slender.quit")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
						}
						if (p.hasPermission("slender.create")) {
							p.sendMessage("");
							p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
							p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
						}
					}
				} else if (commandType.equalsIgnoreCase("join")) {
					// Joining passes through checks in order, and the first one that fails decides
					// the message: the arena exists, its Arena object is loaded, the player is not
					// already in an arena, the player is on the ground, and the arena is not
					// occupied. For example, a player in mid-jump who asks to join a free arena
					// gets "You cannot be falling!" and is not placed in it.
					if (p.hasPermission("slender.join")) {
						final String arenaName = args[1];
						if (this.arenaUtil.arenaExists(arenaName)) {
							// arenaExists and a non-null result here are separate conditions, so
							// an arena can exist yet not be loaded, and that case has its own
							// error.
							final Arena a = this.arenaUtil.getCurrentArena(arenaName);
							if (a != null) {
								if (!this.arenaUtil.isInArena(p)) {
									if (p.isOnGround()) {
										if (!a.isOccupied()) {
											// The game starts before the join message is sent, so
											// the message follows whatever startArena itself does
											// to the player.
											a.startArena(p);
											p.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have joined the " + ChatColor.GREEN + arenaName + ChatColor.GRAY + ChatColor.GRAY + " Arena!");
										} else {
											p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The " + ChatColor.RED + arenaName + ChatColor.GRAY + " Arena is currently occupied!");
										}
									} else {
										p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "You cannot be falling!");
									}
								} else {
									p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "You are already in an arena!");
								}
							} else {
								p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The arena is not loaded!");
							}
						} else {
							p.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "The arena does not exist!");
						}
					} else {
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
						if (p.hasPermission("slender.join")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
						}
						if (p.hasPermission("slender.quit")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
						}
						if (p.hasPermission("slender.create")) {
							p.sendMessage("");
							p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
							p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
						}
					}
				} else {
					// A two-argument command with an unrecognised first word ends here.
					p.sendMessage("");
					p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
					if (p.hasPermission("slender.join")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
					}
					if (p.hasPermission("slender.quit")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
					}
					if (p.hasPermission("slender.create")) {
						p.sendMessage("");
						p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
						p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
					}
				}
			} else if (args.length == 1) {
				final String commandType = args[0];
				if (commandType.equalsIgnoreCase("join")) {
					if (p.hasPermission("slender.join")) {
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Arenas " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------");
						// Builds two comma-separated lists of names. A comma is added after a name
						// unless the running count equals the list size, which marks the last
						// name. For example, occupied arenas A, B and C give "Occupied Arenas: A,
						// B, C" with gray commas. With no arenas the line is just the label.
						int occupiedCount = 0;
						String occupiedString = ChatColor.GRAY + "Occupied Arenas:";
						for (final Arena a: this.arenaUtil.getOccupiedArenas()) {
							occupiedCount++;
							String aName = " " + ChatColor.RED + a.getArenaName();
							if (occupiedCount != this.arenaUtil.getOccupiedArenas().size()) {
								aName += ChatColor.GRAY + ",";
							}
							occupiedString += aName;
						}
						int nonOccupiedCount = 0;
						String nonOccupiedString = ChatColor.GRAY + "Non-Occupied Arenas:";
						for (final Arena a: this.arenaUtil.getNonOccupiedArenas()) {
							nonOccupiedCount++;
							String aName = " " + ChatColor.GREEN + a.getArenaName();
							if (nonOccupiedCount != this.arenaUtil.getNonOccupiedArenas().size()) {
								aName += ChatColor.GRAY + ",";
							}
							nonOccupiedString += aName;
						}
						// Free arenas are listed before occupied ones, each on its own chat line.
						p.sendMessage(nonOccupiedString);
						p.sendMessage(occupiedString);
					} else {
						p.sendMessage("");
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
						if (p.hasPermission("slender.join")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
							p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
						}
						if (p.hasPermission("slender.quit")) {
							p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
						}
						if (p.hasPermission("slender.create")) {
							p.sendMessage("");
							p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
							p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
							p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
						}
					}
				} else if (commandType.equalsIgnoreCase("quit") && p.hasPermission("slender.quit")) {
					if (this.arenaUtil.isInArena(p)) {
						// Reached only after isInArena returned true, so the player is expected to
						// map to an arena whose game is then ended with endArena(false).
						final Arena a = this.arenaUtil.getArenaFromPlayer(p);
						a.endArena(false);
					}
				} else if (commandType.equalsIgnoreCase("help")) {
					p.sendMessage("");
					p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
					if (p.hasPermission("slender.join")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
					}
					if (p.hasPermission("slender.quit")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
					}
					if (p.hasPermission("slender.create")) {
						p.sendMessage("");
						p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
						p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
					}
				} else {
					p.sendMessage("");
					p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
					if (p.hasPermission("slender.join")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
						p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
					}
					if (p.hasPermission("slender.quit")) {
						p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
					}
					if (p.hasPermission("slender.create")) {
						p.sendMessage("");
						p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
						p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
						p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
					}
				}
			} else {
				p.sendMessage("");
				p.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------" + ChatColor.RESET + " " + ChatColor.GREEN + "Slender Commands " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "------------------");
				if (p.hasPermission("slender.join")) {
					p.sendMessage(ChatColor.GREEN + "/Slender Join " + ChatColor.GRAY + "See all the arenas that are both occupied and unoccupied");
					p.sendMessage(ChatColor.GREEN + "/Slender Join " + "(ArenaName) " + ChatColor.GRAY + "Join a specific arena if it is not occupied");
				}
				if (p.hasPermission("slender.quit")) {
					p.sendMessage(ChatColor.GREEN + "/Slender Quit " + ChatColor.GRAY + "Quit an arena if you are currently occupying it");
				}
				if (p.hasPermission("slender.create")) {
					p.sendMessage("");
					p.sendMessage(ChatColor.RED + "/Slender Create " + "(ArenaName) (MonsterName) " + ChatColor.GRAY + "Create an arena with a custom monster name with the starting point at your location");
					p.sendMessage(ChatColor.RED + "/Slender Addnote " + "(ArenaName) " + ChatColor.GRAY + "Add a random note location at your current location for the specified arena");
					p.sendMessage(ChatColor.RED + "/Slender Clearnotes " + "(ArenaName) " + ChatColor.GRAY + "Clear all the random note locations for the specified arena");
					p.sendMessage(ChatColor.RED + "/Slender Remove " + "(ArenaName) " + ChatColor.GRAY + "Deletes the specified arena");
				}
			}
		}
		// Returns true for every /Slender command from a player, whichever branch ran, so Bukkit
		// does not print the command's usage text. Other labels and console senders return false,
		// and Bukkit then shows that usage.
		return commandLabel.equalsIgnoreCase("Slender") && sender instanceof Player;
	}
}
