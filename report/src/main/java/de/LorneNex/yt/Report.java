/*
 * Handles the report command, in which a player names another online player and gives a reason. If
 * the target is online, every online player with the report.get permission gets a framed notice.
 * Player senders get true back in every case, and any other sender or command gets false.
 */
package de.LorneNex.yt;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Report implements CommandExecutor{
	public final String prefix = "§8[§cInfoPlugin-Report§8]";

    private ServerMain plugin;
    private Server server;

    public Report(ServerMain serverMain){
    }

    private void setPlugin(Server server) {
		
	}

	public boolean onCommand(CommandSender sender, Command cmd, String Commandlabel, String[] args){
        if (cmd.getName().equalsIgnoreCase("report")) {
            if (sender instanceof Player) {
                    String myString = "";
                    // Joins args from index 1 on, each followed by a space, so "/report Alex spam
                    // bot" gives the reason "spam bot " with a trailing space. A name alone leaves
                    // it empty.
                    for (int i = 1; i < args.length; i++) {
                            myString = myString + args[i] + " ";
                    }
                    Player p = (Player) sender;
                    // Zero args skips the loop above and only shows the usage line.
                    if (args.length == 0) {
                            p.sendMessage("§8[§bReport§8] §7Verwendung: §c/report <Name> <Grund>");
                    } else if (!args[0].equalsIgnoreCase(p.getName())) {
                            // Returns null unless a player with exactly this name is online.
                            Player target = p.getServer().getPlayerExact(args[0]);
                            if (target != null) {
                                    p.sendMessage("§8[§bReport§8] §7Der §cReport §7wurde an das §6Team §7gesendet");
                                    // notify every online team member
                                    for (Player online : p.getServer().getOnlinePlayers()) {
                                            // The reporter is also notified if they hold the
                                            // permission.
                                            if (online.hasPermission("report.get")) {
                                                    online.sendMessage("");
                                                    online.sendMessage("§8» §4✘ §7Neuer Report §8» §7Der Spieler §6" + target.getName() + " §7wurde von §6" + p.getName() + " §7reportet");
                                                    online.sendMessage("§8» §7Grund: §6" + myString);
                                                    online.sendMessage("");
                                            }
                                    }
                            } else {
                                    sender.sendMessage("§8[§bReport§8] §7Der Spieler §6" + args[0] + " §7ist zurzeit nicht online");
                            }
                    } else {
                            p.sendMessage("§8[§bReport§8] §7Du kannst dich nicht selbst reporten!");
                    }
                    // True on every player path, including usage and errors, so Bukkit adds no
                    // usage text of its own.
                    return true;
            }
    }
        // Console senders or other command names fall through to false.
        return false;

	}
}
