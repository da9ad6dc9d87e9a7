/*
 * One infraction: who was punished, by whom, for which reason and when, with the time kept as
 * text. doPunishment applies it to an online target and then persists it through FileUtil, which
 * also sets the stored and server ban state for BAN reasons.
 */
package net.drasatro.dev.EasyPunishments;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Punishment {

	private EasyPunishments plugin;
	private UUID punished;
	private UUID punisher;
	private PunishmentReason reason;
	/**
	 * Kept as given: a Timestamp string when created from a click, or the text read back from the
	 * file.
	 */
	private String time;
	
	public Punishment(EasyPunishments plugin, UUID punished , UUID punisher, PunishmentReason reason, String time) {
		this.plugin = plugin;
		this.punished = punished;
		this.punisher = punisher;
		this.reason = reason;
		this.time = time;
	}
	
	public UUID getPunished() {
		return punished;
	}
	
	public UUID getPunisher() {
		return punisher;
	}
	
	public PunishmentReason getPunishmentReason() {
		return reason;
	}
	
	public String getTime() {
		return time;
	}
	
	public void savePunishment() {
		plugin.fileUtil.savePunishment(punished, this);
	}
	public void doPunishment() {
		// Offline targets get no immediate effect but are still saved; BAN and KICK both kick, and
		// any other type sends the prefixed warning.
		PunishmentType type = reason.getPunishmentType();
		Player onlineP = Bukkit.getPlayer(punished);
		if (onlineP != null) {
			if (type == PunishmentType.BAN || type == PunishmentType.KICK) {
				onlineP.kickPlayer(reason.getReason() + ChatColor.RESET + ": " + ChatColor.RESET + reason.getMessage() + "\n" + ChatColor.RESET + "Punishment: " + ChatColor.GREEN + reason.getTypeString());
			}else {
				onlineP.sendMessage(plugin.fileUtil.getPrefix() + ChatColor.RESET + "Warning: " + ChatColor.RESET + reason.getReason() + "\n" + ChatColor.RESET + reason.getMessage());
			}
		}
		savePunishment();
	}
	
	
}
