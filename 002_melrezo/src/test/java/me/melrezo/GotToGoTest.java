/*
 * Checks the GotToGo plugin whose config keys have no hyphens and whose broadcasts open with
 * Attention!. start makes a server in a temporary folder, loads target/classes and joins three
 * players. Tests dispatch command lines and compare each sender's recorded messages, or read
 * config.yml back with SnakeYAML. A second start reuses the folder, so the plugin is enabled again
 * over the saved file.
 */
package me.melrezo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class GotToGoTest {

	@TempDir
	File folder;
	Server server;
	Player alice;
	Player bob;
	Player carol;

	/**
	 * Each test must call this first, since nothing runs it automatically. alice may use and
	 * reload, bob has no permissions, and carol may use and hides messages.
	 */
	void start() throws Exception {
		server = new Server(folder);
		server.load(new File("target/classes"));
		alice = server.join("alice", "gtg.use", "gtg.reloadconfig");
		bob = server.join("bob");
		carol = server.join("carol", "gtg.use", "gtg.hidemsg");
	}

	Path config() {
		return folder.toPath().resolve("plugins/GotToGo/config.yml");
	}

	@Test
	void enablingWritesTheDefaultsAndKeepsAnEditedMessage() throws Exception {
		start();
		Map<String, Object> written = new Yaml().load(Files.readString(config()));
		// Comparing keySet as a list also pins the order, because SnakeYAML loads mappings in file
		// order.
		assertEquals(List.of("minutesmessage", "hoursmessage", "daysmessage", "asapmessage"), List.copyOf(written.keySet()));
		assertEquals("&a&lAttention! &b%player &6has to go! They will be back in &b%time &6days!", written.get("daysmessage"));
		// With one key left, the second enable must restore the other three defaults and keep this
		// edited value.
		Files.writeString(config(), "asapmessage: Bye %player\n");
		start();
		written = new Yaml().load(Files.readString(config()));
		assertEquals(4, written.size());
		assertEquals("Bye %player", written.get("asapmessage"));
	}

	@Test
	void gtgTellsEveryOnlinePlayerWithoutHidemsg() throws Exception {
		start();
		server.dispatchCommand(carol, "gtg 5 m");
		server.dispatchCommand(alice, "gtg 5 m");
		server.dispatchCommand(alice, "gtg 2 H");
		server.dispatchCommand(alice, "gtg 3 d");
		server.dispatchCommand(alice, "gtg");
		List<String> expected = List.of("§a§lAttention! §bcarol §6has to go! They will be back in §b5 §6minutes!",
				"§a§lAttention! §balice §6has to go! They will be back in §b5 §6minutes!",
				"§a§lAttention! §balice §6has to go! They will be back in §b2 §6hours!",
				"§a§lAttention! §balice §6has to go! They will be back in §b3 §6days!",
				"§a§lAttention! §balice §6has to go! They will be back §bA.S.A.P!");
		assertEquals(expected, alice.messages);
		assertEquals(expected, bob.messages);
		// bob lacks every permission but is still expected to hear each broadcast. carol, with
		// gtg.hidemsg, hears none, her own included.
		assertEquals(List.of(), carol.messages);
	}

	@Test
	void gtgAnswersWrongUseWithAnError() throws Exception {
		start();
		server.dispatchCommand(alice, "gtg 5");
		server.dispatchCommand(alice, "gtg x m");
		// The value overflows int (maximum 2147483647) and gets the same error as x.
		server.dispatchCommand(alice, "gtg 3000000000 h");
		server.dispatchCommand(bob, "gtg 5 m");
		server.dispatchCommand(server.getConsoleSender(), "gtg 5 m");
		assertEquals(List.of("/gtg [time] [m|h|d]",
				"§cx§4 needs to be a whole number. Valid units: m, h, d",
				"§c3000000000§4 needs to be a whole number. Valid units: m, h, d"), alice.messages);
		assertEquals(List.of("§cError: §4You do not have permission"), bob.messages);
		assertEquals(List.of("§cYou must be a player to perform this command!"), server.getConsoleSender().messages);
	}

	@Test
	void gtgreloadTakesTheEditedConfig() throws Exception {
		start();
		Files.writeString(config(), "minutesmessage: '&a%displayname is off for %time minutes'\n");
		// Without gtg.reloadconfig, bob is expected to get no reply. His list holds only alice's
		// later broadcast.
		server.dispatchCommand(bob, "gtgreload");
		server.dispatchCommand(alice, "gtgreload");
		server.dispatchCommand(alice, "gtg 7 m");
		assertEquals(List.of("§aGotToGo's config has been reloaded!", "§aalice is off for 7 minutes"), alice.messages);
		assertEquals(List.of("§aalice is off for 7 minutes"), bob.messages);
	}
}
