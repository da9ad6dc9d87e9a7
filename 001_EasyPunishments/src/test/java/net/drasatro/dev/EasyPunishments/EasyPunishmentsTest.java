/*
 * Drives the EasyPunishments plugin through a Console over the temporary folder base. Each test
 * types join, command and click lines, then checks three things: the printed output, the
 * per-player YAML records under plugins/EasyPunishments/Players, and the slots and title of the
 * inventory a viewer has open. start builds a new Console and loads the plugin before every test.
 * The helpers run, record, slot and title read results back. Most tests join ADMIN first and then
 * walk the menus by slot number, so the slot numbers asserted here must match the plugin's menu
 * layout.
 */
package net.drasatro.dev.EasyPunishments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** The plugin loaded from its classes folder by the stand-in console, driven by typed lines. */
class EasyPunishmentsTest {
	/**
	 * A console line that joins Admin with every ep.* permission the tests use. Because ep.bypass
	 * is among them, Admin's own head never appears in the player list;
	 * menusShowOnlyWhatTheViewerMay shows a player with ep.bypass being left out.
	 */
	private static final String ADMIN = "join Admin ep.ep ep.bypass ep.kickall ep.clear ep.unban ep.warn ep.kick ep.ban";

	@TempDir
	File base;
	private Console console;

	@BeforeEach
	void start() throws Exception {
		// The second argument is the same flag SlenderTest passes as vault; it is false here.
		console = new Console(base, false);
		// Loads the compiled plugin from the build output folder, so the main classes must be
		// built before these tests run. Loading alone is enough for config.yml and the Players
		// folder to exist, as the first test checks.
		console.load(new File("target/classes"));
	}

