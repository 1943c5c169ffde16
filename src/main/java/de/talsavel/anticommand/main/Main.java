/*
 * Blocks a set of server-info and messaging commands for players without a bypass permission, and
 * empties tab completion for the same names. onEnable stores the instance in a static field,
 * registers this class as its own event listener, creates and reads the config through File, then
 * runs a version check whose result the join handler reports. The static Prefix and noperms
 * strings are shared with File, which overwrites them from the config at enable.
 */
package de.talsavel.anticommand.main;

import de.talsavel.anticommand.utils.File;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Start-up defaults; File.readData replaces both with the config values during onEnable, so
	 * the console lines logged before that use these.
	 */
	public static String Prefix = "§c§lAntiCommand §8- ";
	public static String noperms = "§c§lDieser Command ist für dich nicht gestattet!";
	
	/**
	 * Null until onEnable runs; File's static initializer depends on it being set.
	 */
	private static Main plugin;
	
	/**
	 * Written only by versionCheck during enable and read on each player join.
	 */
	private boolean notUptodate;
	
	public static Main getInstance() {
		return plugin;
	}
	
	public void onEnable() {
		plugin = this;
		
		Bukkit.getConsoleSender().sendMessage(Prefix + "§4§lAntiCommand Plugin aktiviert!");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§8§l§m----------");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§a§lVersion: §b§lv1.3");
		Bukkit.getConsoleSender().sendMessage(Prefix + "§a§lAuthor: §b§lExampleDev");
		
		getServer().getPluginManager().registerEvents(this, this);
		
		Bukkit.getConsoleSender().sendMessage(Prefix + "§8§l§m----------");
		
		// Must follow plugin = this, because first use of File runs its static initializer, which
		// calls getInstance; loadData also has to precede readData so the keys exist on a fresh
		// install.
		File.loadData();
		File.readData();
		
		versionCheck();
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		
		// Runs on every command and copies both messages into the config in memory; nothing here
		// saves the config afterwards.
		this.getConfig().set("Prefix", Prefix);
		this.getConfig().set("noperms", noperms);

		 // Only whole command words count on the lowercased message, so "/pl" and "/plugins" are
		 // caught but not "/play", and "/me" but not "/message".
		 if(e.getMessage().toLowerCase().matches("/(bukkit:|minecraft:)?(pl|plugins|\\?|ver|version|help|me|about|tell|icanhasbukkit)( .*)?")
				 && ((e.getMessage().toLowerCase().startsWith("/pl"))
				 || (e.getMessage().toLowerCase().startsWith("/plugins"))
				 || (e.getMessage().toLowerCase().startsWith("/?"))
				 || (e.getMessage().toLowerCase().startsWith("/version"))
				 || (e.getMessage().toLowerCase().startsWith("/ver"))
				 || (e.getMessage().toLowerCase().startsWith("/help"))
				 || (e.getMessage().toLowerCase().startsWith("/me"))
				 || (e.getMessage().toLowerCase().startsWith("/minecraft:me"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:pl"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:plugins"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:?"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:version"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:ver"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:help"))
				 || (e.getMessage().toLowerCase().startsWith("/about"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:about"))
				 || (e.getMessage().toLowerCase().startsWith("/tell"))
				 || (e.getMessage().toLowerCase().startsWith("/bukkit:tell"))
				 || (e.getMessage().toLowerCase().startsWith("/icanhasbukkit")))) {
			 
			 // Reached only when the message fits both the pattern and one of the prefixes; for
			 // example /minecraft:plugins fits the pattern but starts with none of the prefixes,
			 // so it runs normally.
			 if(p.hasPermission("anticommand.bypass")) {
				 // Bypass holders keep the command: the method returns before cancelling, so it
				 // still executes after this notice.
				 p.sendMessage(Prefix + " §a§lDiesen Nachricht ist für denn normale Spieler nicht verfügbar!");
				 p.playSound(p.getLocation(), Sound.CLICK, 3, 1.7F);
				 
				 return;
			 }

			 p.sendMessage(Prefix + " " + noperms);
			 p.playSound(p.getLocation(), Sound.CLICK, 3, 1.7F);
			 
			 // Cancelling keeps the server from running the command at all.
			 e.setCancelled(true);
		 }
		 
	}
	
	/**
	 * Runs synchronously inside onEnable and compares the first response line with the version
	 * from the plugin description; any difference, even an older remote value, sets the flag. A
	 * failed connection or an empty body, where readLine returns null and equals throws, ends in
	 * the empty catch with the flag left false.
	 */
	private void versionCheck() {
		try {
			String pluginId = "77591";
			 
			URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + pluginId);
			 
			try (BufferedReader urlReader = new BufferedReader(new InputStreamReader(url.openStream()))) {
				if (!urlReader.readLine().equals(this.getDescription().getVersion())) {
					notUptodate = true;
					System.out.println("§c§lAntiCommand §8-  Es wurden ein Update gefunden. Bitte installiere denn neuesten AntiCommand Plugin!");
				}
			}
		} catch (Exception e) {
			
		}
		
	}
	
	/**
	 * Notifies only players holding anticommand.update, and only when the enable-time check
	 * flagged a mismatch.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {	
		if(notUptodate) {
			if(e.getPlayer().hasPermission("anticommand.update")) {
				e.getPlayer().sendMessage(Prefix + " Es läuft eine alte Version des Plugins! Laden Sie die neue Version auf herunter: https://www.spigotmc.org/resources/77591");
			}
		}
	}
	
	/**
	 * The suppression covers the deprecated tab-complete event.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onTab(PlayerChatTabCompleteEvent  e) {
		if(e.getPlayer().hasPermission("anticommand.spy")) {
			return;
		} else {
			  String cmd = e.getChatMessage();
			  
			  // Compared against the whole chat line ignoring case, so "/PL" matches, but "/pl "
			  // with a trailing space or any typed argument does not and keeps its completions.
			  if(cmd.equalsIgnoreCase("/")
					  || cmd.equalsIgnoreCase("/?")
					  || cmd.equalsIgnoreCase("/plugins")
					  || cmd.equalsIgnoreCase("/pl")
					  || cmd.equalsIgnoreCase("/bukkit:plugins")
					  || cmd.equalsIgnoreCase("/bukkit:pl")
					  || cmd.equalsIgnoreCase("/version")
					  || cmd.equalsIgnoreCase("/ver")
					  || cmd.equalsIgnoreCase("/bukkit:version")
					  || cmd.equalsIgnoreCase("/bukkit:ver")
					  || cmd.equalsIgnoreCase("/about")
					  || cmd.equalsIgnoreCase("/bukkit:about")
					  || cmd.equalsIgnoreCase("/help")
					  || cmd.equalsIgnoreCase("/icanhasbukkit")
					  || cmd.equalsIgnoreCase("/bukkit:?")
					  || cmd.equalsIgnoreCase("/bukkit:help")) {
			
				// Hides the completions of these commands.
				e.getTabCompletions().clear();
			} else {
				return;
			} 
			 
		}
		
	}

}
