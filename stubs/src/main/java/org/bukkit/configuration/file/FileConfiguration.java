// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's top-level keys; a missing key answers null, false or 0. */
public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public FileConfiguration(File file) throws IOException {
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Map<String, Object> read = new Yaml().load(in);
				if (read != null) {
					values.putAll(read);
				}
			}
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value != null ? value.toString() : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public int getInt(String path) {
		return (int) getLong(path);
	}

	public long getLong(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}
