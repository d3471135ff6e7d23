/*
 * Plugin entry point that keeps every player's points, kills, deaths and first-join date in one
 * YAML file, plugins/Records/punkte.yml, held in static fields that the command and sign classes
 * read and write. onEnable registers the death and join listeners, the sign listener and both
 * command executors. A join seeds 100 points for a new name, and a kill moves a share of the
 * victim's points to the killer and counts the kill and the death.
 */
package de.LorneNex.YT;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	public static File punkte = new File("plugins/Records", "punkte.yml");
	/**
	 * Loaded when the class loads, before onEnable. Every change anywhere is saved by writing this
	 * whole object back to punkte.
	 */
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(punkte);
	public static SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * The day the class loaded, in dd.MM.yyyy form. A first join stores its own day instead.
	 */
	public static String zeit = date.format(new Date());
	
	@Override
	public void onEnable() {
		
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		new SchildRecords(this);

		getCommand("records").setExecutor(new RecordsCommands(this));
		
		getCommand("punkte").setExecutor(new Commans(this));
		
		// These two calls deal with the plugin's own config.yml, not with punkte.yml.
		getConfig().options().copyDefaults(true);
		
		saveConfig();
	}

	@Override
	public void onDisable() {


	}
	
	

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		
	     Player v = e.getEntity();
	     Player k = v.getKiller();
	     
	     // 3% of the victim's points go to the killer
	     int punktelose = (int) (cfg.getInt(v.getName() + ".punkte") * 0.03);
	     
	     // getKiller is null for a death with no player killer, which fails this check and leaves
	     // all stats untouched.
	     if(k instanceof Player && v instanceof Player) {
	    	
			cfg.set(k.getName() + ".kills", cfg.getInt(k.getName() + ".kills") + 1);
			cfg.set(k.getName() + ".punkte", cfg.getInt(k.getName() + ".punkte") + punktelose);
			cfg.set(v.getName() + ".tode", cfg.getInt(v.getName() + ".tode") + 1);
			cfg.set(v.getName() + ".punkte", cfg.getInt(v.getName() + ".punkte") - punktelose);
			v.sendMessage("§8[§2Records§8] §3Du hast §4 " + punktelose + " verloren §3weil dich §a "+ k.getName() + "  §3getötet hat     §cEr hatte noch:   §a");
			k.sendMessage("§8[§2Records§8] §3Du hast §a"+ punktelose + " erhalten §3weil du  §a "+ v.getName() + "  §3getötet hast");
	    	
			try {
				cfg.save(punkte);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
       }
	}
	
@EventHandler
public void onJoin(PlayerJoinEvent e) {
	
	Player p = e.getPlayer();
	
	// Only names without a first-join key are seeded, so a rejoin keeps its stats. Kills and
	// deaths stay absent until they are first set.
	if(!cfg.contains(p.getName() + ".first-join")) {
		
		cfg.set(p.getName() + ".punkte", 100);
		
		cfg.set(p.getName() + ".first-join", date.format(new Date()));
		
		try {
			cfg.save(punkte);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	
}

}
