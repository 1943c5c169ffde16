// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final Map<String, Object> map;

	/**
	 * Validates nothing, unlike Bukkit, which rejects files missing name, main or version.
	 */
	public PluginDescriptionFile(InputStream stream) {
		map = new Yaml().load(stream);
	}

	public String getName() {
		return map.get("name").toString();
	}

	public String getMain() {
		return map.get("main").toString();
	}

	public String getVersion() {
		return map.get("version").toString();
	}
}
