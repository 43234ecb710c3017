// Stand-in for the Bukkit API's ChatColor: the colours the plugins use, each written as § and its code.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
