// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in's main class, which the server creates from plugin.yml's main. */
public abstract class JavaPlugin {

	private String name;
	private URLClassLoader loader;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public void init(String name, URLClassLoader loader, File dataFolder) {
		this.name = name;
		this.loader = loader;
		this.dataFolder = dataFolder;
	}

	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	/** The data folder's config.yml, read once. */
	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				config = new FileConfiguration(new File(dataFolder, "config.yml"));
			}
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the plug-in's own config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public Command getCommand(String name) {
		return Bukkit.server.commands.get(name);
	}
}
