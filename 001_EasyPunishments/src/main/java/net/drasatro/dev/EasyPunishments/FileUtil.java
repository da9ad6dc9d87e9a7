/*
 * Keeps each player's record in a YAML file, Players/<uuid>.yml, with a Banned flag and an
 * Infractions list of semicolon-joined strings, and reads reasons from the main config. Each
 * writer loads the file, changes it and saves it back in one call. Ban changes are mirrored onto
 * the server's own ban flag for that UUID. createPlayerFile is the only place a fresh file is laid
 * out; savePunishment and clearPunishments both rely on it.
 */
package net.drasatro.dev.EasyPunishments;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FileUtil {
	
	private EasyPunishments plugin;
	
	public FileUtil(EasyPunishments instance) {
		this.plugin = instance;
	}
	
	public void createPlayerFileDir() {
		// mkdir creates only the Players folder itself, not missing parent folders.
		File file = new File(plugin.getDataFolder(), "Players");
		if (!file.exists()) {
			file.mkdir();
		}
	}
	
	public boolean playerExists(UUID uuid) {
		boolean exists = false;
		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
		if (pFile.exists()) {
			exists = true;
		}
		return exists;
	}
	
	public String getPrefix() {
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix"));
	}
	
	/**
	 * Leaves an existing file untouched, so calling it before a write is harmless.
	 */
	public void createPlayerFile(UUID uuid) {
		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
		if(!pFile.exists()){
			try {
				pFile.createNewFile();
				FileConfiguration pConfig = YamlConfiguration.loadConfiguration(pFile);
				List<String> emptyPunishments = new ArrayList<String>();
				pConfig.set("Banned", false);
				pConfig.set("Infractions", emptyPunishments);
				pConfig.save(pFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
   	/**
   	 * A missing file or missing key both read as not banned.
   	 */
   	public boolean isPlayerBanned(UUID uuid) {
   		boolean banned = false;
   		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
   		if (pFile.exists()) {
   			FileConfiguration pConfig = YamlConfiguration.loadConfiguration(pFile);
   			banned = pConfig.getBoolean("Banned");
   		}
   		return banned;
   	}
   	
   	/**
   	 * Does nothing without a file; otherwise clears both the stored flag and the server ban flag.
   	 */
   	public void unbanPlayer(UUID uuid) {
   		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
		if (pFile.exists()) {
			FileConfiguration pConfig = YamlConfiguration.loadConfiguration(pFile);
			pConfig.set("Banned", false);
			Player p = Bukkit.getPlayer(uuid);
			if (p == null) {
				OfflinePlayer o = Bukkit.getOfflinePlayer(uuid);
				o.setBanned(false);
			}else {
				p.setBanned(false);
			}
			try {
				pConfig.save(pFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public List<Punishment> getPunishments(UUID uuid) {
		List<Punishment> punishments = new ArrayList<>();
		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
		if (pFile.exists()) {
			FileConfiguration pConfig = YamlConfiguration.loadConfiguration(pFile);
			for (String p : pConfig.getStringList("Infractions")) {
				// Entries are "punisher;time;type;reason;message"; limit -1 keeps empty fields, so
				// "p;t;warn;Spam;" still gives five parts, and parts 2 to 4 are rejoined to be
				// parsed again as a reason.
				String[] pArray = p.split(";", -1);
				Punishment punishment = new Punishment(plugin, uuid, UUID.fromString(pArray[0]), new PunishmentReason(pArray[2] + ";" + pArray[3] + ";" + pArray[4]), pArray[1]);
				punishments.add(punishment);
			}
		}
		return punishments;
	}
	
	public void savePunishment(UUID uuid, Punishment punishment) {
		// Ensures a laid-out file exists before loading; no effect if one is already there.
		createPlayerFile(uuid);
		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
		FileConfiguration pConfig = YamlConfiguration.loadConfiguration(pFile);
		// Only BAN changes ban state; KICK and WARN just append an entry.
		if (punishment.getPunishmentReason().getPunishmentType() == PunishmentType.BAN) {
			pConfig.set("Banned", true);
			Player p = Bukkit.getPlayer(uuid);
			if (p == null) {
				OfflinePlayer o = Bukkit.getOfflinePlayer(uuid);
				o.setBanned(true);
			}else {
				p.setBanned(true);
			}
		}
		List<String> infractions = pConfig.getStringList("Infractions");
		// Field order must match the split in getPunishments.
		String infraction = punishment.getPunisher().toString() + ";" + punishment.getTime() + ";" + punishment.getPunishmentReason().getTypeString() + ";" + punishment.getPunishmentReason().getReason() + ";" + punishment.getPunishmentReason().getMessage();
		infractions.add(infraction);
		pConfig.set("Infractions", infractions);
		try {
			pConfig.save(pFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deleting and recreating resets Banned to false and empties Infractions in one step.
	 */
	public void clearPunishments(UUID uuid) {
		File pFile = new File(plugin.getDataFolder(), "Players/" + uuid + ".yml");
		if (pFile.exists()) {
			pFile.delete();
		}
		createPlayerFile(uuid);
	}
	
	/**
	 * Parses each PunishmentTypes entry in config order.
	 */
	public List<PunishmentReason> getPunishmentReasons() {
		List<String> unparsed = plugin.getConfig().getStringList("PunishmentTypes");
		List<PunishmentReason> reasons = new ArrayList<>();
		for (String s : unparsed) {
			reasons.add(new PunishmentReason(s));
		}
		return reasons;
	}

}
