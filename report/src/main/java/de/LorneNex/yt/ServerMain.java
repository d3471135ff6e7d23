/*
 * Plug-in entry point that hands the report command to a Report built with this plug-in.
 */
package de.LorneNex.yt;

import org.bukkit.plugin.java.JavaPlugin;

public class ServerMain extends JavaPlugin {

	@Override
	public void onEnable() {
		
		getCommand("report").setExecutor(new Report(this));
	}
}
