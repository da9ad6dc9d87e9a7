/*
 * Builds the plugin's chest menus for punishments and turns a clicked reason item back into a
 * PunishmentReason. getItem makes the headings and buttons, translating '&' colour codes in names
 * and lore. The selection menu lists online players as heads, the info menu shows one player's ban
 * state and past infractions from PlayerInfo, and the punishment menu lists the reasons from
 * plugin.fileUtil. getPunishmentReasonFromItem reads an item's data value, name and first lore
 * line into a "Type;reason;message" string. Each menu shows buttons and rows according to "ep."
 * permissions held by the viewing player.
 */
package net.drasatro.dev.EasyPunishments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PunishmentUtil {

	/**
	 * Set once by the constructor and used to build PlayerInfo and to reach fileUtil.
	 */
	private EasyPunishments plugin;

	public PunishmentUtil(EasyPunishments instance) {
		plugin = instance;
	}

	@SuppressWarnings("deprecation")
	public ItemStack getItem(Material material, int itemAmount, int itemData, String name, String... lores) {
		final ItemStack item = new ItemStack(material, itemAmount, (byte) itemData);

		if (name != null) {
			final ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			item.setItemMeta(meta);
		}

		if (lores != null) {
			final List<String> lore = new ArrayList<String>();
			for (final String l : lores) {
				lore.add(ChatColor.translateAlternateColorCodes('&', l));
			}
			final ItemMeta meta = item.getItemMeta();
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}

		return item;
	}
	
	@SuppressWarnings("deprecation")
	public void openPlayerSelectionInventory(Player p) {

		// Six rows of nine gives 54 slots: slot 8 is the top-right corner, heads fill slots 9 to
		// 44, and the bottom row stays empty.
		final Inventory inv = Bukkit.createInventory(null, 9 * 6, "Punishments");
		final ItemStack kickAll = getItem(Material.TNT, 1, 0, ChatColor.RED + "Kick All", ChatColor.GRAY + "Will kick every player on the server listed below");
		final ItemStack goToPrevious =  getItem(Material.ARROW, 1, 0, ChatColor.STRIKETHROUGH + "<--",  "&rWIP");
		final ItemStack goToNext =  getItem(Material.ARROW, 1, 0, ChatColor.STRIKETHROUGH + "-->", "&rWIP");
		
		if (p.hasPermission("ep.kickall")) {
			inv.setItem(8, kickAll);
		}
		
		int slot = 9;
		List<String> names = new ArrayList<String>(); 
		for (Player player : Bukkit.getOnlinePlayers()) {
			names.add(player.getName());
		}
		// String ordering is case-sensitive, so "Zed" sorts before "alex".
		Collections.sort(names);
		for (String name : names) {
			// Bypassing players take no slot; at most 36 heads fit in slots 9 to 44, and any
			// further players are not shown.
			if (!Bukkit.getPlayer(name).hasPermission("ep.bypass")) {
			if (slot < 45) {
			ItemStack pItem = getItem(Material.SKULL_ITEM, 1, 3, "&a" + name, ChatColor.GRAY + "Click to see current punishments or add new ones");
			inv.setItem(slot, pItem);
			slot++;
			}
			}
		}

		p.openInventory(inv);

	}
	
	public void openPlayerInfoInventory(Player p, UUID uuid) {
		
		String name = "";
		
		final Player punished = Bukkit.getPlayer(uuid);
		final PlayerInfo pi = new PlayerInfo(plugin, uuid);
		
		// The name comes from the online player if there is one, otherwise from the offline record
		// for the same UUID.
		if (punished == null) {
			final OfflinePlayer punishedOffline = Bukkit.getOfflinePlayer(uuid);
			name = punishedOffline.getName();
		} else {
			name = punished.getName();
		}
		
		Inventory inv = Bukkit.createInventory(null, 54, name + "'s Info");
		
		ItemStack head = getItem(Material.SKULL_ITEM, 1, 3, ChatColor.GREEN + name);
		
		ItemStack banned;
		
		if (pi.isBanned()) {
			if (p.hasPermission("ep.unban")) {
				banned = getItem(Material.REDSTONE_TORCH_ON, 1, 0, "&cCurrently Banned", "&7Click to Unban");
			} else {
				banned = getItem(Material.REDSTONE_TORCH_ON, 1, 0, "&cCurrently Banned");
			}
		} else {
			banned = getItem(Material.LEVER, 1, 0, "&aCurrently Not Banned");
		}
		
		ItemStack clear = getItem(Material.SPONGE, 1, 0, "&4Clear Punishments", "&7Click this to clear all the punishments");
		ItemStack punish = getItem(Material.TNT, 1, 0, "&cPunish", "&7Click to open the Punishment Window");
		
		ItemStack warnSign = getItem(Material.SIGN, 1, 0, "&7Past Warnings");
		ItemStack kickSign = getItem(Material.SIGN, 1, 0, "&8Past Kicks");
		ItemStack banSign = getItem(Material.SIGN, 1, 0, "&cPast Bans");
		
		inv.setItem(0, head);
		inv.setItem(1, banned);
		if(p.hasPermission("ep.clear")) {
			inv.setItem(7, clear);
		}
		inv.setItem(8, punish);
		
		inv.setItem(9, warnSign);
		inv.setItem(27, kickSign);
		inv.setItem(45, banSign);
		
		// Each type gets two rows starting beside its sign. Warnings run 10 to 26 and kicks 28 to
		// 44; slots 18 and 36 are skipped so the column under each sign stays empty, giving 16
		// items each. Bans have only slots 46 to 53, which is 8 items. After 8 warnings warnSlot
		// reaches 18 and is moved to 19. Items past the end of their rows are dropped.
		int warnSlot = 10;
		int kickSlot = 28;
		int banSlot = 46;
		
		// The item's data value tells the punishment type: 8 = warning, 7 = kick, 14 = ban
		for (ItemStack item : pi.getInfractionItems()) {
			// An item whose data value is none of the three is not placed anywhere.
			if (item.getData().getData() == 8) {
				if (warnSlot == 18) {
					warnSlot++;
				}
				if (warnSlot < 27) {
					inv.setItem(warnSlot, item);
					warnSlot++;
				}
				continue;
			}
			if (item.getData().getData() == 7) {
				if (kickSlot == 36) {
					kickSlot++;
				}
				if (kickSlot < 45) {
					inv.setItem(kickSlot, item);
					kickSlot++;
				}
				continue;
			}
			if (item.getData().getData() == 14) {
				if (banSlot < 54) {
					inv.setItem(banSlot, item);
					banSlot++;
				}
				continue;
			}
		}
		
		p.openInventory(inv);
		
	}
	
	public void openPlayerPunishmentInventory(Player p, UUID uuid) {
		
		String name = "";
		
		final Player punished = Bukkit.getPlayer(uuid);
		final PlayerInfo pi = new PlayerInfo(plugin, uuid);
		
		if (punished == null) {
			final OfflinePlayer punishedOffline = Bukkit.getOfflinePlayer(uuid);
			name = punishedOffline.getName();
		} else {
			name = punished.getName();
		}
		
		ItemStack head = getItem(Material.SKULL_ITEM, 1, 3, ChatColor.GREEN + name);
		
		ItemStack warnSign = getItem(Material.SIGN, 1, 0, "&7Warnings");
		ItemStack kickSign = getItem(Material.SIGN, 1, 0, "&8Kicks");
		ItemStack banSign = getItem(Material.SIGN, 1, 0, "&cBans");
		
		Inventory inv = Bukkit.createInventory(null, 54, "Punish " + name);
		
		inv.setItem(0, head);
		
		inv.setItem(9, warnSign);
		inv.setItem(27, kickSign);
		inv.setItem(45, banSign);
		
		int warnSlot = 10;
		int kickSlot = 28;
		int banSlot = 46;
		
		// Uses the same slot layout as the info menu. A reason whose type the viewer lacks
		// permission for is skipped without using a slot.
		for (PunishmentReason reason : plugin.fileUtil.getPunishmentReasons()) {
			if (reason.getPunishmentType() == PunishmentType.WARN) {
				if (p.hasPermission("ep.warn")) {
					if (warnSlot == 18) {
						warnSlot++;
					}
					if (warnSlot < 27) {
						inv.setItem(warnSlot, reason.getItem());
						warnSlot++;
					}
				}
				continue;
			}
			if (reason.getPunishmentType() == PunishmentType.KICK) {
				if (p.hasPermission("ep.kick")) {
					if (kickSlot == 36) {
						kickSlot++;
					}
					if (kickSlot < 45) {
						inv.setItem(kickSlot, reason.getItem());
						kickSlot++;
					}
				}
				continue;
			}
			if (reason.getPunishmentType() == PunishmentType.BAN) {
				if (p.hasPermission("ep.ban")) {
					if (banSlot < 54) {
						inv.setItem(banSlot, reason.getItem());
						banSlot++;
					}
				}
				continue;
			}
		}
		
		p.openInventory(inv);
		
	}
	
	@SuppressWarnings("deprecation")
	public PunishmentReason getPunishmentReasonFromItem(ItemStack item) {
		// Any data value other than 7 or 14 is read as a warning.
		String typeString = "Warn";
		if (item.getData().getData() == 7) {
			typeString = "Kick";
		} else if (item.getData().getData() == 14) {
			typeString = "Ban";
		}
		// A missing name or lore leaves its field empty, so a bare kick item gives "Kick;;".
		String reason = "";
		String message = "";
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasDisplayName()) {
				reason = meta.getDisplayName();
			}
			if (meta.hasLore() && !(meta.getLore().isEmpty())) {
				message = meta.getLore().get(0);
			}
		}
		// The fields are joined with ';'. A ban item named "Hacking" with the lore "Banned" gives
		// "Ban;Hacking;Banned". A ';' inside the name or lore would add another separator to this
		// string.
		return new PunishmentReason(new StringBuffer(typeString).append(';').append(reason).append(';').append(message).toString());
	}

}
