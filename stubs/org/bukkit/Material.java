// Stand-in for the Bukkit server's API.
package org.bukkit;

public enum Material {
	SIGN, SIGN_POST, WALL_SIGN, STONE
}
