/*
 * Bukkit plugin that logs when it is enabled or disabled, starts MetricsLite on enable, and
 * answers the rng command by sending a player a random whole number between two bounds they give.
 * Non-player senders get an error on the server console instead.
 */
package me.melrezo;

import java.io.IOException;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomNumberGen extends JavaPlugin{

	
	@Override
	public void onEnable()
	{
		getLogger().info("RandomNumberGenerator V1.0 has been enabled");
		try {
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		}
	}
	
	@Override
	public void onDisable()
	{
		getLogger().info("RandomNumberGenerator V1.0 has been disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("rng"))
		{
			if(sender instanceof Player){
				
				Player player = (Player) sender;
				if(player.hasPermission("rng.gen"))
				{
					// Any argument count other than exactly two falls through to the usage message
					// below.
					if(args.length == 2)
					{
						int min;
						int max;
						try
						{
							min = Integer.valueOf(args[0]);
							max = Integer.valueOf(args[1]);
						}catch(NumberFormatException e)
						{
							player.sendMessage(ChatColor.RED + "Error: " + ChatColor.DARK_RED + "Both bounds must be whole numbers. Usage: " + ChatColor.RED +"/rng <min> <max>");
							return true;
						}
						// Reversed bounds are swapped, so "/rng 10 1" acts like "/rng 1 10".
						if(max < min)
						{
							int swap = min;
							min = max;
							max = swap;
						}
						Random random = new Random();
						// long arithmetic so the inclusive range cannot overflow
						long range = (long) max - min + 1;
						// nextDouble is in [0,1), so the truncated offset is 0 to range-1, e.g.
						// min 1, max 6 gives range 6, offset 0..5, number 1..6.
						int number = (int) (min + (long) (random.nextDouble() * range));
						player.sendMessage(ChatColor.AQUA + "Generating a random number...");
						player.sendMessage(ChatColor.AQUA + "Your number is: " + ChatColor.GREEN + number);
								
					}else
					{
						player.sendMessage(ChatColor.RED + "Error: " + ChatColor.DARK_RED + "Not enough arguments. Usage: " + ChatColor.RED +"/rng <min> <max>");
					}
				}else
				{
					player.sendMessage(ChatColor.RED + "Error: " + ChatColor.DARK_RED + "You do not have permission");
				}
			}
			else{
				// The reply always goes to the server console, whichever non-player sender issued
				// the command.
				ConsoleCommandSender console = getServer().getConsoleSender();
				console.sendMessage(ChatColor.RED + "You must be a player to perform this command!");
			}
		}
		// Returning true tells Bukkit the command was handled, so it does not print the plugin.yml
		// usage text.
		return true;
	}
}
