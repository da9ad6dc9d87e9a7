/*
 * Runs one single-player round in a Bukkit world: the entering player is stripped of items,
 * blinded, slowed and sent to the arena spawn, while a named Enderman hunts them and paper notes
 * appear one at a time at random configured spots. startArena saves the player's inventory, armor
 * and location, then spawns the monster and first note and starts a repeating task. endArena
 * undoes this, pays a reward on a win when economy is set up, and clears the round's fields. Most
 * state changes are pushed to plugin.arenaUtil.updateArena.
 */
package net.drasatro.dev.Slender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Arena {

	Slender plugin;
	
	/**
	 * Holds the player's 36 main inventory slots for the round; armor keeps their armor pieces, of
	 * which endArena reads back only the first four slots.
	 */
	Inventory inv = Bukkit.createInventory(null, 9 * 4);
	Inventory armor = Bukkit.createInventory(null, 9);
	String name;
	String monsterName;
	Location initialSpawn;
	Location playerPrevLocation;
	List<Location> notes;
	Player occupent = null;
	Enderman monster = null;
	boolean occupied = false;
	boolean ending = false;
	/**
	 * Set to true only while startArena runs, and exposed through isFirstTeleport.
	 */
	boolean firstTeleport = false;
	int noteNumber = 0;
	Item currentNote = null;
	Location noteLocation = null;
	
	BukkitRunnable timer = null;
	
	public Arena(Slender slender, String arenaName, String slenderName, Location playerSpawn, List<Location> noteLocations) {
		plugin = slender;
		name = arenaName;
		monsterName = slenderName;
		initialSpawn = playerSpawn;
		notes = noteLocations;
	}
	
	public void spawnMonster() {
		// Needs occupent to be set; the spawn spot is null when the arena has no note locations.
		monster = (Enderman)occupent.getWorld().spawnEntity(getRandomNoteLocation(), EntityType.ENDERMAN);
		monster.setTarget(occupent);
		monster.setCustomName(monsterName);
		monster.setCustomNameVisible(true);
		// Health is refilled on every timer tick as well.
		monster.setMaxHealth(500);
		monster.setRemoveWhenFarAway(false);
		monster.setHealth(monster.getMaxHealth());
		monster.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000000, 1));
		plugin.arenaUtil.updateArena(this);
	}

	public void spawnNote() {
		// Counts notes spawned this round, so the first note is 1; endArena resets it to 0.
		noteNumber++;
		ItemStack itemStack = new ItemStack(Material.PAPER);
		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(name + " Note " + noteNumber);
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GRAY + "Slender");
		itemMeta.setLore(lore);
		itemStack.setItemMeta(itemMeta);
		// Removes the previous note if it still lies in the world before the next one drops.
		if(currentNote != null && currentNote.isValid()) {
			currentNote.remove();
			currentNote = null;
		}
		// Stored before the drop so later random picks can avoid this spot.
		noteLocation = getRandomNoteLocation();
		currentNote = occupent.getWorld().dropItem(noteLocation, itemStack);
		healPlayer();
		plugin.arenaUtil.updateArena(this);
	}

	public void healPlayer() {
		occupent.setHealth(occupent.getMaxHealth());
		occupent.setFoodLevel(20);
		occupent.setFireTicks(0);
		// Clears every effect except the blindness and slowness given at the start, matched by
		// type name.
		for(PotionEffect effect : occupent.getActivePotionEffects()) {
			if(!effect.getType().getName().equalsIgnoreCase(PotionEffectType.BLINDNESS.getName()) && !effect.getType().getName().equalsIgnoreCase(PotionEffectType.SLOW.getName())) {
				occupent.removePotionEffect(effect.getType());
			}
		}
	}
	
	public void startTimer() {
		timer = new BukkitRunnable() {
			@Override
			public void run() {
				if(occupent.isOnline()) {
					monster.setTarget(occupent);
					monster.setHealth(monster.getMaxHealth());
					// A monster more than 20 blocks away is moved to a random note spot.
					if(monster.getLocation().distance(occupent.getLocation()) > 20) {
						monster.teleport(getRandomNoteLocation());
					}
					if(!monster.isValid()) {
						spawnMonster();
					}
				}
			}
		};
		// First run after 20 ticks, then every 200 ticks, which is 1 and 10 seconds at 20 ticks
		// per second.
		timer.runTaskTimer(plugin, 20, 200);
	}
	
	public void stopTimer() {
		timer.cancel();
	}
	
	public void startArena(Player p) {
		// Does nothing if a player is already in the arena.
		if(!isOccupied()) {
			firstTeleport = true;
			// Contents are copied before the clear below removes them from the player.
			inv.setContents(p.getInventory().getContents());
			armor.setContents(p.getInventory().getArmorContents());
			plugin.arenaUtil.updateArena(this);
			// Taken before the teleport, so endArena can return the player here.
			playerPrevLocation = p.getLocation();
			changeOccupied();
			setOccupent(p);
			p.teleport(getPlayerSpawn());
			p.setGameMode(GameMode.SURVIVAL);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			healPlayer();
			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 1000000000, 1));
			p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000000, 1));
			spawnMonster();
			spawnNote();
			startTimer();
			firstTeleport = false;
			plugin.arenaUtil.updateArena(this);
		} 

	}
	
	public void endArena(boolean win) {
		ending = true;
		stopTimer();
		occupent.getInventory().clear();
		occupent.getInventory().setContents(inv.getContents());
		List<ItemStack> items = new ArrayList<ItemStack>();
		// Takes the first four slots of the 9-slot store, matching the four-element array that
		// setArmorContents is given.
		for(ItemStack item : armor.getContents()) {
			if(items.size() < 4)  {
				items.add(item);
			}
		}
		ItemStack[] armor = new ItemStack[4];
		armor = items.toArray(armor);
		occupent.getInventory().setArmorContents(armor);
		healPlayer();
		// Runs after healPlayer, so blindness and slowness are removed here too.
		for(PotionEffect effect : occupent.getActivePotionEffects()) {
			occupent.removePotionEffect(effect.getType());
		}
		occupent.teleport(playerPrevLocation);
		monster.remove();
		if(currentNote.isValid()) {
			currentNote.remove();
		}
		if(win) {
			occupent.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have beaten the " + ChatColor.GREEN + name + ChatColor.GRAY + " arena!");
			
			if(plugin.isEconomySetup()) {
				plugin.econ.depositPlayer(getOccupent(), plugin.getReward());
				occupent.sendMessage(ChatColor.GREEN + "Slender: " + ChatColor.GRAY + "You have been given " + ChatColor.GREEN + plugin.getReward() + "$" + ChatColor.GRAY + " for winning!");
			}
		} else {
			occupent.sendMessage(ChatColor.RED + "Slender: " + ChatColor.GRAY + "You have been defeated by " + ChatColor.RED + monsterName + ChatColor.GRAY + "!");
		}
		// Resets the round's fields; the changeOccupied call below flips occupied back to false so
		// the arena can be started again.
		noteNumber = 0;
		noteLocation = null;
		timer = null;
		playerPrevLocation = null;
		occupent = null;
		monster = null;
		changeOccupied();
		ending = false;
		plugin.arenaUtil.updateArena(this);
	}

	public String getArenaName() {
		return name;
	}
	
	public String getMonsterName() {
		return monsterName;
	}
	
	public Location getPlayerSpawn() {
		return initialSpawn;
	}

	public int getNumberOfNotes() {
		return notes.size();
	}
	
	public int getNoteNumber() {
		return noteNumber;
	}

	public boolean isOccupied() {
		return occupied;
	}
	
	public void setOccupent(Player p) {
		occupent = p;
	}
	
	public Player getOccupent() {
		return occupent;
	}
	
	public boolean isEnding() {
		return ending;
	}
	
	public boolean isFirstTeleport() {
		return firstTeleport;
	}

	/**
	 * Toggles instead of setting, so calls must come in pairs: one in startArena, one in endArena.
	 */
	public void changeOccupied() {
		if(occupied) {
			occupied = false;
		} else {
			occupied = true;
		}
	}
	
	public List<Location> getAllNoteLocations() {
		return notes;
	}
	
	public Location getRandomNoteLocation() {
		// Not a copy: the shuffle reorders the arena's own list, which getAllNoteLocations
		// returns.
		List<Location> notesShuffled = notes;
		if(!notesShuffled.isEmpty()) {
			Collections.shuffle(notesShuffled);
			// Reshuffle if the pick is where the current note already lies
			if(noteLocation != null && notesShuffled.size() > 1) {
				// For example, if the current note lies at a spot and the shuffle puts that same
				// spot first, the distance is 0, below 1.5, so it shuffles again; a list with one
				// location returns it anyway, and an empty list gives null.
				if(noteLocation.distance(notesShuffled.get(0)) < 1.5) {
					return getRandomNoteLocation();
				}
			}
			return notesShuffled.get(0);
		}
		return null;
	}
}
