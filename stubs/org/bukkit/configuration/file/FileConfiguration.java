// Stand-in for the Bukkit server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final File file;
	private boolean copyDefaults;
	
	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		try (InputStream in = defaults; InputStream stored = file.exists() ? new FileInputStream(file) : null) {
			this.defaults.putAll(new Yaml().load(in));
			if (stored != null) {
				values.putAll(new Yaml().load(stored));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public FileConfiguration options() {
		return this;
	}
	
	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}
	
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}
	
	/**
	 * Paths are flat map keys here, whereas Bukkit splits them at dots into nested sections.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}
	
	private Object get(String path) {
		return values.getOrDefault(path, defaults.get(path));
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	/**
	 * Bukkit saves to a File argument; this writes to the file it was built with and creates its
	 * folders first.
	 */
	public void save() {
		Map<String, Object> all = new LinkedHashMap<>();
		if (copyDefaults) {
			all.putAll(defaults);
		}
		all.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml(options).dump(all).getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
