// Stand-in for the Bukkit server's API.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;
	
	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}
	
	/**
	 * Bukkit's JavaPlugin gives these three empty defaults; here subclasses must implement them.
	 */
	public abstract void onEnable();
	
	public abstract void onDisable();
	
	public abstract boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args);
	
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
		}
		return config;
	}
	
	public void saveConfig() {
		getConfig().save();
	}
}
