// Stand-in for the Bukkit server's API.
package org.bukkit.block;

public interface BlockState {
}
