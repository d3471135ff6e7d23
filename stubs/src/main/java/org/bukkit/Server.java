// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares just three of Bukkit's Server methods, so plug-in code calling any other will not
 * compile against this stub.
 */
public interface Server {
	PluginManager getPluginManager();

	Player getPlayerExact(String name);

	Collection<? extends Player> getOnlinePlayers();
}
