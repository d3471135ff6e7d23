/*
 * Tests the Records plug-in end to end by feeding console lines to StandInServer. Each test checks
 * the printed chat and sign output and the counts stored in plugins/Records/punkte.yml. Those
 * counts live only on disk, so they carry over between run calls within one test and are wiped
 * before the next test.
 */
package de.LorneNex.YT;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Drives the stand-in server, in target/run, with this plug-in loaded from target/classes by its plugin.yml. */
class RecordsTest {

	/**
	 * Each call starts a new server that loads the plug-in from ../classes. It reads the lines,
	 * joined by newlines, until the input ends, and returns all it printed as one string.
	 */
	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer.run(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)), new PrintStream(out, true, UTF_8), "../classes");
		return out.toString(UTF_8);
	}

	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), part + " in:\n" + out);
		}
	}

	static YamlConfiguration punkte() {
		return YamlConfiguration.loadConfiguration(new File("plugins/Records/punkte.yml"));
	}

	/** The stored numbers at the given paths, joined by spaces. */
	static String stats(String... paths) {
		YamlConfiguration cfg = punkte();
		// getInt gives 0 for an absent path, so "0" cannot tell a stored zero from an entry that
		// was never written.
		return Arrays.stream(paths).map(path -> "" + cfg.getInt(path)).collect(Collectors.joining(" "));
	}

	@BeforeEach
	void clearPlugins() throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			// Reverse order visits children before their folders, so each directory is already
			// empty when it is deleted.
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	@Test
	void start() throws Exception {
		has(run(), "[server] Records enabled");
		assertTrue(new File("plugins/Records/config.yml").isFile());
	}

	@Test
	void firstJoinSeedsPointsAndLaterJoinKeepsThem() throws Exception {
		// The expected 105 is the seeded 100 plus 5, so the second join must keep the total rather
		// than seed 100 again.
		run("join PlayerA", "op PlayerA", "PlayerA /punkte add 5 PlayerA", "join PlayerA");
		assertEquals("105", stats("PlayerA.punkte"));
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), punkte().getString("PlayerA.first-join"));
	}

	@Test
	void killMovesThreePercentRoundedDown() throws Exception {
		// PlayerB holds 150 after the add, and 3% of 150 is 4.5, rounded down to 4. PlayerA
		// therefore ends at 104 and PlayerB at 146.
		String out = run("join PlayerA", "join PlayerB", "op PlayerA", "PlayerA /punkte add 50 PlayerB", "kill PlayerA PlayerB");
		has(out, "[PlayerB] §8[§2Records§8] §3Du hast §4 4 verloren", "[PlayerA] §8[§2Records§8] §3Du hast §a4 erhalten");
		assertEquals("104 146 1 1", stats("PlayerA.punkte", "PlayerB.punkte", "PlayerA.kills", "PlayerB.tode"));
	}

	@Test
	void recordsShowsOwnStats() throws Exception {
		// PlayerA kills three times and dies twice, giving a K/D of 3/2 = 1.5. PlayerC has neither
		// a kill nor a death and expects a K/D of 0.
		String out = run("join PlayerA", "join PlayerB", "join PlayerC", "kill PlayerA PlayerB", "kill PlayerA PlayerB",
				"kill PlayerA PlayerB", "kill PlayerB PlayerA", "kill PlayerB PlayerA", "PlayerA /records", "PlayerC /records");
		has(out, "[PlayerA] §aKills: §a3", "[PlayerA] §3Tode: §a2", "[PlayerA] §cK/D: §a1.5", "[PlayerA] sound", "[PlayerC] §cK/D: §a0");
	}

	@Test
	void recordsShowsAnotherPlayer() throws Exception {
		has(run("join PlayerA", "join PlayerB", "PlayerB /records PlayerA"), "[PlayerB] §7> §ePlayerA", "[PlayerB] §3Punkte: §a100");
	}

	@Test
	void punkteAdd() throws Exception {
		has(run("join PlayerB", "op PlayerA", "PlayerA /punkte add 5 PlayerB"), "Spieler §aPlayerB §65 §ePunkte");
		assertEquals("105", stats("PlayerB.punkte"));
	}

	@Test
	void punkteRemoveGoesBelowZero() throws Exception {
		run("join PlayerB", "op PlayerA", "PlayerA /punkte remove 130 PlayerB");
		assertEquals("-30", stats("PlayerB.punkte"));
	}

	@Test
	void signShowsStats() throws Exception {
		// The text after the player name is the four sign lines, split at '|'. The expected output
		// is those lines after the plug-in rewrote them.
		has(run("join PlayerB", "op PlayerA", "sign PlayerA [records]|PlayerB||"), "[sign] §aPlayerB | §bPunkte: §a100 | §aKills: §a0 | §cTode: §a0");
	}

	@Test
	void statsSurviveRestart() throws Exception {
		run("join PlayerA", "op PlayerA", "PlayerA /punkte add 5 PlayerA");
		// The second run is a new server with no earlier commands, so 105 can only come from the
		// punkte.yml written by the first run.
		has(run("PlayerA /records"), "[PlayerA] §bPunkte: §a105");
	}

	@Test
	void errorPaths() throws Exception {
		// Each line hits one failure: a kill with no killer, a non-operator, too few arguments, an
		// unknown subcommand, a player who never joined, too many arguments, two console commands,
		// a sign with no name, and a sign placed by a non-operator.
		String out = run("join PlayerA", "join PlayerB", "op PlayerA", "kill PlayerB", "PlayerB /punkte add 5 PlayerB",
				"PlayerA /punkte add 5", "PlayerA /punkte give 5 PlayerB", "PlayerA /records Nobody", "PlayerA /records a b",
				"/records", "/punkte add 5 PlayerB", "sign PlayerA [records]|||", "sign PlayerB [records]|PlayerA||");
		has(out, "[PlayerB] §8[§2Records§8] §cDu hast keine Berechtigung", "<Spieler>\n[PlayerA] §8[§2Records§8] §c/Punkte add/remove",
				"[PlayerA] §8[§crecords§8] §cDie Datenbank konnte", "[PlayerA] §c/records <Spieler>",
				"[console] §4Du bist kein Spieler\n[console] /records [Spieler]\n[console] §4Du bist kein Spieler\n", "[PlayerA] §8[§2Records§8] §4Du musst",
				"[sign] broken", "[sign] [records] | PlayerA |  | ");
		// PlayerB keeps the seeded 100 and no tode, so neither the refused commands nor a death
		// without a killer changed its counts.
		assertEquals("100 0", stats("PlayerB.punkte", "PlayerB.tode"));
	}
}
