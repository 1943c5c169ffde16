// Stand-in for a Bukkit server: loads a plugin jar and plays the players typed on the console.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	private void call(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Calls every public EventHandler method whose first parameter accepts the event,
				// in listener order, without Bukkit's priorities.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	private static Player player(String name, List<String> permissions) {
		return new Player() {
			public boolean hasPermission(String permission) {
				// Only the names listed after join count, with none of Bukkit's permission
				// defaults.
				return permissions.contains(permission);
			}

			public void sendMessage(String message) {
				System.out.println("[" + name + "] " + message);
			}

			public Location getLocation() {
				return new Location();
			}

			public void playSound(Location location, Sound sound, float volume, float pitch) {
				sendMessage("sound " + sound);
			}
		};
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				StandInServer.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(server, description, new File(args.length > 1 ? args[1] : "plugins", description.getName()));
		plugin.onEnable();
		Scanner console = new Scanner(System.in, "UTF-8");
		while (console.hasNextLine()) {
			String line = console.nextLine();
			String[] words = line.split(" ", 3);
			if (words[0].equals("join")) {
				String[] parts = line.split(" ");
				Player player = player(parts[1], Arrays.asList(parts).subList(2, parts.length));
				server.players.put(parts[1], player);
				server.call(new PlayerJoinEvent(player));
			} else if (words[0].equals("cmd")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(server.players.get(words[1]), words[2]);
				server.call(event);
				System.out.println(words[2] + (event.isCancelled() ? " blocked" : " runs"));
			} else if (words[0].equals("tab")) {
				PlayerChatTabCompleteEvent event = new PlayerChatTabCompleteEvent(server.players.get(words[1]), words[2],
						new ArrayList<>(server.players.keySet()));
				server.call(event);
				System.out.println("completions " + event.getTabCompletions());
			}
		}
	}
}
