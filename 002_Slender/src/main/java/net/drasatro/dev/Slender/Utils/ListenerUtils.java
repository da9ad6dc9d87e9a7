/*
 * Bukkit listener that isolates a running Slender game. For a player occupying an arena, it blocks
 * item drops, unrelated pickups, block edits and most attack damage. It ends the arena on note
 * collection, death, quit, kick or a disallowed teleport. Each handler finds the player through
 * ArenaUtil's cached list by name, and the handlers that end a game check isEnding first, so an
 * arena is not ended twice.
 */
package net.drasatro.dev.Slender.Utils;

import java.util.ArrayList;

import net.drasatro.dev.Slender.Arena;
import net.drasatro.dev.Slender.Slender;

import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ListenerUtils implements Listener{
	
	private Slender plugin;
	
	public ListenerUtils(Slender instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e){
		Player p = e.getPlayer();
		Item itemEntity = e.getItem();
		ItemStack itemStack = itemEntity.getItemStack();
		boolean isNote = false;
		if(itemStack.hasItemMeta()){
			ItemMeta itemMeta = itemStack.getItemMeta();
			if(itemMeta.hasLore()){
				String lore = itemMeta.getLore().toString().toLowerCase();
				// A note is an item whose lore mentions slender in any case and whose display
				// name's first space-separated word is the arena name.
				if(lore.contains("slender")&&itemMeta.hasDisplayName()){
					String displayName = itemMeta.getDisplayName();
					String[] displayNameParse = displayName.split(" ");
					String arenaName = displayNameParse[0];
					Arena arena = plugin.arenaUtil.getCurrentArena(arenaName);
					// A note for an arena nobody occupies leaves isNote false, so it is still
					// refused to any player who is in an arena.
					if(arena.isOccupied()){
						if(arena.getOccupent().getName().equalsIgnoreCase(p.getName())){
							isNote = true;
							// With 8 notes, a note number of 7 gives 8 < 8, which is false, so the
							// next note spawns; a note number of 8 gives 8 < 9, so the pickup is
							// cancelled and the game ends as a win.
							if(arena.getNumberOfNotes() < arena.getNoteNumber() + 1){
								e.setCancelled(true);
								arena.endArena(true);
							} else{
								arena.spawnNote();
							}
						} else {
							// Another player's note cannot be picked up.
							e.setCancelled(true);
						}
					}
				}
			}
		}
		// Any item that is not a note is refused while the player occupies an arena.
		if(!isNote){
			if(plugin.arenaUtil.isInArena(p)){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e){
		Player p = e.getPlayer();
		if(plugin.arenaUtil.isInArena(p)){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e){
		Player p = e.getEntity();
		if(plugin.arenaUtil.isInArena(p)){
			Arena a = plugin.arenaUtil.getArenaFromPlayer(p);
			if(!a.isEnding()){
				// Inventory drops and experience are discarded before the game ends as a loss.
				e.getDrops().clear();
				e.setDroppedExp(0);
				a.endArena(false);
			}
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(plugin.arenaUtil.isInArena(p)){
			Arena a = plugin.arenaUtil.getArenaFromPlayer(p);
			if(!a.isEnding()){
				a.endArena(false);
			}
		}
	}
	
	@EventHandler
	public void onPlayerKick(PlayerKickEvent e){
		Player p = e.getPlayer();
		if(plugin.arenaUtil.isInArena(p)){
			Arena a = plugin.arenaUtil.getArenaFromPlayer(p);
			if(!a.isEnding()){
				a.endArena(false);
			}
		}
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e){
		Player p = e.getPlayer();
		if(plugin.arenaUtil.isInArena(p)){
			Arena a = plugin.arenaUtil.getArenaFromPlayer(p);
			// Teleports raised once the arena is ending pass through without checks.
			if(!a.isEnding()){
				// The first teleport is allowed. Afterwards, a teleport to another world or landing
				// more than 1 block from the player spawn is cancelled and ends the game as a loss.
				if(!a.isFirstTeleport()&&(e.getTo().getWorld()!=a.getPlayerSpawn().getWorld()||e.getTo().distance(a.getPlayerSpawn())>1)){
					e.setCancelled(true);
					a.endArena(false);
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			if(plugin.arenaUtil.isInArena(p)){
				Arena a = plugin.arenaUtil.getArenaFromPlayer(p);
				// Magic damage is cancelled for arena players, while causes other than MAGIC and
				// ENTITY_ATTACK, such as falling, are left untouched.
				if(e.getCause() == DamageCause.MAGIC){
					e.setCancelled(true);
				} else if(e.getCause() == DamageCause.ENTITY_ATTACK){
					// The cast relies on Bukkit raising ENTITY_ATTACK damage as an
					// EntityDamageByEntityEvent.
					EntityDamageByEntityEvent event = (EntityDamageByEntityEvent) e;
					Entity damager = event.getDamager();
					if(damager instanceof Enderman){
						// The name test is a case-insensitive substring match, so the monster name
						// Slender matches a custom name such as "Dark slender".
						Enderman enderman = (Enderman) damager;
						// only the arena's own monster may hurt the player
						if(enderman.getCustomName()==null||!enderman.getCustomName().toLowerCase().contains(a.getMonsterName().toLowerCase())){
							e.setCancelled(true);
						}
					} else{
						// Attacks from anything other than an Enderman, including other players,
						// are cancelled.
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent e){
		if(e.getEntity() instanceof Enderman){
			Enderman enderman = (Enderman) e.getEntity();
			ArrayList<String> monsterNames = new ArrayList<String>();
			// Only the monsters of occupied arenas are collected, so an Enderman named after an
			// idle arena's monster can still move blocks.
			for(Arena a : plugin.arenaUtil.getOccupiedArenas()){
				monsterNames.add(a.getMonsterName().toLowerCase());
			}
			boolean isMonster = false;
			for(String name : monsterNames){
				if(enderman.getCustomName()!=null&&enderman.getCustomName().toLowerCase().contains(name)){
					isMonster = true;
				}
			}
			// Any match stops the Enderman from picking up or placing blocks.
			if(isMonster){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		// Players in an arena cannot break blocks, and onBlockPlace blocks placing in the same
		// way.
		if(p!=null&&plugin.arenaUtil.isInArena(p)){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(p!=null&&plugin.arenaUtil.isInArena(p)){
			e.setCancelled(true);
		}
	}


}
