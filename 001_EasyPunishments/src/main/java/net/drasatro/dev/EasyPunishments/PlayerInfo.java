/*
 * Snapshot of one player's record read through FileUtil: the infraction list and the banned flag,
 * loaded on construction and reloaded by updateInfractions. getInfractionItems refreshes the
 * snapshot and turns each infraction into a wool item showing reason, message, punisher and time.
 */
package net.drasatro.dev.EasyPunishments;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerInfo {
	EasyPunishments plugin;
	private UUID uuid;
	private List<Punishment> infractions;
	boolean banned;
	
	public PlayerInfo(EasyPunishments plugin, UUID uuid) {
		this.plugin = plugin;
		this.uuid = uuid;
		updateInfractions();
	}
	
	public UUID getUUID() {
		return uuid;
	}
	
	public List<Punishment> getInfractions() {
		return infractions;
	}
	
	public void updateInfractions() {
		infractions = plugin.fileUtil.getPunishments(uuid);
		banned = plugin.fileUtil.isPlayerBanned(uuid);
	}
	
	public ItemStack getItem(Punishment punishment) {
		// Data value stays 8 for WARN and becomes 7 for KICK or 14 for BAN, matching
		// PunishmentReason.getItem.
		Material material = Material.WOOL;
		byte data = 8;
		if (punishment.getPunishmentReason().getPunishmentType() == PunishmentType.KICK) {
			data = 7;
		}else if (punishment.getPunishmentReason().getPunishmentType() == PunishmentType.BAN) {
			data = 14;
		}
		ItemStack item = new ItemStack(material, 1, data);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		meta.setDisplayName(punishment.getPunishmentReason().getReason());
		lore.add(punishment.getPunishmentReason().getMessage());
		// The punisher's name is looked up from the stored UUID.
		lore.add(ChatColor.GREEN + "Punished by " + ChatColor.RESET + Bukkit.getOfflinePlayer(punishment.getPunisher()).getName());
		lore.add(ChatColor.AQUA + punishment.getTime());
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	public boolean isBanned() {
		return banned;
	}
	
	public List<ItemStack> getInfractionItems() {
		// Rereads the file first so the items include writes made since construction.
		updateInfractions();
		List<ItemStack> items = new ArrayList<>();
		for (Punishment p : infractions) {
			items.add(getItem(p));
		}
		return items;
	}
}
