// Stand-in for the Bukkit server: loads each plugin from its plugin.yml, enables it, hands it the
// commands that players and the console type, and disables it on stop. Its main is a console
// server; the README tells the lines it reads.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, JavaPlugin> owners = new HashMap<>();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, permissions);
		players.put(name, player);
		return player;
	}

	/**
	 * Loads the plugin in a jar or classes folder, in a class loader of its own, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((command, details) -> {
			Object usage = details == null ? null : details.get("usage");
			String key = command.toLowerCase();
			commands.put(key, new Command(command, usage == null ? "/<command>" : (String) usage));
			owners.put(key, plugin);
		});
		plugins.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Runs a typed command line, such as "gtg 5 m", for the sender.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String label = words[0];
		String key = label.toLowerCase();
		Command command = commands.get(key);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!owners.get(key).onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			Logger.getLogger("Server").log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
		plugins.clear();
	}

	/**
	 * Starts a server in the working folder with the plugin jars given, then reads from standard input
	 * "join <player> [permission ...]", "<player> <command> [args ...]", "console <command> [args ...]"
	 * or "stop".
	 */
	public static void main(String[] jars) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : jars) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+", 2);
			if (words.length < 2) {
				continue;
			}
			if (words[0].equals("join")) {
				String[] joining = words[1].split("\\s+");
				server.join(joining[0], Arrays.copyOfRange(joining, 1, joining.length));
			} else if (words[0].equals("console")) {
				server.dispatchCommand(server.console, words[1]);
			} else if (server.players.containsKey(words[0])) {
				server.dispatchCommand(server.players.get(words[0]), words[1]);
			} else {
				System.out.println(words[0] + " is not online");
			}
		}
		server.stop();
	}
}
