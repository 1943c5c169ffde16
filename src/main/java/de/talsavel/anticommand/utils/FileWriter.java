/*
 * Loads a YAML file's top-level keys into an insertion-ordered map when the file exists, and lets
 * setValue add or replace entries in memory only. save writes the whole map back as UTF-8 YAML,
 * creating any missing folders first. getFormatString reads one value as text, and read or write
 * failures surface as UncheckedIOException.
 */
package de.talsavel.anticommand.utils;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileWriter {

	private final Path path;
	private final Map<String, Object> values = new LinkedHashMap<>();

	public FileWriter(String folder, String fileName) {
		path = Paths.get(folder, fileName);
		if (exist()) {
			try (Reader in = Files.newBufferedReader(path)) {
				values.putAll(new Yaml().<Map<String, Object>>load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public boolean exist() {
		return Files.exists(path);
	}

	public void setValue(String key, Object value) {
		values.put(key, value);
	}

	public void save() {
		try {
			Files.createDirectories(path.getParent());
			Files.write(path, new Yaml().dumpAsMap(values).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The value with its &amp; colour codes turned into §. */
	public String getFormatString(String key) {
		// A missing key gives the text "null". "&aAC" becomes "§aAC" and "&A" becomes "§A", while
		// "&x" stays as it is because x is not in the code range.
		return String.valueOf(values.get(key)).replaceAll("(?i)&([0-9a-fk-or])", "§$1");
	}
}
