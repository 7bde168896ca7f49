/*
 * A Bukkit plugin that keeps one default lobby and any number of named lobbies as flat keys in the
 * plugin config (x, y, z, yaw, pitch, world, or the same keys with a "-name" suffix). /setlobby
 * writes those keys from the player's current position and saves the file. The teleport paths read
 * the keys back: /lobby, a join when TeleportOnJoin is "true", and a right-click on a matching
 * sign. The config is the only shared state, so a lobby must be set before any lookup of it
 * succeeds.
 */
package Lobby;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public void onEnable() {
		
		// With copyDefaults on, values from the default config fill in keys missing from the saved
		// file, and saveConfig writes them out at startup.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		// Registers this instance as a listener so that onPlayerJoin and onSignClick receive
		// events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);	
	}
   
	public void onDisable() {
		
	}   
	
	/**
	 * Serves both /lobby and /setlobby. It returns true on every path, so Bukkit never prints the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		if(sender instanceof Player) {			
			final Player player = (Player) sender;        	
        	
        	if(cmd.getName().equalsIgnoreCase("lobby")) {
        		if(args.length == 0) {
        			// All five coordinate keys must be present; the world key is read but is not
        			// part of this test.
        			if((!(getConfig().getString("x") == null)) && (!(getConfig().getString("y") == null))
					&& (!(getConfig().getString("z") == null)) && (!(getConfig().getString("yaw") == null))
					&& (!(getConfig().getString("pitch") == null))) {
	        			player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("world")),
						getConfig().getDouble("x"), getConfig().getDouble("y"), getConfig().getDouble("z"),
						(float) getConfig().getDouble("yaw"), (float) getConfig().getDouble("pitch")));
					} else {
						sender.sendMessage(ChatColor.RED +"Lobby not found. Use /setlobby to set it."); 
					}
        		}
        		// One argument names a lobby, and the suffixed keys are read; for example, /lobby
        		// arena reads x-arena and world-arena. Two or more arguments match neither branch
        		// and do nothing.
        		if(args.length == 1) {
        			String lobby = args[0];
        			if ((!(getConfig().getString("x-" + lobby) == null)) && (!(getConfig().getString("y-" + lobby) == null)) 
	        		&& (!(getConfig().getString("z-" + lobby) == null)) && (!(getConfig().getString("yaw-" + lobby) == null)) 
	        		&& (!(getConfig().getString("pitch-" + lobby) == null))) {
	        			player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("world-" + lobby)),
						getConfig().getDouble("x-" + lobby), getConfig().getDouble("y-" + lobby), getConfig().getDouble("z-" + lobby),
						(float) getConfig().getDouble("yaw-" + lobby), (float) getConfig().getDouble("pitch-" + lobby)));
	        		} else {
	        			sender.sendMessage(ChatColor.RED +"Lobby not found. Use /setlobby to set it."); 
	        		}
        		}
        	}
        
        	if(cmd.getName().equalsIgnoreCase("setlobby")) { 
        		// Either the lobby.set permission or operator status is enough.
        		if (player.hasPermission("lobby.set") || player.isOp()) {
	        		if(args.length == 0) {
	        			getConfig().set("x", player.getLocation().getX());
	        			getConfig().set("y", player.getLocation().getY());
	        			getConfig().set("z", player.getLocation().getZ());
	        			// Yaw and pitch are floats here; the teleport paths read them with
	        			// getDouble and cast them back to float.
	        			getConfig().set("pitch", player.getLocation().getPitch());
	        			getConfig().set("yaw", player.getLocation().getYaw());
	        			getConfig().set("world", player.getWorld().getName());
	        			saveConfig();
	        			sender.sendMessage(ChatColor.GREEN + "Lobby set at " + player.getLocation().getX() + ", " + player.getLocation().getY() + ", " + player.getLocation().getZ()); 
	        			// A plain case-insensitive string test on the stored value; any text other
	        			// than "false" skips the hint.
	        			if (getConfig().getString("TeleportOnJoin").equalsIgnoreCase("false")) {
	        				sender.sendMessage(ChatColor.RED + "If you want that players teleport to the Lobby when join, set \"TeleportOnJoin: true\" in config.yml");
	        			}
	        		}
	        		if(args.length == 1) {
	        			String lobby = args[0];
	        			// Sets the in-memory default for Specifics to this name; onSignClick
	        			// compares that value with a sign's first line. A value stored explicitly
	        			// under Specifics takes precedence over the default.
	        			getConfig().addDefault("Specifics", lobby);
	        			getConfig().set("x-" + lobby, player.getLocation().getX());
	        			getConfig().set("y-" + lobby, player.getLocation().getY());
	        			getConfig().set("z-" + lobby, player.getLocation().getZ());
	        			getConfig().set("pitch-" + lobby, player.getLocation().getPitch());
	        			getConfig().set("yaw-" + lobby, player.getLocation().getYaw());
	        			getConfig().set("world-" + lobby, player.getWorld().getName());
	        			saveConfig();
	        			sender.sendMessage(ChatColor.GREEN + "Lobby " + lobby + " set at " + player.getLocation().getX() + ", " + player.getLocation().getY() + ", " + player.getLocation().getZ()); 
	        			if (getConfig().getString("TeleportOnJoin").equalsIgnoreCase("false")) {
	        				sender.sendMessage(ChatColor.RED + "If you want that players teleport to the Lobby when join, set \"TeleportOnJoin: true\" in config.yml");
	        			}
	        		}
        		} else {
			        sender.sendMessage(ChatColor.RED + "No permissions");
        		}
        	}
        } else {
        	// A non-player sender such as the console gets this line on standard output, not a
        	// chat message.
        	System.out.println("You must be a player!");
        }
		return true;
	}	
	
    @EventHandler	
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		final Player player = event.getPlayer();
		// Join teleport runs only when the stored text equals "true", ignoring case.
		if (getConfig().getString("TeleportOnJoin").equalsIgnoreCase("true")) {
        	if((!(getConfig().getString("x") == null)) && (!(getConfig().getString("y") == null))
			&& (!(getConfig().getString("z") == null)) && (!(getConfig().getString("yaw") == null))
			&& (!(getConfig().getString("pitch") == null))) {
	        	player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("world")),
				getConfig().getDouble("x"), getConfig().getDouble("y"), getConfig().getDouble("z"),
				(float) getConfig().getDouble("yaw"), (float) getConfig().getDouble("pitch")));
			} else {
			player.sendMessage(ChatColor.RED + "Lobby not found.");
			}
        }
	}
    
    @EventHandler
    public void onSignClick(PlayerInteractEvent event)
    {
    	final Player player = event.getPlayer();
    	Action action = event.getAction();
        Block clicked = event.getClickedBlock();
        Sign sign;
        // Read once per interact event, before the sign checks.
        String specifics = getConfig().getString("Specifics");
        String lobby;
        
        // Only right-clicks on the three sign materials go on; every other action or block is
        // ignored.
        if ((action == Action.RIGHT_CLICK_BLOCK) && ((clicked.getType() == Material.WALL_SIGN) 
		|| (clicked.getType() == Material.SIGN_POST) || (clicked.getType() == Material.SIGN)))  {
		
			// The first sign line serves both as the trigger word and as the lobby name for the
			// suffixed keys.
			sign = (Sign) clicked.getState();
			lobby = sign.getLine(0);
		
			// Matches signword either plain or prefixed by one of the listed color codes. For
			// example, with signword "Lobby", the line ChatColor.AQUA + "Lobby" matches, but a
			// GOLD-prefixed line does not.
			if (lobby.equalsIgnoreCase(getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.AQUA + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.BLACK + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.BLUE + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.DARK_AQUA + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.DARK_BLUE + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.DARK_GRAY + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.DARK_GREEN + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.DARK_PURPLE + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.DARK_RED + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.LIGHT_PURPLE + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.GRAY + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.GREEN + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.RED + getConfig().getString("signword"))
			|| lobby.equalsIgnoreCase(ChatColor.WHITE + getConfig().getString("signword")) || lobby.equalsIgnoreCase(ChatColor.YELLOW + getConfig().getString("signword"))) {
	    	
				// Only the world key is tested here. Any coordinate key that is absent is read by
				// getDouble as 0.
				if (getConfig().getString("world") == null) {
					player.sendMessage(ChatColor.RED + "Lobby not found.");
				} else {
        		player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("world")),
				getConfig().getDouble("x"), getConfig().getDouble("y"), getConfig().getDouble("z"),
				(float) getConfig().getDouble("yaw"), (float) getConfig().getDouble("pitch")));			
				}
			}
		
			// Tested separately from the signword check, so a sign that matches both runs both
			// teleports, the named one last. For example, with Specifics "arena" and first line
			// "arena", world-arena and x-arena are read.
			if (specifics.equalsIgnoreCase(sign.getLine(0)))  {
				if (getConfig().getString("world-" + lobby) == null) {
					player.sendMessage(ChatColor.RED + "Lobby not found.");
				} else {
        		player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("world-" + lobby)),
				getConfig().getDouble("x-" + lobby), getConfig().getDouble("y-" + lobby), getConfig().getDouble("z-" + lobby),
				(float) getConfig().getDouble("yaw-" + lobby), (float) getConfig().getDouble("pitch-" + lobby)));
				}
			}	
        }	
    }
}
