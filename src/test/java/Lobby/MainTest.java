/*
 * Drives the plug-in through the stub Server's text lines and checks what it prints for setting
 * and using lobbies, permissions, console senders, teleport on join and sign clicks. Each run
 * builds a fresh Server over the same temporary plugins folder, so a lobby saved in one run is
 * found by the next run within the same test.
 */
package Lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@TempDir
	File plugins;
	
	// What the lines print on a new server.
	private String run(String... lines) throws Exception {
		Server server = new Server(plugins);
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stub server and players print straight to System.out, so it is captured here and
		// restored once all lines have run.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		for (String line : lines) {
			server.run(line);
		}
		System.setOut(console);
		return out.toString("UTF-8");
	}
	
	@Test
	void setLobbyThenLobby() throws Exception {
		assertEquals("[ann] §cLobby not found. Use /setlobby to set it.\n", run("join ann", "ann /lobby"));
		assertTrue(run("join ann", "op ann", "move ann world 1.5 70 -3 93.7 -12.4", "ann /setlobby")
		.startsWith("[ann] §aLobby set at 1.5, 70.0, -3.0\n[ann] §cIf you want"));
		// Coordinates print as doubles and facing as floats, so 70 shows as 70.0 while 93.7 and
		// -12.4 come back unchanged.
		assertEquals("ann teleported to world 1.5, 70.0, -3.0 facing 93.7, -12.4\n", run("join ann", "ann /lobby"));
	}
	
	@Test
	void namedLobbyNeedsPermission() throws Exception {
		String out = run("join bob", "bob /setlobby spawn", "perm bob lobby.set", "move bob nether 5 6 7 45.5 10.25",
		"bob /setlobby spawn", "bob /lobby spawn", "bob /lobby other");
		assertTrue(out.startsWith("[bob] §cNo permissions\n[bob] §aLobby spawn set at 5.0, 6.0, 7.0\n"));
		assertTrue(out.endsWith("bob teleported to nether 5.0, 6.0, 7.0 facing 45.5, 10.25\n[bob] §cLobby not found. Use /setlobby to set it.\n"));
	}
	
	@Test
	void consoleMustBePlayer() throws Exception {
		assertEquals("You must be a player!\n", run("/lobby"));
	}
	
	@Test
	void joinTeleportsWhenTeleportOnJoin() throws Exception {
		assertEquals("", run("join ann"));
		// The next run builds a new plug-in that reads this file, so the setting applies from that
		// run on.
		Files.write(new File(plugins, "Lobby/config.yml").toPath(), "TeleportOnJoin: true".getBytes());
		assertEquals("[ann] §cLobby not found.\n", run("join ann"));
		assertTrue(run("join ann", "op ann", "move ann world 1 2 3 0.5 0", "ann /setlobby", "join ann").endsWith("ann teleported to world 1.0, 2.0, 3.0 facing 0.5, 0.0\n"));
	}
	
	@Test
	void signsTeleport() throws Exception {
		// The last two lines expected are the teleports from the colour-coded [Lobby] wall sign to
		// the main lobby and from the spawn sign post to spawn, so the left click and the stone
		// block print nothing after them.
		assertTrue(run("join ann", "op ann", "move ann world 1 2 3 0.5 0", "ann /setlobby", "move ann world 4 5 6 1.5 0", "ann /setlobby spawn",
		"click ann RIGHT_CLICK_BLOCK WALL_SIGN §b[Lobby]", "click ann RIGHT_CLICK_BLOCK SIGN_POST spawn", "click ann LEFT_CLICK_BLOCK SIGN [Lobby]",
		"click ann RIGHT_CLICK_BLOCK STONE [Lobby]").endsWith("world 1.0, 2.0, 3.0 facing 0.5, 0.0\nann teleported to world 4.0, 5.0, 6.0 facing 1.5, 0.0\n"));
	}
}
