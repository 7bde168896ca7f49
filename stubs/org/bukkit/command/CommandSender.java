// Stand-in for the Bukkit server's API.
package org.bukkit.command;

public class CommandSender {
	protected final String name;
	
	public CommandSender(String name) {
		this.name = name;
	}
	
	/**
	 * Prints to standard output with a [name] prefix instead of messaging a client.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
