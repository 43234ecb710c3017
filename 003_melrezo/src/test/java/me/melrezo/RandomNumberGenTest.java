package me.melrezo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomNumberGenTest {

	@TempDir
	File folder;
	Server server;
	Player alice;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.load(new File("target/classes"));
		alice = server.join("alice", "rng.gen");
	}

	@Test
	void rngGivesEveryNumberFromMinToMax() {
		// The bounds are given in both orders, so reversed bounds must still cover the same range.
		for (String command : List.of("rng 1 6", "rng 6 1")) {
			Set<Integer> seen = new TreeSet<>();
			// With 300 draws, the chance that some face from 1 to 6 never shows is about 6 ×
			// (5/6)^300, far below 1e-20, so the set check does not flake.
			for (int draw = 0; draw < 300; draw++) {
				alice.messages.clear();
				server.dispatchCommand(alice, command);
				assertEquals("§bGenerating a random number...", alice.messages.get(0));
				// The second message holds the draw. Stripping its fixed prefix leaves the number
				// to parse.
				seen.add(Integer.valueOf(alice.messages.get(1).replace("§bYour number is: §a", "")));
			}
			assertEquals(Set.of(1, 2, 3, 4, 5, 6), seen);
		}
		alice.messages.clear();
		server.dispatchCommand(alice, "rng 5 5");
		assertEquals("§bYour number is: §a5", alice.messages.get(1));
	}

	@Test
	void rngAnswersWrongUseWithAnError() {
		Player bob = server.join("bob");
		server.dispatchCommand(alice, "rng 1");
		// Three arguments are expected to get the same not-enough-arguments error as one.
		server.dispatchCommand(alice, "rng 1 2 3");
		server.dispatchCommand(alice, "rng a 6");
		server.dispatchCommand(alice, "rng 1 2.5");
		server.dispatchCommand(bob, "rng 1 6");
		server.dispatchCommand(server.getConsoleSender(), "rng 1 6");
		String usage = "§cError: §4Not enough arguments. Usage: §c/rng <min> <max>";
		String numbers = "§cError: §4Both bounds must be whole numbers. Usage: §c/rng <min> <max>";
		assertEquals(List.of(usage, usage, numbers, numbers), alice.messages);
		assertEquals(List.of("§cError: §4You do not have permission"), bob.messages);
		assertEquals(List.of("§cYou must be a player to perform this command!"), server.getConsoleSender().messages);
	}
}
