// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<>();

	/**
	 * Keeps a dotted path as one key, unlike Bukkit's nested sections.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}
}
