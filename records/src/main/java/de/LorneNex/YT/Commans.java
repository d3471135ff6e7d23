/*
 * Lets a player with the Records.a permission, or an operator, change a name's stored points with
 * /punkte add or remove, followed by an amount and a name. Both branches parse the amount, add it
 * to or subtract it from the key name.punkte in the shared main.cfg, and write the whole file back
 * to main.punkte straight away. Console senders are turned away before the command name is
 * checked.
 */
package de.LorneNex.YT;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commans implements CommandExecutor{
	public Commans(main pl) {
		
		
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§4Du bist kein Spieler");
			return true;
		}
		Player p = (Player)sender;
		
		
		if (cmd.getName().equalsIgnoreCase("punkte")){
			if(p.hasPermission("Records.a") || p.isOp()) {
			if(args.length == 3){
				if(args[0].equalsIgnoreCase("add")) {
			    int i;
			    try {
			    	// A non-numeric amount stops here with the usage text. A negative number
			    	// parses and reverses the action, so add -5 lowers the points by 5.
			    	i = Integer.parseInt(args[1]);
			    } catch (NumberFormatException e) {
			    	p.sendMessage("§8[§2Records§8] §c/Punkte add/remove <Anzahl> <Spieler>");
			    	return true;
			    }
			    String name = args[2];
			    if(name != null){
			    	// The name is used exactly as typed, so keys are case-sensitive. getInt yields
			    	// 0 for a missing key, so adding 20 to an unknown name stores 20.
			    	main.cfg.set(name + ".punkte" , main.cfg.getInt(name + ".punkte") + i);
			    	try {
						// On IOException the new value stays in memory only, and the sender gets
						// the error message instead of the confirmation.
						main.cfg.save(main.punkte);
						p.sendMessage("§8[§2Records§8] §eDu hast dem Spieler §a" + name + " §6" + i + " §ePunkte hinzugefügt");
					} catch (IOException e) {
						p.sendMessage("§8[§2Records§8] §4Es ist ein Fehler aufgetreten");
						e.printStackTrace();
					}
			    return true;
			    }else{
			    	p.sendMessage("§cDer Spieler ist zurzeit nicht Online");
			    	return true;
			    }
			    
				}else if(args[0].equalsIgnoreCase("remove")) {
				    int i;
				    try {
				    	i = Integer.parseInt(args[1]);
				    } catch (NumberFormatException e) {
				    	p.sendMessage("§8[§2Records§8] §c/Punkte add/remove <Anzahl> <Spieler>");
				    	return true;
				    }
				    String name = args[2];
				    if(name != null){
				    	// Subtracts the amount, e.g. 100 minus 30 stores 70. Nothing here stops
				    	// it going below zero: 10 minus 30 stores -20.
				    	main.cfg.set(name + ".punkte" , main.cfg.getInt(name + ".punkte") - i);
				    	try {
							main.cfg.save(main.punkte);
							
							p.sendMessage("§8[§2Records§8] §cDu hast dem Spieler §a "+ name + " §9 "+ i + " §cPunkte abgezogen");
						} catch (IOException e) {
							p.sendMessage("§4Ein Fehler ist augetreten");
							e.printStackTrace();
						}
				    return true;
				    }else{
				    	p.sendMessage("§8[§2Records§8] §cDer Spieler ist zurzeit nicht Online");
				    	return true;
				    }
			}else{
				p.sendMessage("§8[§2Records§8] §c/Punkte add/remove <Anzahl> <Spieler>");
				return true;
			}
			  
			}else{
				p.sendMessage("§8[§2Records§8] §c/Punkte add/remove <Anzahl> <Spieler>");
				return true;
			}
		}else{
			p.sendMessage("§8[§2Records§8] §cDu hast keine Berechtigung dafür");
			return true;
		}
		
		
	}else{
		// Returns false only for other command names. Every handled path returns true, so Bukkit
		// shows no usage line.
		return false;
	}
	}
}
