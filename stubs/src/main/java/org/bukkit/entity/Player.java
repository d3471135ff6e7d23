// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * Extends only CommandSender here, not Bukkit's entity interfaces, so a Player cannot be used as
 * an Entity.
 */
public interface Player extends CommandSender {
	String getName();

	boolean isOp();

	boolean hasPermission(String permission);

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	Player getKiller();

	Server getServer();
}
