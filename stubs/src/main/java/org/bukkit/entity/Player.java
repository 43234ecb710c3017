// Stand-in for the Bukkit API's Player: an online player, holding the permissions it was given.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final List<String> permissions;

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = List.of(permissions);
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
