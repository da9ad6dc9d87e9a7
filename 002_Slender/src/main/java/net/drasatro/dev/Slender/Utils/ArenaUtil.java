/*
 * Stores Slender arenas as YAML files in an Arenas folder under the plugin's data folder, one file
 * per arena named by its lower-cased name plus .yml. It also keeps an in-memory list of Arena
 * objects for lookups during play. The create, delete and note-editing methods read and write the
 * files directly, while getAllArenas and the occupancy queries use only the list, which
 * prepAllArenas fills from disk and updateArena rewrites. Changes to the files therefore reach the
 * list only when prepAllArenas runs again. The two parse methods convert Locations to and from
 * semicolon-separated strings.
 */
package net.drasatro.dev.Slender.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.drasatro.dev.Slender.Arena;
import net.drasatro.dev.Slender.Slender;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ArenaUtil {
	
	private Slender plugin;
	
	/**
	 * Cached arenas; null until prepAllArenas runs, so getAllArenas and every method that iterates
	 * it need prepAllArenas called first.
	 */
	List<Arena> arenas;
	
	public ArenaUtil(Slender instance){
		this.plugin = instance;
	}
	
	public void createArenaFolder(){
		File folder = new File(plugin.getDataFolder(), "Arenas");
		if(!folder.exists()){
			folder.mkdir();
		}
	}
	
	public boolean arenaExists(String arenaName){
		boolean exists = false;
		// Names are lower-cased here and on every other path, so "Forest" and "forest" map to the
		// same file, forest.yml.
		File arenaFile = new File(plugin.getDataFolder(), "Arenas/" + arenaName.toLowerCase() + ".yml");
		if(arenaFile.exists()){
			exists = true;
		}
		return exists;
	}
	
	public boolean notesExist(String arenaName){
		boolean exists = false;
		if(arenaExists(arenaName)){
			Arena a = getArena(arenaName);
			// Zero notes, as reported by the loaded Arena, makes this false.
			if(a.getNumberOfNotes() > 0){
				exists = true;
			}
		}
		return exists;
	}
	
	public boolean isPlayable(String arenaName){
		boolean playable = false;
		// Playable means the file exists and the arena reports at least one note.
		if(arenaExists(arenaName) && notesExist(arenaName)){
			playable = true;
		}
		return playable;
	}
	
	public void createArena(String arenaName, String monsterName, Location playerSpawn){
		File arenaFile = new File(plugin.getDataFolder(), "Arenas/" + arenaName.toLowerCase() + ".yml");
		// Deleting first means recreating an arena drops its old note locations, because the new
		// file starts with an empty NoteLocations list.
		if(arenaExists(arenaName)){
			deleteArena(arenaName);
		}
		try {
			arenaFile.createNewFile();
			FileConfiguration arenaConfig = YamlConfiguration.loadConfiguration(arenaFile);
			arenaConfig.set("ArenaName", arenaName);
			arenaConfig.set("MonsterName", monsterName);
			arenaConfig.set("PlayerSpawn", parseStringFromLocation(playerSpawn));
			List<String> notes = new ArrayList<String>();
			arenaConfig.set("NoteLocations", notes);
			arenaConfig.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteArena(String arenaName){
		if(arenaExists(arenaName)){
			File arenaFile = new File(plugin.getDataFolder(), "Arenas/" + arenaName.toLowerCase() + ".yml");
			arenaFile.delete();
		}
	}
	
	public Arena getArena(String arenaName){
		File arenaFile = new File(plugin.getDataFolder(), "Arenas/" + arenaName.toLowerCase() + ".yml");
		if(arenaExists(arenaName)){
			FileConfiguration arenaConfig = YamlConfiguration.loadConfiguration(arenaFile);
			String name = arenaConfig.getString("ArenaName");
			String slenderName = arenaConfig.getString("MonsterName");
			Location playerSpawn = parseLocationFromString(arenaConfig.getString("PlayerSpawn"));
			List<String> noteLocationStrings = arenaConfig.getStringList("NoteLocations");
			List<Location> noteLocations = new ArrayList<Location>();
			for(String s : noteLocationStrings){
				noteLocations.add(parseLocationFromString(s));
			}
			// Each call builds a fresh Arena from disk, separate from the instance held in the
			// cached list.
			Arena a = new Arena(plugin, name, slenderName, playerSpawn, noteLocations);
			return a;
		} else{
			return null;
		}
	}
	
	public void clearNoteLocations(String arenaName){
		if(arenaExists(arenaName)){
			File arenaFile = new File(plugin.getDataFolder(), "Arenas/" + arenaName.toLowerCase() + ".yml");
			FileConfiguration arenaConfig = YamlConfiguration.loadConfiguration(arenaFile);
			List<String> notes = new ArrayList<String>();
			arenaConfig.set("NoteLocations", notes);
			try {
				arenaConfig.save(arenaFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void addNoteLocation(String arenaName, Location note){
		if(arenaExists(arenaName)){
			File arenaFile = new File(plugin.getDataFolder(), "Arenas/" + arenaName.toLowerCase() + ".yml");
			FileConfiguration arenaConfig = YamlConfiguration.loadConfiguration(arenaFile);
			// Appends without checking for duplicates, so a spot added twice is stored twice;
			// notes keep the order in which they were added.
			List<String> notes = arenaConfig.getStringList("NoteLocations");
			notes.add(parseStringFromLocation(note));
			arenaConfig.set("NoteLocations", notes);
			try {
				arenaConfig.save(arenaFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void updateArena(Arena a){
		List<Arena> arenas = new ArrayList<Arena>();
		for(Arena arena : getAllArenas()){
			// Matching is case-insensitive on the arena name. The passed instance takes the cached
			// one's position, and a name that is not already in the list is not added.
			if(a.getArenaName().equalsIgnoreCase(arena.getArenaName()))
				arenas.add(a);
			else
				arenas.add(arena);
			
		}
		this.arenas = arenas;
	}

	public List<Arena> getAllArenas(){
		return arenas;
	}
	
	public void prepAllArenas(){
		this.createArenaFolder();
		List<Arena> arenas = new ArrayList<Arena>();
		File folder = new File(plugin.getDataFolder(), "Arenas");
		// Drops the last four characters, the .yml extension, to get the arena name, so forest.yml
		// loads as forest.
		for(String arenaName : folder.list()){
			arenaName = arenaName.substring(0, arenaName.length() - 4);
			arenas.add(getArena(arenaName));
		}
		this.arenas = arenas;
	}
	
	public Arena getCurrentArena(String name){
		Arena a = null;
		// Case-insensitive scan of the cached list; when several arenas match, the last one wins,
		// and null comes back when none match.
		for(Arena arena : getAllArenas()){
			if(arena.getArenaName().equalsIgnoreCase(name))
				a = arena;
		}
		return a;
	}
	
	public List<Arena> getOccupiedArenas(){
		List<Arena> allArenas = this.getAllArenas();
		List<Arena> arenas = new ArrayList<Arena>();
		for(Arena a : allArenas){
			if(a.isOccupied()){
				arenas.add(a);
			}
		}
		return arenas;
	}
	
	public List<Arena> getNonOccupiedArenas(){
		List<Arena> allArenas = this.getAllArenas();
		List<Arena> arenas = new ArrayList<Arena>();
		for(Arena a : allArenas){
			if(!a.isOccupied()){
				arenas.add(a);
			}
		}
		return arenas;
	}
	
	public Location parseLocationFromString(String locationString){
		// Expects six fields in the order written by parseStringFromLocation:
		// world;x;y;z;pitch;yaw.
		String[] locationParsed = locationString.split(";");
		World world = Bukkit.getWorld(locationParsed[0]);
		Double x = Double.parseDouble(locationParsed[1]);
		Double y = Double.parseDouble(locationParsed[2]);
		Double z = Double.parseDouble(locationParsed[3]);
		float pitch = Float.parseFloat(locationParsed[4]);
		float yaw = Float.parseFloat(locationParsed[5]);
		// Location takes yaw before pitch, so the two fields swap here;
		// "world;10.5;64.0;-3.0;15.0;90.0" gives pitch 15 and yaw 90.
		Location l = new Location(world, x, y, z, yaw, pitch);
		return l;
	}
	
	public String parseStringFromLocation(Location location){
		String worldName = location.getWorld().getName();
		String xValue = location.getX() + "";
		String yValue = location.getY() + "";
		String zValue = location.getZ() + "";
		String pitch = location.getPitch() + "";
		String yaw = location.getYaw() + "";
		String locationString = worldName + ";" + xValue + ";" + yValue + ";" + zValue + ";" + pitch + ";" + yaw;
		return locationString;
	}
	
	public boolean isInArena(Player p){
		boolean occupied = false;
		for(Arena a : getOccupiedArenas()){
			// Players are matched to occupants by name, ignoring case.
			if(a.getOccupent().getName().equalsIgnoreCase(p.getName())){
				occupied = true;
			}
		}
		return occupied;
	}
	
	/**
	 * Returns null when the player occupies no arena; otherwise returns the last occupied arena
	 * whose occupant has the player's name.
	 */
	public Arena getArenaFromPlayer(Player p){
		Arena a = null;
		if(isInArena(p)){
			for(Arena arena :  this.getOccupiedArenas()){
				if(arena.getOccupent().getName().equalsIgnoreCase(p.getName())){
					a = arena;
				}
			}
			return a;
		} else{
			return a;
		}
	}


}
