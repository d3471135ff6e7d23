/*
 * Turns a sign whose first line is [records], placed by a holder of Records.a, into a stats panel
 * for the name on its second line, using values from the shared main.cfg.
 */
package de.LorneNex.YT;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SchildRecords implements Listener {

	public SchildRecords(main pl) {

		// Registering in the constructor means that creating the object is all it takes to start
		// listening.
		pl.getServer().getPluginManager().registerEvents(this, pl);
	}

	@EventHandler
	public void onSignPlace(SignChangeEvent e) {

		Player p = e.getPlayer();

		if (e.getLine(0).equalsIgnoreCase("[records]")
				&& p.hasPermission("Records.a")) {

			if (!e.getLine(1).isEmpty()) {

				String player = e.getLine(1);

				// The lines are filled once, when the sign is written, so later stat changes are
				// not shown on it.
				e.setLine(0, "§a" + player);
				e.setLine(1, "§bPunkte: §a" + main.cfg.getInt(player + ".punkte"));

				e.setLine(2, "§aKills: §a" + main.cfg.getInt(player + ".kills"));

				e.setLine(3, "§cTode: §a" + main.cfg.getInt(player + ".tode"));

				p.sendMessage("§8[§2Records§8] §3Du hast das Schild für den Spieler §a " + player + " §3erfolgreich gesetzt!");

			} else {

				p.sendMessage("§8[§2Records§8] §4Du musst auch einen Spielernamen eingeben Bitte Achte auf Groß/Klein Schreibung");
				e.getBlock().breakNaturally();
			}
		}
	}
}