	/**
	 * Each line runs against the state left by the lines before it, and their outputs are joined
	 * in order, so one assertion can cover a whole sequence.
	 */
	private String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(console.run(line));
		}
		return out.toString();
	}

	private FileConfiguration record(String name) {
		// Reads the player's file from disk on each call, so it sees every save the plugin has
		// made. The file name is the UUID that getOfflinePlayer finds for the name, ignoring case.
		return YamlConfiguration.loadConfiguration(new File(base, "plugins/EasyPunishments/Players/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml"));
	}

	/** The slot of the inventory open for the viewer, as the console shows it. */
	private String slot(String viewer, int slot) {
		// String.valueOf turns an empty slot into the text "null", which is what the
		// assertEquals("null", ...) checks compare against. Colours are stripped so display names
		// compare as plain text.
		return ChatColor.stripColor(String.valueOf(Bukkit.getPlayer(viewer).getOpenInventory().getItem(slot)));
	}

	private String title(String viewer) {
		return Bukkit.getPlayer(viewer).getOpenInventory().getTitle();
	}

	@Test
	void enableWritesTheBundledConfigAndMakesThePlayersFolder() {
		// The bundled config has three punishment types, one for each wool row checked in
		// punishOpensTheConfiguredReasons.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(base, "plugins/EasyPunishments/config.yml"));
		assertEquals("&c[EasyPunishments] ", config.getString("Prefix"));
		assertEquals(3, config.getStringList("PunishmentTypes").size());
		assertTrue(new File(base, "plugins/EasyPunishments/Players").isDirectory());
	}

	@Test
	void joinWritesThePlayersFileAndARejoinKeepsItsHistory() {
		// Joining alone is enough to write Banned and Infractions into a new player's file.
		run(ADMIN, "join Steve");
		assertTrue(record("Steve").contains("Banned"));
		assertTrue(record("Steve").contains("Infractions"));
		// Slot 8 on the info menu opens Punish and slot 10 is the first warning, so one infraction
		// is recorded; the rejoin must keep it rather than write a fresh file.
		run("Admin /EasyPunishments Steve", "click Admin 8", "click Admin 10", "quit Steve", "join Steve");
		assertEquals(1, record("Steve").getStringList("Infractions").size());
	}

	@Test
	void theMenuListsHeadsInNameOrderAndKickAll() {
		// Bob joins before Alex, yet Alex takes slot 9, so heads are sorted by name, not by join
		// order.
		String out = run(ADMIN, "join Bob", "join Alex", "Admin /EasyPunishments");
		assertTrue(out.contains("[Admin] opens Punishments"));
		assertTrue(slot("Admin", 8).startsWith("TNT:0 x1 \"Kick All\""));
		assertTrue(slot("Admin", 9).startsWith("SKULL_ITEM:3 x1 \"Alex\""));
		assertTrue(slot("Admin", 10).startsWith("SKULL_ITEM:3 x1 \"Bob\""));
		assertEquals("null", slot("Admin", 11));
	}

	@Test
	void theInfoMenuShowsARecordAndAnUnknownNameIsAnswered() {
		run(ADMIN, "join Steve", "Admin /EasyPunishments Steve");
		assertEquals("Steve's Info", title("Admin"));
		assertTrue(slot("Admin", 0).startsWith("SKULL_ITEM:3 x1 \"Steve\""));
		assertTrue(slot("Admin", 1).startsWith("LEVER:0 x1 \"Currently Not Banned\""));
		assertTrue(slot("Admin", 7).startsWith("SPONGE:0 x1 \"Clear Punishments\""));
		assertTrue(slot("Admin", 8).startsWith("TNT:0 x1 \"Punish\""));
		assertEquals("SIGN:0 x1 \"Past Bans\"", slot("Admin", 45));
		// An unknown name gets a message instead of a menu.
		assertTrue(run("Admin /EasyPunishments Nobody").contains("[Admin] Could not match the username to any UUID"));
	}

	@Test
	void kickAllKicksEveryListedPlayerAndReopensTheMenu() {
		// Kick All uses its own reason and the clicker's name. Admin stays online and sees the
		// rebuilt menu, in which slot 9 is now empty.
		String out = run(ADMIN, "join Steve", "join Bob", "Admin /EasyPunishments", "click Admin 8");
		assertTrue(out.contains("Bob was kicked: Kick All\nby Admin"));
		assertTrue(out.contains("Steve was kicked: Kick All\nby Admin"));
		assertNull(Bukkit.getPlayer("Steve"));
		assertEquals("Punishments", title("Admin"));
		assertEquals("null", slot("Admin", 9));
	}

	@Test
	void aHeadOpensThatPlayersInfo() {
		// Slot 9 is Steve because Admin's head is not listed.
		run(ADMIN, "join Steve", "Admin /EasyPunishments", "click Admin 9");
		assertEquals("Steve's Info", title("Admin"));
	}

	@Test
	void punishOpensTheConfiguredReasons() {
		run(ADMIN, "join Steve", "Admin /EasyPunishments Steve", "click Admin 8");
		assertEquals("Punish Steve", title("Admin"));
		// Each configured reason becomes a wool item: warnings in wool 8 from slot 10, kicks in
		// wool 7 from slot 28, bans in wool 14 from slot 46.
		assertEquals("WOOL:8 x1 \"Spamming\" [Please stop spamming the chat.]", slot("Admin", 10));
		assertTrue(slot("Admin", 28).startsWith("WOOL:7 x1 \"Advertising\""));
		assertTrue(slot("Admin", 46).startsWith("WOOL:14 x1 \"Cheating\""));
	}

	@Test
	void aWarningIsSentWithThePrefixSavedAndShown() {
		// The message Steve receives starts with the configured prefix, with its colours stripped
		// by the console.
		String out = run(ADMIN, "join Steve", "Admin /EasyPunishments Steve", "click Admin 8", "click Admin 10");
		assertTrue(out.contains("[Steve] [EasyPunishments] Warning: Spamming\nPlease stop spamming the chat.\n"));
		assertTrue(out.contains("[Admin] Punished Steve"));
		List<String> infractions = record("Steve").getStringList("Infractions");
		assertTrue(infractions.get(0).startsWith(Bukkit.getPlayer("Admin").getUniqueId() + ";"));
		// A stored infraction is issuer UUID; time; type; reason; message. The reason keeps its
		// colour code.
		assertTrue(infractions.get(0).endsWith(";Warn;§eSpamming;Please stop spamming the chat."));
		assertEquals("Steve's Info", title("Admin"));
		// After punishing, the menu goes back to the info view, where the lore adds the issuer.
		assertTrue(slot("Admin", 10).startsWith("WOOL:8 x1 \"Spamming\" [Please stop spamming the chat., Punished by Admin, "));
	}

	@Test
	void theWoolDecidesAKickOrABan() {
		// A kick leaves Banned false.
		String out = run(ADMIN, "join Steve", "Admin /EasyPunishments Steve", "click Admin 8", "click Admin 28");
		assertTrue(out.contains("Steve was kicked: Advertising: Advertising other servers is not allowed.\nPunishment: Kick"));
		assertFalse(record("Steve").getBoolean("Banned"));
		// Admin is still on Steve's info after the kick, so slot 8 opens Punish again and slot 46
		// bans.
		out = run("join Steve", "click Admin 8", "click Admin 46");
		assertTrue(out.contains("Steve was kicked: Cheating: Cheating is not tolerated here.\nPunishment: Ban"));
		assertTrue(record("Steve").getBoolean("Banned"));
		assertTrue(slot("Admin", 1).startsWith("REDSTONE_TORCH_ON:0 x1 \"Currently Banned\" [Click to Unban]"));
		// Once banned, Steve's join is refused.
		assertTrue(run("join Steve").contains("Steve is banned from this server"));
	}

	@Test
	void recordsLandInTheirRows() throws Exception {
		run(ADMIN, "join Steve");
		// Each hand-written line starts with the issuer UUID and a timestamp, in the same
		// semicolon layout the plugin saves.
		String admin = Bukkit.getPlayer("Admin").getUniqueId() + ";2026-01-01 10:00:00.0;";
		StringBuilder file = new StringBuilder("Banned: false\nInfractions:\n");
		// The types are written as warn, KICK and Ban, and each still lands in its row, so types
		// are matched ignoring case.
		for (int i = 1; i <= 9; i++) {
			file.append("- '").append(admin).append("warn;W").append(i).append(";m'\n");
		}
		file.append("- '").append(admin).append("KICK;K;m'\n- '").append(admin).append("Ban;B;m'\n");
		// This overwrites the file the join created, before the info menu reads it.
		Files.write(new File(base, "plugins/EasyPunishments/Players/" + Bukkit.getPlayer("Steve").getUniqueId() + ".yml").toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
		run("Admin /EasyPunishments Steve");
		// Nine warnings overflow their first row: W1 to W8 fill slots 10 to 17, slot 18 is
		// skipped, and W9 lands at 19.
		assertTrue(slot("Admin", 17).startsWith("WOOL:8 x1 \"W8\""));
		assertEquals("null", slot("Admin", 18));
		assertTrue(slot("Admin", 19).startsWith("WOOL:8 x1 \"W9\""));
		assertTrue(slot("Admin", 28).startsWith("WOOL:7 x1 \"K\""));
		assertTrue(slot("Admin", 46).startsWith("WOOL:14 x1 \"B\""));
	}

	@Test
	void theTorchUnbans() {
		run(ADMIN, "join Steve", "Admin /EasyPunishments Steve", "click Admin 8", "click Admin 46");
		// The torch at slot 1 unbans, saves Banned false, turns back into a lever and lets Steve
		// join again.
		assertTrue(run("click Admin 1").contains("[Admin] Unbanned Steve"));
		assertFalse(record("Steve").getBoolean("Banned"));
		assertTrue(slot("Admin", 1).startsWith("LEVER"));
		assertTrue(run("join Steve").contains("Steve joined"));
	}

	@Test
	void clearEmptiesTheRecordAndLiftsTheBan() {
		// Steve gets a warning, then a ban, and then the sponge at slot 7 clears both.
		run(ADMIN, "join Steve", "Admin /EasyPunishments Steve", "click Admin 8", "click Admin 10", "click Admin 8", "click Admin 46", "click Admin 7");
		assertTrue(record("Steve").getStringList("Infractions").isEmpty());
		assertFalse(record("Steve").getBoolean("Banned"));
		assertEquals("null", slot("Admin", 10));
		assertTrue(run("join Steve").contains("Steve joined"));
	}

	@Test
	void reasonTypesIgnoreCaseAndAnUnknownTypeWarns() throws Exception {
		// The console is stopped before config.yml is rewritten, and start reuses the same folder,
		// so the plugin reads the edited file instead of the bundled one.
		console.stop();
		Files.write(new File(base, "plugins/EasyPunishments/config.yml").toPath(), Arrays.asList("Prefix: '>'", "PunishmentTypes:", "- BAN;Grief;Bye", "- mute;Caps;Less caps"));
		start();
		run(ADMIN, "join Steve", "Admin /EasyPunishments Steve", "click Admin 8");
		// mute is not one of the types seen elsewhere, yet Caps shows as a warning in wool 8. BAN
		// in capitals still fills the ban row, and with no kick reason slot 28 stays empty.
		assertEquals("WOOL:8 x1 \"Caps\" [Less caps]", slot("Admin", 10));
		assertEquals("null", slot("Admin", 28));
		assertEquals("WOOL:14 x1 \"Grief\" [Bye]", slot("Admin", 46));
	}

	@Test
	void menusShowOnlyWhatTheViewerMay() {
		// Mod has only ep.ep and ep.warn.
		run("join Mod ep.ep ep.warn", "join Steve", "join Hidden ep.bypass", "Mod /EasyPunishments");
		// Without ep.kickall there is no Kick All. Without ep.bypass Mod's own head is listed,
		// while Hidden, who has ep.bypass, is not.
		assertEquals("null", slot("Mod", 8));
		assertTrue(slot("Mod", 9).startsWith("SKULL_ITEM:3 x1 \"Mod\""));
		assertTrue(slot("Mod", 10).startsWith("SKULL_ITEM:3 x1 \"Steve\""));
		assertEquals("null", slot("Mod", 11));
		run("click Mod 10");
		// Without ep.clear there is no sponge, and the punish menu offers warnings only.
		assertEquals("null", slot("Mod", 7));
		run("click Mod 8");
		assertTrue(slot("Mod", 10).startsWith("WOOL:8"));
		assertEquals("null", slot("Mod", 28));
		assertEquals("null", slot("Mod", 46));
	}

	@Test
	void clicksNeedEpEpAndTheTorchNeedsEpUnban() {
		run(ADMIN, "join Mod ep.ep", "join Guest", "join Steve", "Admin /EasyPunishments Steve", "click Admin 8", "click Admin 46");
		// Guest lacks ep.ep, so the click is not cancelled and the menu stays on Punishments.
		assertTrue(run("Guest /EasyPunishments", "click Guest 9").contains("Guest clicks slot 9: not cancelled"));
		assertEquals("Punishments", title("Guest"));
		run("Mod /EasyPunishments Steve");
		// Without ep.unban the torch has no Click to Unban lore, clicking it does nothing, and the
		// ban stays.
		assertEquals("REDSTONE_TORCH_ON:0 x1 \"Currently Banned\"", slot("Mod", 1));
		assertFalse(run("click Mod 1").contains("Unbanned"));
		assertTrue(record("Steve").getBoolean("Banned"));
	}
}
