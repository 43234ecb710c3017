package me.melrezo;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GotToGo extends JavaPlugin {
	@Override
	public void onEnable() {
		this.getLogger().info("Got to Go has been Enabled");
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// A metrics failure is only logged, so the config still loads.
			this.getLogger().warning("[GotToGo] Couldn't submit MCStats :(");
		}
		this.loadConfiguration();
	}
	/**
	 * Load the new config file!
	 */
	public void loadConfiguration() {
		this.getConfig().addDefault("minutesmessage", "&a&lAttention! &b%player &6has to go! They will be back in &b%time &6minutes!");
		this.getConfig().addDefault("hoursmessage", "&a&lAttention! &b%player &6has to go! They will be back in &b%time &6hours!");
		this.getConfig().addDefault("daysmessage", "&a&lAttention! &b%player &6has to go! They will be back in &b%time &6days!");
		this.getConfig().addDefault("asapmessage", "&a&lAttention! &b%player &6has to go! They will be back &bA.S.A.P!");
		// Only keys missing from config.yml are written on save. Values the server owner has
		// edited are kept.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	@Override
	public void onDisable() {
		this.getLogger().info("Got To Go has been disabled D:");
	}
	/**
	 * Check if String is an Int
	 * @param s String to be checked to see if it is an Int
	 * @return True if it's an Integer, False if not
	 */
    public static boolean isInt(String s) {
        // Integer.parseInt throws NumberFormatException for null, blank or non-numeric text. For
        // example, "12" gives true, while "1.5" and null give false.
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
	/**
	 * Only the one-argument form returns false, which makes Bukkit print the command's usage.
	 * Every other path, including a number followed by a unit other than m, h or d, ends with true
	 * and sends nothing more.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		//Check for the command name
		if (cmd.getName().equalsIgnoreCase("gtg")) {
			//Set the sender to be a player
			Player player = sender instanceof Player ? (Player) sender : null;
			//Check if it's a player sending the command
			if (sender instanceof Player) {
				//If they have permission...
				if (player.hasPermission("gtg.use")) {
					//Here's a cool feature. If you want "GotToGo 1 M"
					//Time is the first number, so it's gonna be 0
					if (args.length == 2) {
						// Negative numbers pass, and so does "-5". Values beyond the int range,
						// such as "3000000000", fail and get the error message below.
						if (isInt(args[0])) {
							if (args[1].equalsIgnoreCase("m")) {
								// Placeholders are replaced in this order, so "&" in the player's
								// name becomes a colour code, but "&" in the display name stays
								// literal because %displayname is filled in after the "&" to "§"
								// swap.
								String minutesmessage = this.getConfig().getString("minutesmessage").replaceAll("%player", player.getName()).replaceAll("%time", args[0]).replaceAll("&", "§").replaceAll("%displayname", player.getDisplayName());
								for (Player p: Bukkit.getServer().getOnlinePlayers()) {
									// Players with gtg.hidemsg, possibly including the sender,
									// receive nothing.
									if (!p.hasPermission("gtg.hidemsg")) {
										p.sendMessage(minutesmessage);
									}
								}
								return true;
							}
							else if (args[1].equalsIgnoreCase("h")) {
								String hoursmessage = this.getConfig().getString("hoursmessage").replaceAll("%player", player.getName()).replaceAll("%time", args[0]).replaceAll("&", "§").replaceAll("%displayname", player.getDisplayName());
								for (Player p: Bukkit.getServer().getOnlinePlayers()) {
									if (!p.hasPermission("gtg.hidemsg")) {
										p.sendMessage(hoursmessage);
									}
								}
								return true;
							}
							else if (args[1].equalsIgnoreCase("d")) {
								String daysmessage = this.getConfig().getString("daysmessage").replaceAll("%player", player.getName()).replaceAll("%time", args[0]).replaceAll("&", "§").replaceAll("%displayname", player.getDisplayName());
								for (Player p: Bukkit.getServer().getOnlinePlayers()) {
									if (!p.hasPermission("gtg.hidemsg")) {
										p.sendMessage(daysmessage);
									}
								}
								return true;
							}
						} else {
							player.sendMessage(ChatColor.RED + args[0] + ChatColor.DARK_RED + " needs to be a whole number. Valid units: m, h, d");
						}
					}
					//If using ASAP in the command.
					//There has to be no args after it. It has to STRICLY be "/GTG"
					else if (args.length == 1) {
						//Send the usages
						return false;
					}
					else if (args.length == 0) {
						for (Player p: Bukkit.getServer().getOnlinePlayers()) {
							// The message is rebuilt for each recipient, and the text is the same
							// every time.
							String asapmessage = this.getConfig().getString("asapmessage").replaceAll("%player", player.getName()).replaceAll("&", "§").replaceAll("%displayname", player.getDisplayName());
							if (!p.hasPermission("gtg.hidemsg")) {
								p.sendMessage(asapmessage);
							}
						}
						return true;
					}
				} else {
					player.sendMessage(ChatColor.RED + "Error: " + ChatColor.DARK_RED + "You do not have permission");
				}
			}
			//Console can't use that :o
			else {
				ConsoleCommandSender console = this.getServer().getConsoleSender();
				console.sendMessage(ChatColor.RED + "You must be a player to perform this command!");
				
			}
		}
		else if (cmd.getName().equalsIgnoreCase("gtgreload")) {
			//Check if Sender is a player
			if (sender instanceof Player) {
				Player p = (Player) sender;
				//Check permission
				if (p.hasPermission("gtg.reloadconfig")) {
					// Senders without the permission get no reply.
					this.reloadConfig();
					p.sendMessage(ChatColor.GREEN + "GotToGo's config has been reloaded!");
				}
			}
			else {
				ConsoleCommandSender console = this.getServer().getConsoleSender();
				console.sendMessage(ChatColor.RED + "You must be a player to perform this command!");
			}
		}
		return true;
	}
}
