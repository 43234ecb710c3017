/*
 * Bukkit plugin that broadcasts an "away" notice when a player runs /gtg, optionally with a
 * duration in minutes, hours or days, and rereads its message templates on /gtgreload. onEnable
 * writes default templates to the config file, and onCommand later reads them back, substitutes
 * the player name, duration and display name, converts & colour codes, and sends the result to
 * every online player who lacks gtg.hidemsg.
 */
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
	public void onEnable(){
		getLogger().info("(--------------------------)");
		getLogger().info("Got to Go has been Enabled");
		getLogger().info("(--------------------------)");
		getLogger().info("Made by ExampleAuthor");
		getLogger().info("(--------------------------)");
		getLogger().info("Remember to check for updates on the BukkitDev Page!");
		getLogger().info("(--------------------------)");
		
		 // A failure starting Metrics only logs a warning; configuration loading below still runs.
		 try 
	        {
	            Metrics metrics = new Metrics(this);
	            metrics.start();
	        } 
	        catch (IOException e) 
	        {
	              getLogger().warning("[GotToGo] Couldn't submit MCStats :(");
	        }
		
		this.loadConfiguration();
	}

	/**
	 * addDefault with copyDefaults(true) and saveConfig fills in only missing keys, so templates a
	 * server owner already edited are kept.
	 */
	public void loadConfiguration() {
		getConfig().addDefault("minutes-message", "&6&lEveryone, &b%player &6has to go! They will be back in &b%time &6minutes!");
		getConfig().addDefault("hours-message", "&6&lEveryone, &b%player &6has to go! They will be back in &b%time &6hours!");
		getConfig().addDefault("days-message", "&6&lEveryone, &b%player &6has to go! They will be back in &b%time &6days!");
		getConfig().addDefault("asap-message", "&6&lEveryone, &b%player &6has to go! They will be back A.S.A.P!");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public void onDisable(){
		getLogger().info("Got To Go has been disabled D:");
	}
	
	
	/**
	 * Accepts anything Integer.parseInt accepts, so "-5" passes while "1.5", "" and "3000000000"
	 * (beyond int range) return false.
	 */
	public static boolean isInt(String s)
    {
        try
        {
            Integer.parseInt(s);
        } catch(NumberFormatException  nfe)
        {
            return false;
        }
        return true;
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		
		// Console senders get a red message and then reach the final return true, so no usage text
		// is shown.
		if(!(sender instanceof Player)){
			ConsoleCommandSender console = this.getServer().getConsoleSender();
			console.sendMessage(ChatColor.RED+"You must be a player to perform this command!");
		}else{
			if(cmd.getName().equalsIgnoreCase("gtg")){
				Player player = (Player) sender;
				if(player.hasPermission("gtg.use")){
					// Exactly two arguments mean an amount and a unit, e.g. "/gtg 5 h".
					if(args.length == 2){
						
						if(isInt(args[0])){
							// Units match case-insensitively; an unrecognised unit such as "w"
							// sends nothing and falls through to return true.
							if(args[1].equalsIgnoreCase("m")){

								String minutesmessage = getConfig().getString("minutes-message");
								minutesmessage = minutesmessage.replaceAll("%player", player.getName());
								// With "/gtg 5 m" and the default template this yields "...will be
								// back in 5 minutes!".
								minutesmessage = minutesmessage.replaceAll("%time", args[0]);
								// Colour codes are converted after %player and %time are filled in
								// but before %displayname, so the display name is inserted as it
								// stands.
								minutesmessage = minutesmessage.replaceAll("&", "§");
								minutesmessage = minutesmessage.replaceAll("%displayname", player.getDisplayName());

								for(Player p : Bukkit.getServer().getOnlinePlayers()){
									if(!p.hasPermission("gtg.hidemsg")){
										p.sendMessage(minutesmessage);
									}
								}
								return true;
							}else if(args[1].equalsIgnoreCase("h")){

								String hoursmessage = getConfig().getString("hours-message");
								hoursmessage = hoursmessage.replaceAll("%player", player.getName());
								hoursmessage = hoursmessage.replaceAll("%time", args[0]);
								hoursmessage = hoursmessage.replaceAll("&", "§");
								hoursmessage = hoursmessage.replaceAll("%displayname", player.getDisplayName());
								for(Player p : Bukkit.getServer().getOnlinePlayers()){
									if(!p.hasPermission("gtg.hidemsg")){
										p.sendMessage(hoursmessage);
									}
								}
								return true;
							}else if(args[1].equalsIgnoreCase("d")){
								String daysmessage = getConfig().getString("days-message");
								daysmessage = daysmessage.replaceAll("%player", player.getName());
								daysmessage = daysmessage.replaceAll("%time", args[0]);
								daysmessage = daysmessage.replaceAll("&", "§");
								daysmessage = daysmessage.replaceAll("%displayname", player.getDisplayName());
								for(Player p : Bukkit.getServer().getOnlinePlayers()){
									if(!p.hasPermission("gtg.hidemsg")){
										p.sendMessage(daysmessage);
									}
								}
								return true;
							}
						}else{
							player.sendMessage(ChatColor.RED + args[0] + ChatColor.DARK_RED + " needs to be a whole number. Valid units: m, h, d");
						}
					}else if(args.length == 1){
						// Returning false makes Bukkit show the command's usage text; more than
						// two arguments instead fall through silently.
						return false;
					}else if(args.length == 0){
						// With no arguments the ASAP template is used; it is rebuilt on each pass
						// of the loop but is the same for every recipient.
						for(Player p : Bukkit.getServer().getOnlinePlayers()){
							String asapmessage = getConfig().getString("asap-message");
							asapmessage = asapmessage.replaceAll("%player", player.getName());
							asapmessage = asapmessage.replaceAll("&", "§");
							asapmessage = asapmessage.replaceAll("%displayname", player.getDisplayName());
							if(!p.hasPermission("gtg.hidemsg")){
								p.sendMessage(asapmessage);
							}
						}
						return true;
					}	
				}else{
					player.sendMessage(ChatColor.RED+"Error: "+ChatColor.DARK_RED+"You do not have permission");
				}
			}else if(cmd.getName().equalsIgnoreCase("gtgreload")){
				if(sender instanceof Player){
					Player p = (Player) sender;
					if(p.hasPermission("gtg.reloadconfig")){
						// Rereads the config file from disk so later commands use edited
						// templates; players without gtg.reloadconfig get no reply.
						reloadConfig();
						p.sendMessage(ChatColor.GREEN+"GotToGo's config has been reloaded!");
					}
				}else{
					ConsoleCommandSender console = this.getServer().getConsoleSender();
					console.sendMessage(ChatColor.RED+"You must be a player to perform this command!");
				}
				
			}
		}

		
		// Any path that did not return earlier reports success, which stops Bukkit from printing
		// usage.
		return true;
	}
}
