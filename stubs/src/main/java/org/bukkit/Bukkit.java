// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {

	public static ConsoleCommandSender getConsoleSender() {
		// Prints to System.out, not to a server's console.
		return System.out::println;
	}
}
