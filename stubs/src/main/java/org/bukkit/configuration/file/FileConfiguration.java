// Stand-in for the Bukkit API: a YAML configuration with defaults; dotted paths read nested keys, a value falls back
// to its default, and a missing number reads 0.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** The values of file (empty when it does not exist), over the defaults read from defaultsIn (may be null). */
	public FileConfiguration(File file, InputStream defaultsIn) throws IOException {
		this.defaults = read(defaultsIn);
		this.values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		if (in == null) {
			return new LinkedHashMap<String, Object>();
		}
		try (InputStream stream = in) {
			Map<String, Object> map = new Yaml().load(stream);
			return map == null ? new LinkedHashMap<String, Object>() : map;
		}
	}

	public FileConfigurationOptions options() {
		return options;
	}

	private static Object find(Map<String, Object> map, String path) {
		Object node = map;
		for (String part : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(part);
		}
		return node;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object o : (List<?>) get(path)) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object mine = into.get(e.getKey());
			if (mine == null) {
				into.put(e.getKey(), e.getValue());
			} else if (mine instanceof Map && e.getValue() instanceof Map) {
				merge((Map<String, Object>) mine, (Map<String, Object>) e.getValue());
			}
		}
	}

	/** Writes the values, with the missing defaults filled in when copyDefaults is on. */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			merge(values, defaults);
		}
		file.getParentFile().mkdirs();
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(dump).dump(values, out);
		}
	}
}
