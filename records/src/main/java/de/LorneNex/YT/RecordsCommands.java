/*
 * Shows a stats card for /records: its points, kills, deaths, kill/death ratio and first-join
 * date. With no argument the card is for the sender; with one argument it is for that name, but
 * only if the shared main.cfg holds that name's first-join key. Both paths read their values
 * straight from main.cfg and end with an anvil sound at the player. More than one argument prints
 * the usage line, and console senders get a refusal before the method returns false.
 */
package de.LorneNex.YT;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RecordsCommands implements CommandExecutor{

	public RecordsCommands(main pl) {

	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// p stays null for console senders, and each branch that uses it checks the sender type
		// first.
		Player p = sender instanceof Player ? (Player) sender : null;

		if (cmd.getName().equalsIgnoreCase("records")) {

			if (args.length == 1) {

				if (sender instanceof Player) {
					String name = args[0];

					// The first-join key is written on a player's first join, so it marks names
					// that have played here. Kills and deaths may still be absent and read as 0.
					if (main.cfg.contains(name + ".first-join")) {

						p.sendMessage("§7> §e" + name);
						p.sendMessage("§b========§8[§5" + name + "§8]§b========");
						p.sendMessage("");
						p.sendMessage("§3Punkte: §a" + main.cfg.getInt(name + ".punkte"));
						p.sendMessage("");
						p.sendMessage("§3Kills: §a" + main.cfg.getInt(name + ".kills"));
						p.sendMessage("");
						p.sendMessage("§3tode: §a" + main.cfg.getInt(name + ".tode"));
						p.sendMessage("");
						// With zero deaths the ratio is shown as 0 to avoid dividing by zero, even
						// when there are kills.
						if (main.cfg.getInt(name + ".tode") == 0) {

							p.sendMessage("§cK/D: §a0");
							p.sendMessage("");
						} else {

							double a = main.cfg.getInt(name + ".kills");
							double b = main.cfg.getInt(name + ".tode");
							// Both counts are doubles, so the division keeps its fraction: 5 kills
							// over 2 deaths prints 2.5.
							double i = a / b;
							p.sendMessage("§cK/D: §a" + i);
							p.sendMessage("");
							p.sendMessage("");

						}

						p.sendMessage("§3Spielt seit: §a" + main.cfg.getString(name + ".first-join"));

						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1000,
								1);

						return true;

					} else {
						p.sendMessage("§8[§crecords§8] §cDie Datenbank konnte den angegebenen Spieler nicht finden!");
						return true;
					}
				} else {
					sender.sendMessage("§8[§crecords§8]Du bist kein Spieler");
				}

			} else {
				if (args.length != 0) {

					sender.sendMessage("§c/records <Spieler>");
					return true;
				} else {

					if (sender instanceof Player) {
						// The sender's own card makes no key check, so missing values read as 0.
						p.sendMessage("§b========§8[§5" + p.getName() + "§8]§b========");
						p.sendMessage("");
						p.sendMessage("§bPunkte: §a" + main.cfg.getInt(p.getName() + ".punkte"));
						p.sendMessage("");
						p.sendMessage("§aKills: §a" + main.cfg.getInt(p.getName() + ".kills"));
						p.sendMessage("");
						p.sendMessage("§3Tode: §a" + main.cfg.getInt(p.getName() + ".tode"));
						p.sendMessage("");
						if (main.cfg.getInt(p.getName() + ".tode") == 0) {
							p.sendMessage("§cK/D: §a0");
							p.sendMessage("");
						} else {
							double a = main.cfg.getInt(p.getName() + ".kills");
							double b = main.cfg.getInt(p.getName() + ".tode");
							double i = a / b;
							p.sendMessage("§cK/D: §a" + i);
							p.sendMessage("");
						}

						p.sendMessage("§eSpielt seit: §a" + main.cfg.getString(p.getName() + ".first-join"));

						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1000,
								1);
						return true;
					} else {
						sender.sendMessage("§4Du bist kein Spieler");
					}
				}
			}
		}
		return false;
	}

}
