// Bukkit API stand-in.
package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.entity.Player;

public class PlayerChatTabCompleteEvent extends PlayerEvent {

	private final String message;
	private final Collection<String> completions;

	/**
	 * Skips Bukkit's null checks and last-token parsing.
	 */
	public PlayerChatTabCompleteEvent(Player who, String message, Collection<String> completions) {
		super(who);
		this.message = message;
		this.completions = completions;
	}

	public String getChatMessage() {
		return message;
	}

	public Collection<String> getTabCompletions() {
		return completions;
	}
}
