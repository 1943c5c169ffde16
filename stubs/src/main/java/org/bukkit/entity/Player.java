// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player {

	boolean hasPermission(String name);

	void sendMessage(String message);

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);
}
