/*
 * Checks the report command through StandInServer: a player reports another online player with a
 * reason, and a notice goes to the team. The error test covers an offline target, a self-report,
 * missing arguments and a command sent from the console.
 */
package de.LorneNex.yt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Drives the stand-in server, in target/run, with this plug-in loaded from target/classes by its plugin.yml. */
class ReportTest {

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer.run(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)), new PrintStream(out, true, UTF_8), "../classes");
		return out.toString(UTF_8);
	}

	@Test
	void reportReachesTeamOnly() throws Exception {
		// PlayerC, the only operator, should get the notice, while the reporter gets only the
		// confirmation and the reported player gets nothing.
		String out = run("join PlayerA", "join PlayerB", "join PlayerC", "op PlayerC", "PlayerA /report PlayerB Hacking im Spiel");
		assertTrue(out.contains("[PlayerA] §8[§bReport§8] §7Der §cReport §7wurde an das §6Team §7gesendet"), out);
		// The notice is four lines: a blank one, the header, the reason rejoined with spaces and
		// ending in a space, then another blank.
		assertTrue(out.contains("[PlayerC] \n[PlayerC] §8» §4✘ §7Neuer Report §8» §7Der Spieler §6PlayerB §7wurde von §6PlayerA §7reportet\n[PlayerC] §8» §7Grund: §6Hacking im Spiel \n[PlayerC] \n"), out);
		assertFalse(out.contains("[PlayerB]") || out.contains("[PlayerA] §8»"), out);
	}

	@Test
	void errorPaths() throws Exception {
		String out = run("join PlayerA", "PlayerA /report Nobody x", "PlayerA /report PlayerA", "PlayerA /report", "/report PlayerA x");
		for (String part : new String[] { "[PlayerA] §8[§bReport§8] §7Der Spieler §6Nobody §7ist zurzeit nicht online",
				"[PlayerA] §8[§bReport§8] §7Du kannst dich nicht selbst reporten!",
				"[PlayerA] §8[§bReport§8] §7Verwendung: §c/report <Name> <Grund>", "[console] /report <Name> <Grund>" }) {
			assertTrue(out.contains(part), part + " in:\n" + out);
		}
	}
}
