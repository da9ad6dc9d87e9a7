/*
 * Plugin entry point that wires file storage to the chest menus and runs the whole punishment
 * workflow from commands and menu clicks. The command opens either the selection menu or one
 * player's info menu. Clicks are routed by inventory title to the selection, info or punish
 * branch. Each branch recovers the target's UUID from an item name or the title, acts through
 * FileUtil or Punishment, and reopens a menu through PunishmentUtil. Player files are created on
 * join, so the one-argument command only finds players who already have a file.
 */
package net.drasatro.dev.EasyPunishments;

import java.sql.Timestamp;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyPunishments extends JavaPlugin implements Listener {
	public FileUtil fileUtil;
	public PunishmentUtil punishmentUtil;
	
	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		// Copies defaults from the bundled config into the live config and writes it out, so keys
		// such as Prefix and PunishmentTypes exist before anything reads them.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		// FileUtil and its Players folder are set up before PunishmentUtil, and both exist before
		// any join or command can reach player files.
		fileUtil = new FileUtil(this);
		fileUtil.createPlayerFileDir();
		punishmentUtil = new PunishmentUtil(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("EasyPunishments")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// No arguments opens the selection menu, one argument opens that player's info,
				// and any other count gets only the usage text.
				if (args.length == 0) {
					punishmentUtil.openPlayerSelectionInventory(p);
				}else if (args.length == 1) {
					String name = args[0];
					// Tries the online player first and falls back to resolving the name as an
					// offline player, so a UUID is produced even for names that never joined.
					Player pl = Bukkit.getPlayer(name);
					UUID uuid = null;
					if (pl == null) {
						OfflinePlayer o = Bukkit.getOfflinePlayer(name);
						uuid = o.getUniqueId();
					} else {
						uuid = pl.getUniqueId();
					}
					// Existence here means only that a Players/<uuid>.yml file is present.
					if (fileUtil.playerExists(uuid)) {
						punishmentUtil.openPlayerInfoInventory(p, uuid);
					}else {
						p.sendMessage(ChatColor.GREEN + "Could not match the username to any UUID");
					}
				}
			}
		}
		// Returning false makes Bukkit print the command's usage, which also happens for console
		// senders.
		return sender instanceof Player && args.length <= 1;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		fileUtil.createPlayerFile(e.getPlayer().getUniqueId());
	}
	@EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player) {
        	Player p = (Player) e.getWhoClicked();
        	Inventory inv = e.getInventory();
        	// Without ep.ep nothing below runs, including the cancel, so the clicker can move
        	// items freely.
        	if (p.hasPermission("ep.ep")) {
	            ItemStack item = e.getCurrentItem();
	            if (item != null) {
	            	// The title alone decides which menu this is, with an exact case-insensitive
	            	// match for the selection menu.
	            	if (inv.getTitle().equalsIgnoreCase("Punishments")) {
	            		if (item.getType() == Material.TNT && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().toLowerCase().contains("kick all")) {
	            			// Scans slots 9 through 44 only; each skull whose plain name matches
	            			// an online player is kicked with the clicker's name in the message.
	            			for (int x = 9; x < 45; x++) {
	            				if (inv.getItem(x) != null) {
	            					ItemStack itemInSlot = inv.getItem(x);
	            					if (itemInSlot.getType() == Material.SKULL_ITEM && itemInSlot.hasItemMeta() && itemInSlot.getItemMeta().hasDisplayName()) {
	            						// Color codes are stripped so the display name can be
	            						// looked up as a player name.
	            						String name = ChatColor.stripColor(itemInSlot.getItemMeta().getDisplayName());
	            						Player punished = Bukkit.getPlayer(name);
	            						if (punished != null) {
	            							punished.kickPlayer("Kick All\nby " + p.getName());
	            						}
	            						// Reopening waits one tick so the new inventory opens
	            						// after the current click event has finished.
	            						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	            							public void run() {
	            								punishmentUtil.openPlayerSelectionInventory(p);
	            							}
	            						}, 1L);
	            					}
	            				}
	            			}
	            		}
	            		// Clicking a head opens that player's info menu, resolving the name online
	            		// first and then as an offline player.
	            		if (item.getType() == Material.SKULL_ITEM && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
	            			String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
	            			Player punished = Bukkit.getPlayer(name);
	            			UUID uuid = null;
	            			if (punished == null) {
								OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
								uuid = offline.getUniqueId();
	            			}else {
	            				uuid = punished.getUniqueId();
	            			}
	            			// The UUID is copied into an effectively final local because the
	            			// anonymous Runnable cannot capture the reassigned variable.
	            			UUID finalUUID = uuid;
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							    public void run() {
									punishmentUtil.openPlayerInfoInventory(p, finalUUID);
							    }
							}, 1L);
	            		}
	            		// Cancelling keeps the clicked item in the menu instead of letting the
	            		// player take it.
	            		e.setCancelled(true);
	            	}else if (inv.getTitle().toLowerCase().contains("'s info")) {
	            		// A title such as "Bob's info" splits at the apostrophe, leaving "Bob".
	            		String name = inv.getTitle().split("'")[0];
	            		Player punished = Bukkit.getPlayer(name);
            			UUID uuid = null;
	            		if (punished == null) {
							OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
							uuid = offline.getUniqueId();
	            		}else {
	            			uuid = punished.getUniqueId();
	            		}
	            		// The unban button needs a name, lore and no enchantments, and also the
	            		// ep.unban permission on top of ep.ep.
	            		if (item.getType() == Material.REDSTONE_TORCH_ON && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().hasLore() && !item.getItemMeta().hasEnchants() && p.hasPermission("ep.unban")) {
	            			p.sendMessage(ChatColor.GREEN + "Unbanned " + ChatColor.RESET + name);
	            			fileUtil.unbanPlayer(uuid);
	            			UUID finalUUID = uuid;
	            			e.setCancelled(true);
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							    public void run() {
									punishmentUtil.openPlayerInfoInventory(p, finalUUID);
							    }
							}, 1L);
	            		}
	            		// A TNT item whose name contains "punish" opens the punish menu for this
	            		// same player.
	            		if (item.getType() == Material.TNT && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().toLowerCase().contains("punish")) {
	            			UUID finalUUID = uuid;
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							    public void run() {
									punishmentUtil.openPlayerPunishmentInventory(p, finalUUID);
							    }
							}, 1L);
	            		}
	            		// Clearing recreates a fresh file, then unbanPlayer also lifts the server
	            		// ban flag, which clearing alone leaves untouched.
	            		if (item.getType() == Material.SPONGE && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().toLowerCase().contains("clear punishments")) {
	            			fileUtil.clearPunishments(uuid);
	            			fileUtil.unbanPlayer(uuid);
	            			UUID finalUUID = uuid;
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							    public void run() {
									punishmentUtil.openPlayerInfoInventory(p, finalUUID);
							    }
							}, 1L);
	            		}
	            		e.setCancelled(true);
	            	}else if (inv.getTitle().toLowerCase().contains("punish ")) {
	            		// A title such as "Punish Bob" splits on spaces, and index 1 gives "Bob".
	            		String name = inv.getTitle().split(" ")[1];
	            		Player punished = Bukkit.getPlayer(name);
            			UUID uuid = null;
	            		if (punished == null) {
							OfflinePlayer offline = Bukkit.getOfflinePlayer(name);
							uuid = offline.getUniqueId();
	            		}else {
	            			uuid = punished.getUniqueId();
	            		}
	            		// Wool with lore and no enchantments counts as a reason choice; other
	            		// clicks are only cancelled.
	            		if (item.getType() == Material.WOOL && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().hasLore() && !item.getItemMeta().hasEnchants()) {
	            			// The clicker is recorded as punisher and the current time is stored
	            			// as the Timestamp's text form.
	            			Punishment punishment = new Punishment(this, uuid, p.getUniqueId(), punishmentUtil.getPunishmentReasonFromItem(item), new Timestamp(new Date().getTime()).toString());
	            			punishment.doPunishment();
	            			p.sendMessage(ChatColor.GREEN + "Punished " + ChatColor.RESET + name);
	            			UUID finalUUID = uuid;
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							    public void run() {
									punishmentUtil.openPlayerInfoInventory(p, finalUUID);
							    }
							}, 1L);
	            		}
	            		e.setCancelled(true);
	            	}
	            }
        	}
        }
    }
}
