package fr.calmeto.frozen.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Chat output. The forms with a player send to that player only; the others go to everyone on the
 * server, the console included. Errors are red.
 */
public class message {
	
	public static void normal(Player p, String msg) {
		p.sendMessage(msg);
	}
	
	public static void error(Player p, String msg) {
		p.sendMessage(ChatColor.RED + msg);
	}
	
	public static void normal(String msg) {
		Bukkit.broadcastMessage(msg);
	}
	
	public static void error(String msg) {
		Bukkit.broadcastMessage(ChatColor.RED + msg);
	}

}
