/*
 * Supplies tab suggestions for disaster, disasterstop and disasterspawn. It keeps only the fixed
 * names whose lowercase form starts with what the player has typed. The command is picked from the
 * typed alias, ignoring case, not from the registered command name. An empty list offers nothing,
 * while null hands the choice back to Bukkit's default completion.
 */
package fr.calmeto.frozen;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Uses the fully qualified Bukkit interface because this class has the same simple name,
 * TabCompleter.
 */
public class TabCompleter implements org.bukkit.command.TabCompleter{
	@Override
	public List<String> onTabComplete(CommandSender Sender, Command command, String alias, String[] args) {
		// Suggestions collect here; any alias not handled below gets this list back empty.
		final List<String> list = new ArrayList<String>();
		if(alias.equalsIgnoreCase("Disaster")) {
			// Past the first argument, only apocalypse gets a hint: the peace level 36 for the
			// second argument, and null from the third on.
			if(args.length > 1) {
				if(args[0].equalsIgnoreCase("Apocalypse")) {
					if(args.length <= 2) {
						list.add("36");
					}
					else {
						return null;
					}
				}
				else {
					return null;
				}
			}
			else {
				// Since && binds tighter than ||, a name is added when no argument exists yet, or
				// when exactly one is being typed and is a prefix of it. For example, "F"
				// lowercases to "f" and matches both frost and fishflood.
				if(args.length == 0 || args.length == 1 && "arrowrain".startsWith(args[0].toLowerCase())) {
					list.add("ArrowRain");
				}
				if(args.length == 0 || args.length == 1 && "bloodmoon".startsWith(args[0].toLowerCase())) {
					list.add("BloodMoon");
				}
				if(args.length == 0 || args.length == 1 && "frost".startsWith(args[0].toLowerCase())) {
					list.add("Frost");
				}
				if(args.length == 0 || args.length == 1 && "creepertempest".startsWith(args[0].toLowerCase())) {
					list.add("CreeperTempest");
				}
				if(args.length == 0 || args.length == 1 && "kfc".startsWith(args[0].toLowerCase())) {
					list.add("KFC");
				}
				if(args.length == 0 || args.length == 1 && "meteorstorm".startsWith(args[0].toLowerCase())) {
					list.add("MeteorStorm");
				}
				if(args.length == 0 || args.length == 1 && "phantomrealm".startsWith(args[0].toLowerCase())) {
					list.add("PhantomRealm");
				}
				if(args.length == 0 || args.length == 1 && "fishflood".startsWith(args[0].toLowerCase())) {
					list.add("FishFlood");
				}
				if(args.length == 0 || args.length == 1 && "random".startsWith(args[0].toLowerCase())) {
					list.add("Random");
				}
				if(args.length == 0 || args.length == 1 && "apocalypse".startsWith(args[0].toLowerCase())) {
					list.add("Apocalypse");
				}
			}			
		}
		else if(alias.equalsIgnoreCase("Disasterstop")) {
			// Suggestions appear only while the first argument is typed; with more arguments no
			// test passes and the list comes back empty.
			if(args.length == 0 || args.length == 1 && "arrowrain".startsWith(args[0].toLowerCase())) {
				list.add("ArrowRain");
			}
			if(args.length == 0 || args.length == 1 && "bloodmoon".startsWith(args[0].toLowerCase())) {
				list.add("BloodMoon");
			}
			if(args.length == 0 || args.length == 1 && "frost".startsWith(args[0].toLowerCase())) {
				list.add("Frost");
			}
			if(args.length == 0 || args.length == 1 && "creepertempest".startsWith(args[0].toLowerCase())) {
				list.add("CreeperTempest");
			}
			if(args.length == 0 || args.length == 1 && "kfc".startsWith(args[0].toLowerCase())) {
				list.add("KFC");
			}
			if(args.length == 0 || args.length == 1 && "meteorstorm".startsWith(args[0].toLowerCase())) {
				list.add("MeteorStorm");
			}
			if(args.length == 0 || args.length == 1 && "phantomrealm".startsWith(args[0].toLowerCase())) {
				list.add("PhantomRealm");
			}
			if(args.length == 0 || args.length == 1 && "fishflood".startsWith(args[0].toLowerCase())) {
				list.add("FishFlood");
			}
			if(args.length == 0 || args.length == 1 && "random".startsWith(args[0].toLowerCase())) {
				list.add("Random");
			}
			if(args.length == 0 || args.length == 1 && "apocalypse".startsWith(args[0].toLowerCase())) {
				list.add("Apocalypse");
			}
		}
		else if(alias.equalsIgnoreCase("DisasterSpawn")) {
			// Type names are filtered the same way. The variant blocks below run on every call,
			// and their length tests of 1 and 2 limit when they add anything.
			if(args.length == 0 || args.length == 1 && "creeper".startsWith(args[0].toLowerCase())) {
				list.add("Creeper");
			}
			if(args.length == 0 || args.length == 1 && "zombie".startsWith(args[0].toLowerCase())) {
				list.add("Zombie");
			}
			if(args.length == 0 || args.length == 1 && "skeleton".startsWith(args[0].toLowerCase())) {
				list.add("Skeleton");
			}
			if(args.length == 0 || args.length == 1 && "witherskeleton".startsWith(args[0].toLowerCase())) {
				list.add("WitherSkeleton");
			}
			if(args.length == 0 || args.length == 1 && "slime".startsWith(args[0].toLowerCase())) {
				list.add("Slime");
			}			
			if(args.length == 0 || args.length == 1 && "spider".startsWith(args[0].toLowerCase())) {
				list.add("Spider");
			}
			if(args.length == 0 || args.length == 1 && "cavespider".startsWith(args[0].toLowerCase())) {
				list.add("CaveSpider");
			}
			if(args.length == 0 || args.length == 1 && "pufferfish".startsWith(args[0].toLowerCase())) {
				list.add("Pufferfish");
			}
			// When the single argument equals a type, all its variants are added beside the type
			// name itself. With two arguments, variants are filtered by the second one: "Creeper
			// s" yields Sneaky and Speedy.
			if(args[0].equalsIgnoreCase("Creeper")) {
				if(args.length == 1 || args.length == 2 && "boss".startsWith(args[1].toLowerCase())) {
					list.add("Boss");
				}
				if(args.length == 1 || args.length == 2 && "tanky".startsWith(args[1].toLowerCase())) {
					list.add("Tanky");
				}
				if(args.length == 1 || args.length == 2 && "captain".startsWith(args[1].toLowerCase())) {
					list.add("Captain");
				}
				if(args.length == 1 || args.length == 2 && "sneaky".startsWith(args[1].toLowerCase())) {
					list.add("Sneaky");
				}
				if(args.length == 1 || args.length == 2 && "speedy".startsWith(args[1].toLowerCase())) {
					list.add("Speedy");
				}
			}
			// Zombie variants follow the same rule; "Zombie t" yields Tanky and Tiny.
			if(args[0].equalsIgnoreCase("Zombie")) {
				if(args.length == 1 || args.length == 2 && "boss".startsWith(args[1].toLowerCase())) {
					list.add("Boss");
				}
				if(args.length == 1 || args.length == 2 && "tanky".startsWith(args[1].toLowerCase())) {
					list.add("Tanky");
				}
				if(args.length == 1 || args.length == 2 && "captain".startsWith(args[1].toLowerCase())) {
					list.add("Captain");
				}
				if(args.length == 1 || args.length == 2 && "mighty".startsWith(args[1].toLowerCase())) {
					list.add("Mighty");
				}
				if(args.length == 1 || args.length == 2 && "runner".startsWith(args[1].toLowerCase())) {
					list.add("Runner");
				}
				if(args.length == 1 || args.length == 2 && "tiny".startsWith(args[1].toLowerCase())) {
					list.add("Tiny");
				}
			}
			if(args[0].equalsIgnoreCase("Skeleton")) {
				if(args.length == 1 || args.length == 2 && "boss".startsWith(args[1].toLowerCase())) {
					list.add("Boss");
				}
				if(args.length == 1 || args.length == 2 && "tanky".startsWith(args[1].toLowerCase())) {
					list.add("Tanky");
				}
				if(args.length == 1 || args.length == 2 && "captain".startsWith(args[1].toLowerCase())) {
					list.add("Captain");
				}
				if(args.length == 1 || args.length == 2 && "speedy".startsWith(args[1].toLowerCase())) {
					list.add("Speedy");
				}
				if(args.length == 1 || args.length == 2 && "sneaky".startsWith(args[1].toLowerCase())) {
					list.add("Sneaky");
				}
			}
			// Spider offers two variants, while CaveSpider below offers only Trap.
			if(args[0].equalsIgnoreCase("Spider")) {
				if(args.length == 1 || args.length == 2 && "trap".startsWith(args[1].toLowerCase())) {
					list.add("Trap");
				}
				if(args.length == 1 || args.length == 2 && "mother".startsWith(args[1].toLowerCase())) {
					list.add("Mother");
				}
			}
			if(args[0].equalsIgnoreCase("CaveSpider")) {
				if(args.length == 1 || args.length == 2 && "trap".startsWith(args[1].toLowerCase())) {
					list.add("Trap");
				}				
			}
			if(args[0].equalsIgnoreCase("Slime")) {
				if(args.length == 1 || args.length == 2 && "duplico".startsWith(args[1].toLowerCase())) {
					list.add("Duplico");
				}				
			}
			// This branch adds its fixed string whenever the first argument matches, however many
			// arguments follow and whatever has been typed.
			if(args[0].equalsIgnoreCase("Enderman")) {
				list.add("<<>\\I");
			}
			if(args[0].equalsIgnoreCase("Pufferfish")) {
				if(args.length == 1 || args.length == 2 && "king".startsWith(args[1].toLowerCase())) {
					list.add("King");
				}				
			}
			if(args[0].equalsIgnoreCase("WitherSkeleton")) {
				if(args.length == 1 || args.length == 2 && "magma".startsWith(args[1].toLowerCase())) {
					list.add("Magma");
				}				
			}
		}
		// An empty list here means no suggestions rather than Bukkit's default completion.
		return list;
	}
}
