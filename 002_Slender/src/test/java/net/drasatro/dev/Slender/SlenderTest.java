/*
 * Drives the Slender plugin through a Console over the temporary folder base. start builds the
 * server, with or without Vault, loads the compiled plugin and runs one tick; run feeds typed
 * lines and joins their output. Arenas are saved as lower-case YAML files under
 * plugins/Slender/Arenas and are loaded only when the plugin starts. That is why woods creates an
 * arena with three notes, stops the console and starts it again before Alex joins. Tests then
 * check chat lines, Alex's position, inventory and effects, and the Enderman and Item entities in
 * the world "world", to see a game start, cancel events, and end as a win or a loss.
 */
package net.drasatro.dev.Slender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.drasatro.dev.Slender.Utils.ArenaUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.Console;

/** The plugin loaded from its classes folder by the stand-in console, driven by typed lines. */
class SlenderTest {
	@TempDir
	File base;
	private Console console;

	private String start(boolean vault) throws Exception {
		console = new Console(base, vault);
		console.load(new File("target/classes"));
		// Returns the output of the first tick; the first test reads the Vault setup message from
		// it.
		return console.run("tick 1");
	}

	private String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(console.run(line));
		}
		return out.toString();
	}

	/** Woods with three notes, made by Maker; the console restarted so it is loaded; Alex online at 3 64 3. */
	private void woods(boolean vault) throws Exception {
		// Maker stands at 0 64 0 when creating the arena, so that becomes the player spawn. The
		// notes are at 10 64 0, 0 64 10 and -10 64 0.
		start(vault);
		run("join Maker slender.create", "Maker /Slender create Woods Slendy", "tp Maker 10 64 0", "Maker /Slender addnote Woods",
				"tp Maker 0 64 10", "Maker /Slender addnote Woods", "tp Maker -10 64 0", "Maker /Slender addnote Woods");
		// Restarting is what loads the new arena; an arena created while running answers "not
		// loaded" in joinRefusalsComeInTheirOrder.
		console.stop();
		start(vault);
		// Alex waits at 3 64 3, so being put back where he stood shows as X 3, distinct from the
		// spawn's X 0.
		run("join Alex slender.join slender.quit", "tp Alex 3 64 3");
	}

	private FileConfiguration arenaFile(String name) {
		return YamlConfiguration.loadConfiguration(new File(base, "plugins/Slender/Arenas/" + name + ".yml"));
	}

	private Player alex() {
		return Bukkit.getPlayer("Alex");
	}

	/**
	 * World.getEntities first drops entities that are no longer valid, so removed monsters and
	 * picked-up notes do not count.
	 */
	private <T extends Entity> List<T> world(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Entity e : Bukkit.getWorld("world").getEntities()) {
			if (type.isInstance(e)) {
				found.add(type.cast(e));
			}
		}
		return found;
	}

	/**
	 * A loss prints the defeat message, puts Alex back at X 3 and removes the arena's Enderman.
	 */
	private void assertLostAt33(String out) {
		assertTrue(out.contains("[Alex] Slender: You have been defeated by Slendy!"));
		assertEquals(3, alex().getLocation().getX());
		assertTrue(world(Enderman.class).isEmpty());
	}

	@Test
	void enableWritesTheRewardAndLoadsEveryArena() throws Exception {
		// No arena exists yet, so the first enable only reports the missing Vault and writes the
		// default reward.
		String out = start(false);
		assertTrue(out.contains("[Slender] Vault not found."));
		assertEquals(50.0, YamlConfiguration.loadConfiguration(new File(base, "plugins/Slender/config.yml")).getDouble("reward"));
		run("join Maker slender.create", "Maker /Slender create Woods Slendy", "Maker /Slender create Hills Slendy");
		console.stop();
		assertTrue(start(true).contains("[Slender] Economy with Vault has been set up."));
		out = run("join Alex slender.join", "Alex /Slender join");
		// Either order is accepted because the order of the free-arena list is not fixed.
		assertTrue(out.contains("Non-Occupied Arenas: Hills, Woods") || out.contains("Non-Occupied Arenas: Woods, Hills"));
		ArenaUtil arenaUtil = ((Slender) Bukkit.getServer().getPluginManager().getPlugin("Slender")).arenaUtil;
		Arena hills = arenaUtil.getArena("Hills");
		// Updating an arena keeps the same object that getCurrentArena returns.
		arenaUtil.updateArena(hills);
		assertSame(hills, arenaUtil.getCurrentArena("Hills"));
	}

	@Test
	void createWritesTheArenaAndRecreatesAnExistingOne() throws Exception {
		start(false);
		// Fifteen_letters is exactly 15 characters, the longest monster name accepted;
		// Sixteen__letters is refused and writes no file.
		String out = run("join Maker slender.create", "Maker /Slender create Woods Fifteen_letters", "Maker /Slender addnote Woods");
		assertTrue(out.contains("You have successfully created the Woods Arena with the Fifteen_letters Monster!"));
		FileConfiguration file = arenaFile("woods");
		assertEquals("Woods", file.getString("ArenaName"));
		// Locations are saved as world;x;y;z;yaw;pitch, here Maker's position at creation.
		assertEquals("world;0.0;64.0;0.0;0.0;0.0", file.getString("PlayerSpawn"));
		assertTrue(run("Maker /Slender create Hills Sixteen__letters").contains("can't be longer than 15 characters!"));
		assertFalse(new File(base, "plugins/Slender/Arenas/hills.yml").exists());
		// Creating again under any case of the name deletes the old arena, so its notes are gone.
		assertTrue(run("Maker /Slender create woods Slendy").contains("Deleting current woods arena..."));
		assertEquals("Slendy", arenaFile("woods").getString("MonsterName"));
		assertTrue(arenaFile("woods").getStringList("NoteLocations").isEmpty());
	}

	@Test
	void addnoteAppendsTheLocationAndClearnotesAndRemoveUndo() throws Exception {
		start(false);
		// Adding a note twice at the same spot stores two entries; it is not deduplicated.
		run("join Maker slender.create", "Maker /Slender create Woods Slendy", "tp Maker 5 64 -2", "Maker /Slender addnote Woods", "Maker /Slender addnote Woods");
		assertEquals(2, arenaFile("woods").getStringList("NoteLocations").size());
		assertEquals("world;5.0;64.0;-2.0;0.0;0.0", arenaFile("woods").getStringList("NoteLocations").get(0));
		assertTrue(run("Maker /Slender addnote Nowhere").contains("The Nowhere Arena does not exist!"));
		run("Maker /Slender clearnotes Woods");
		assertTrue(arenaFile("woods").getStringList("NoteLocations").isEmpty());
		run("Maker /Slender remove Woods");
		assertFalse(new File(base, "plugins/Slender/Arenas/woods.yml").exists());
	}

	@Test
	void joinListsFreeThenOccupiedArenas() throws Exception {
		// Alex's game takes Woods, so Bob sees an empty free list and Woods as occupied.
		woods(false);
		run("Alex /Slender join Woods");
		String out = run("join Bob slender.join", "Bob /Slender join");
		assertTrue(out.contains("[Bob] Non-Occupied Arenas:\n[Bob] Occupied Arenas: Woods\n"));
	}

	@Test
	void joinStartsTheGame() throws Exception {
		woods(false);
		// The arrow shows that joining empties the inventory.
		alex().getInventory().setItem(0, new ItemStack(Material.ARROW));
		String out = run("Alex /Slender join Woods");
		assertTrue(out.contains("[Alex] Slender: You have joined the Woods Arena!"));
		// Joining puts Alex at the spawn's X 0, blinds and slows him, and spawns the named monster
		// targeting him. Only the first note is dropped.
		assertEquals(0, alex().getLocation().getX());
		assertNull(alex().getInventory().getItem(0));
		List<PotionEffectType> effects = new ArrayList<>();
		for (PotionEffect e : alex().getActivePotionEffects()) {
			effects.add(e.getType());
		}
		assertTrue(effects.contains(PotionEffectType.BLINDNESS) && effects.contains(PotionEffectType.SLOW));
		Enderman monster = world(Enderman.class).get(0);
		assertEquals("Slendy", monster.getCustomName());
		assertSame(alex(), monster.getTarget());
		assertEquals("Woods Note 1", world(Item.class).get(0).getItemStack().getItemMeta().getDisplayName());
	}

	@Test
	void joinRefusalsComeInTheirOrder() throws Exception {
		// Each refusal is set up so that every earlier check passes: unknown arena, not loaded,
		// falling, already playing, occupied.
		woods(false);
		assertTrue(run("Alex /Slender join Nowhere").contains("The arena does not exist!"));
		run("join Maker slender.create", "Maker /Slender create Later Slendy");
		assertTrue(run("Alex /Slender join Later").contains("The arena is not loaded!"));
		// y 70 is above the ground at 64, so Alex counts as falling.
		run("tp Alex 3 70 3");
		assertTrue(run("Alex /Slender join Woods").contains("You cannot be falling!"));
		run("tp Alex 3 64 3", "Alex /Slender join Woods");
		assertTrue(run("Alex /Slender join Woods").contains("You are already in an arena!"));
		assertTrue(run("join Bob slender.join", "Bob /Slender join Woods").contains("The Woods Arena is currently occupied!"));
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void theLastNoteWinsRestoresThePlayerAndPaysWhenVaultIsHooked(boolean vault) throws Exception {
		// Runs with and without Vault; only the payment lines depend on it.
		woods(vault);
		ItemStack helmet = new ItemStack(Material.SKULL_ITEM);
		alex().getInventory().setItem(0, new ItemStack(Material.ARROW));
		alex().getInventory().setArmorContents(new ItemStack[] { helmet });
		run("Alex /Slender join Woods");
		// After two pickups only the third note lies in the world, so notes appear one at a time.
		String out = run("pickup Alex", "pickup Alex");
		assertFalse(out.contains("beaten"));
		assertEquals("Woods Note 3", world(Item.class).get(0).getItemStack().getItemMeta().getDisplayName());
		out = run("pickup Alex");
		assertTrue(out.contains("[Alex] Slender: You have beaten the Woods arena!"));
		// After a win the arrow and the helmet object come back and slot 1 is empty, so collected
		// notes are not kept. Position and effects are restored too.
		assertEquals(Material.ARROW, alex().getInventory().getItem(0).getType());
		assertNull(alex().getInventory().getItem(1));
		assertSame(helmet, alex().getInventory().getArmorContents()[0]);
		assertEquals(3, alex().getLocation().getX());
		assertTrue(alex().getActivePotionEffects().isEmpty());
		// The 50.0 reward from config.yml is paid and announced only when Vault is hooked.
		assertEquals(vault, out.contains("[Vault] Alex receives 50.0, balance 50.0"));
		assertEquals(vault, out.contains("[Alex] Slender: You have been given 50.0$ for winning!"));
	}

	@Test
	void quitEndsTheGameAsALoss() throws Exception {
		woods(false);
		run("Alex /Slender join Woods");
		assertLostAt33(run("Alex /Slender quit"));
	}

	@Test
	void helpListsWhatThePlayersPermissionsAllow() throws Exception {
		// Guest has no Slender permissions, Joiner only slender.join, and Maker slender.create and
		// slender.quit.
		start(false);
		run("join Guest", "join Joiner slender.join", "join Maker slender.create slender.quit");
		String out = run("Guest /Slender help");
		assertTrue(out.contains("Slender Commands"));
		assertFalse(out.contains("/Slender Join") || out.contains("/Slender Quit") || out.contains("/Slender Create"));
		// A subcommand the player lacks permission for shows the help instead, and nothing is
		// created.
		out = run("Joiner /Slender create Woods Slendy");
		assertTrue(out.contains("/Slender Join (ArenaName)"));
		assertFalse(out.contains("/Slender Quit") || out.contains("/Slender Create"));
		assertFalse(new File(base, "plugins/Slender/Arenas/woods.yml").exists());
		assertTrue(run("Joiner /Slender quit").contains("Slender Commands"));
		out = run("Maker /Slender");
		assertTrue(out.contains("/Slender Quit") && out.contains("/Slender Remove (ArenaName)"));
		assertFalse(out.contains("/Slender Join"));
	}

	@Test
	void aGameCancelsBlocksDropsAndOtherPickups() throws Exception {
		// The first note is picked up so there is a note in the inventory to try to drop.
		woods(false);
		run("Alex /Slender join Woods", "pickup Alex");
		assertTrue(run("break Alex").contains("Alex breaks a block: cancelled"));
		assertTrue(run("place Alex").contains("Alex places a block: cancelled"));
		assertTrue(run("drop Alex").contains("Alex drops PAPER:0 x1 \"Woods Note 1\" [Slender]: cancelled"));
		alex().getWorld().dropItem(alex().getLocation(), new ItemStack(Material.ARROW));
		// Only arena notes may be picked up during a game; Bob, who is not playing, may break
		// blocks.
		assertTrue(run("pickup Alex").contains("Alex picks up ARROW:0 x1: cancelled"));
		run("join Bob");
		assertTrue(run("break Bob").contains("Bob breaks a block: not cancelled"));
	}

	@Test
	void onlyTheArenasMonsterMayHurtAndItCannotChangeBlocks() throws Exception {
		woods(false);
		run("Alex /Slender join Woods", "join Bob");
		// Damage to a player in a game is cancelled unless it is an attack by an Enderman; damage
		// to Bob, who is not playing, is not cancelled.
		assertTrue(run("damage Alex MAGIC").contains("Alex takes MAGIC damage: cancelled"));
		assertTrue(run("damage Alex ENTITY_ATTACK Bob").contains("Alex takes ENTITY_ATTACK damage: cancelled"));
		assertTrue(run("damage Alex ENTITY_ATTACK enderman").contains("Alex takes ENTITY_ATTACK damage: not cancelled"));
		assertTrue(run("damage Bob MAGIC").contains("Bob takes MAGIC damage: not cancelled"));
		alex().getWorld().spawnEntity(alex().getLocation(), EntityType.ENDERMAN);
		// With a second, unnamed Enderman in the world the same attack is cancelled, so the check
		// is on the arena's own monster.
		assertTrue(run("damage Alex ENTITY_ATTACK enderman").contains("Alex takes ENTITY_ATTACK damage: cancelled"));
		// Only the arena's monster is kept from moving blocks.
		String out = run("grief");
		assertTrue(out.contains("Slendy moves a block: cancelled"));
		assertTrue(out.contains("An Enderman moves a block: not cancelled"));
	}

	@Test
	void deathKickQuitAndATeleportAwayEndTheGame() throws Exception {
		woods(false);
		alex().getInventory().setItem(0, new ItemStack(Material.ARROW));
		run("Alex /Slender join Woods");
		// A short teleport is allowed; one far from the spawn is cancelled and counts as a loss.
		assertTrue(run("tp Alex 0.5 64 0").contains("Alex teleports: done"));
		String out = run("tp Alex 50 64 0");
		assertTrue(out.contains("Alex teleports: cancelled"));
		assertLostAt33(out);
		run("Alex /Slender join Woods");
		// A teleport into another world returns false, and the loss only shows on the next tick.
		assertFalse(alex().teleport(new Location(new World("nether"), 3, 64, 3, 0, 0)));
		assertLostAt33(run("tick 1"));
		run("Alex /Slender join Woods");
		// Dying is a loss too: the inventory comes back and the dropped note is removed.
		assertLostAt33(run("die Alex"));
		assertEquals(Material.ARROW, alex().getInventory().getItem(0).getType());
		assertTrue(world(Item.class).isEmpty());
		run("Alex /Slender join Woods");
		// Being kicked ends the game and removes the monster; quitting does the same and prints
		// the defeat message.
		run("kick Alex");
		assertTrue(world(Enderman.class).isEmpty());
		run("join Alex slender.join", "tp Alex 3 64 3", "Alex /Slender join Woods");
		assertTrue(run("quit Alex").contains("[Alex] Slender: You have been defeated by Slendy!"));
	}

	@Test
	void theTimerRetargetsHealsBringsBackAndRespawnsTheMonster() throws Exception {
		woods(false);
		run("Alex /Slender join Woods");
		Enderman monster = world(Enderman.class).get(0);
		// The monster loses its target, is hurt and moved 100 blocks off, so the timer has
		// something to repair.
		monster.setTarget(null);
		monster.setHealth(1);
		monster.teleport(new Location(alex().getWorld(), 100, 64, 0, 0, 0));
		run("tick 20");
		assertSame(alex(), monster.getTarget());
		assertEquals(500, monster.getHealth());
		// Within 20 ticks it targets Alex again, is back at 500 health and is 10 blocks from him.
		assertEquals(10, monster.getLocation().distance(alex().getLocation()), 0.001);
		monster.remove();
		// Once the monster is removed, a new one with the same name appears within 200 ticks.
		run("tick 200");
		assertEquals("Slendy", world(Enderman.class).get(0).getCustomName());
	}

	@Test
	void disableEndsEveryGameAsALoss() throws Exception {
		woods(false);
		run("Alex /Slender join Woods");
		// Stopping the console disables the plugin, which ends the running game as a loss.
		assertLostAt33(console.stop());
	}
}
