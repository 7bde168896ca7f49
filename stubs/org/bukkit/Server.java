// Stand-in for the Bukkit server: loads the plug-in from plugin.yml and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;
	
	/**
	 * Unlike Bukkit, which loads jars from the plugins folder, this builds the main class named in
	 * the classpath's plugin.yml.
	 */
	public Server(File plugins) throws Exception {
		Bukkit.server = this;
		world("world");
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(plugins, (String) description.get("name")));
		plugin.onEnable();
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public World getWorld(String name) {
		return worlds.get(name);
	}
	
	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}
	
	/**
	 * Not in Bukkit: a leading / runs a command as the console, a second word starting with / runs
	 * it as the first-named player, and other lines act on the player named second.
	 */
	public void run(String line) throws ReflectiveOperationException {
		String[] words = (line.startsWith("/") ? "CONSOLE " + line : line).split(" ");
		Player player = players.get(words.length > 1 ? words[1] : "");
		if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = line.startsWith("/") ? new CommandSender("CONSOLE") : players.get(words[0]);
			String name = words[1].substring(1);
			if (!((Map<?, ?>) description.get("commands")).containsKey(name)) {
				sender.sendMessage("Unknown command: /" + name);
			} else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length))) {
				sender.sendMessage("/" + name);
			}
		} else if (words[0].equals("join")) {
			player = new Player(words[1], new Location(world("world"), 0, 64, 0, 0, 0));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("move")) {
			player.setLocation(new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
			Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7])));
		} else if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[0].equals("perm")) {
			player.addPermission(words[2]);
		} else if (words[0].equals("click")) {
			Sign sign = new Sign(words.length > 4 ? line.split(" ", 5)[4] : "");
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(words[2]), new Block(Material.valueOf(words[3]), sign)));
		} else {
			System.out.println("Unknown line: " + line);
		}
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		server.plugin.onDisable();
	}
}
