/*
 * Parses one "type;reason;message" string into a punishment type, the raw type text and
 * color-translated reason and message, and can render itself as a wool menu item.
 */
package net.drasatro.dev.EasyPunishments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PunishmentReason {

	private PunishmentType type;
	private String typeString;
	private String reason;
	private String message;
	
	public PunishmentReason(String unparsedMessage) {
		// Limit -1 keeps empty fields, so "warn;Spam;" yields an empty message; fewer than three
		// fields throws ArrayIndexOutOfBoundsException.
		String[] string = unparsedMessage.split(";", -1);
		typeString = string[0];
		// Unknown type text maps to WARN while typeString keeps it as written, so "mute;Spam;Hush"
		// gives WARN with typeString "mute".
		switch(string[0].toLowerCase()) {
		case "ban":
			type = PunishmentType.BAN;
			break;
		case "kick":
			type = PunishmentType.KICK;
			break;
		case "warn":
			type = PunishmentType.WARN;
			break;
		default:
			type = PunishmentType.WARN;
			break;
		}
		reason = ChatColor.translateAlternateColorCodes('&', string[1]);
		message = ChatColor.translateAlternateColorCodes('&', string[2]);
	}
	
	public PunishmentType getPunishmentType() {
		return type;
	}
	
	public String getTypeString() {
		return typeString;
	}
	
	public String getReason() {
		return reason;
	}
	
	public String getMessage() {
		return message;
	}
	/**
	 * Lore holds only the message, unlike PlayerInfo items, which add punisher and time.
	 */
	public ItemStack getItem() {
		Material material = Material.WOOL;
		byte data = 8;
		if (getPunishmentType() == PunishmentType.KICK) {
			data = 7;
		}else if (getPunishmentType() == PunishmentType.BAN) {
			data = 14;
		}
		ItemStack item = new ItemStack(material, 1, data);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		meta.setDisplayName(getReason());
		lore.add(getMessage());
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
}
