// Stand-in for the lite statistics client: the statistics server can't be reached, so it sends nothing.
package me.melrezo;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

	public MetricsLite(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
