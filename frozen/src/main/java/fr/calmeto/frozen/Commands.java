/*
 * Routes player commands to their in-game effects. /disaster starts one disaster at the sender's
 * location or world, and /disasterstop halts every disaster or one kind through DisasterHandler.
 * /disasterspawn spawns a vanilla mob and hands it to a Mobs customizer. /disasterItems opens a
 * menu, /godforge copies enchantments between hands, and /random fires slime blocks, a homing
 * bullet or tridents. Every branch runs only when the sender is a Player; other senders get false.
 * Errors reply through the message helper, and disaster-name errors follow up with the list of
 * accepted names.
 */
package fr.calmeto.frozen;

import fr.calmeto.frozen.disasters.ArrowRain;
import fr.calmeto.frozen.disasters.BloodMoon;
import fr.calmeto.frozen.disasters.CreeperTempest;
import fr.calmeto.frozen.disasters.DisasterHandler;
import fr.calmeto.frozen.disasters.FishFlood;
import fr.calmeto.frozen.disasters.Frost;
import fr.calmeto.frozen.disasters.KFC;
import fr.calmeto.frozen.disasters.MeteorStorm;
import fr.calmeto.frozen.disasters.PhantomRealm;
import fr.calmeto.frozen.items.DisasterItemsMenu;
import fr.calmeto.frozen.mobs.Mobs;
import fr.calmeto.frozen.utils.message;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.ShulkerBullet;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Trident;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Registered as executor for several commands; branches compare cmd.getName() rather than the
 * typed label, so any alias reaches the same branch.
 */
public class Commands implements CommandExecutor{
	/**
	 * Sends the error and then the accepted names, so the player sees what to type next.
	 */
	private void disasterErrorNull(Player p) {
		message.error(p, "You need to choose a disaster!");
			
		disasterList(p);
	}
	private void disasterErrorIncorrect(Player p) {
		message.error(p,"Incorrect Disaster");
			
		disasterList(p);
	}
	/**
	 * Explains the numeric argument that apocalypse requires; the hint line uses the
	 * message.normal overload that takes no player.
	 */
	private void disasterErrorPeace(Player p) {
		message.error(p,"need a peace level");
		message.normal(" if = 0, there will be a disaster every minute. recommended: 36");
	}
	/**
	 * The names listed here should stay in step with the disaster branches in onCommand, where
	 * matching ignores case.
	 */
	private void disasterList(Player p) {
		message.normal(p ,"Disasters Available: ArrowRain, BloodMoon, Frost, MeteorStorm, CreeperTempest, KFC, PhantomRealm, FishFlood, Random, Apocalypse");
	}
	private void FrozenSpawnError(Player p) {
		message.error(p ,"You need to specify a mob to spawn");
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if(s instanceof Player) {
			Player p = (Player) s;			
			
			// Each matching branch builds a fresh disaster object and calls start() on it at once.
			if(cmd.getName().equals("disaster")) {
				if(args.length == 0) {
					disasterErrorNull(p);
					return false;
				}
				else {					
					// w is used only by Frost and apocalypse, which take the world instead of a
					// location.
					final World w = p.getWorld();
					if(args[0].equalsIgnoreCase("ArrowRain")) {
						new ArrowRain(p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("BloodMoon")) {
						new BloodMoon(p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("Frost")) {
						new Frost(w).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("CreeperTempest")) {
						new CreeperTempest(p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("KFC")) {
						new KFC(p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("MeteorStorm")) {
						new MeteorStorm(p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("PhantomRealm")) {
						new PhantomRealm(p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("FishFlood")) {
						new FishFlood(null ,p.getLocation()).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("random")) {
						// RandomDisaster receives the location and 0 and returns a disaster, which
						// is then started.
						DisasterHandler.RandomDisaster(p.getLocation(), 0).start();
						return true;
					}
					else if(args[0].equalsIgnoreCase("apocalypse")) {
						// The regex admits 1 to 9 digits only, so parseInt sees no sign and at
						// most 999,999,999, which fits an int. For example, "36" passes, while
						// "-1" or "1234567890" fall to the error. This branch has no return, so it
						// ends at the final return true.
						if(args.length == 1 || !args[1].matches("\\d{1,9}")) {
							disasterErrorPeace(p);
						}
						else {
							DisasterHandler.Apocalypse(w , Integer.parseInt(args[1]));
						}
					}
					else {
						disasterErrorIncorrect(p);
					}
				}
			}
			
			else if(cmd.getName().equalsIgnoreCase("disasterstop")) {
				if(args.length == 0) {
					message.normal(p, "Stopping all Disasters");
					DisasterHandler.stopAllDisasters();
					message.normal(p, "All Disasters have been stopped!");
				}
				else {
					if(args.length > 0) {
						if(args[0].equalsIgnoreCase("ArrowRain") || args[0].equalsIgnoreCase("BloodMoon")
								|| args[0].equalsIgnoreCase("CreeperTempest") || args[0].equalsIgnoreCase("FishFlood") 
								|| args[0].equalsIgnoreCase("Frost") || args[0].equalsIgnoreCase("MeteorStorm") 
								|| args[0].equalsIgnoreCase("PhantomRealm")
								) {
							message.normal(p, "Stopping all " + args[0].toLowerCase() + " Disasters");
							DisasterHandler.stopAll(args[0].toLowerCase());
							message.normal(p, "All " + args[0].toLowerCase() + " Disasters have been stopped!");
						}
						else {
							message.error(p, "No disaster with such name : " + args[0]);
						}
					}
				}
			}
			
			else if(cmd.getName().equalsIgnoreCase("disasterspawn")) {
				if(args.length == 0) {
					FrozenSpawnError(p);
					return false;
				}
				else {
					if(args.length == 1) {
						FrozenSpawnError(p);
						return false;
					}
					String type = args[0];
					String name = args[1];
					
					if(type.equalsIgnoreCase("Zombie")) {
							Zombie z = p.getWorld().spawn(p.getLocation(), Zombie.class);
							if(name.equalsIgnoreCase("Boss")) {
								Mobs.BossZombie(z);
							}
							else if(name.equalsIgnoreCase("Captain")){
								Mobs.CaptainZombie(z);
							}
							else if(name.equalsIgnoreCase("Tanky")){
								Mobs.TankyZombie(z);
							}
							else if(name.equalsIgnoreCase("Tiny")){
								Mobs.TinyZombie(z);
							}
							else if(name.equalsIgnoreCase("Mighty")){
								Mobs.MightyZombie(z);
							}
							else if(name.equalsIgnoreCase("Runner")){
								Mobs.runnerZombie(z);
							}
					}
					
					else if(type.equalsIgnoreCase("Skeleton")) {
						Skeleton z = p.getWorld().spawn(p.getLocation(), Skeleton.class);
						if(name.equalsIgnoreCase("Boss")) {
							Mobs.BossSkeleton(z);
						}
						else if(name.equalsIgnoreCase("Tanky")){
							Mobs.TankySkeleton(z);
						}
						else if(name.equalsIgnoreCase("Captain")){
							Mobs.CaptainSkeleton(z);
						}
						else if(name.equalsIgnoreCase("Sneaky")){
							Mobs.SneakySkeleton(z);
						}
						else if(name.equalsIgnoreCase("Speedy")){
							Mobs.SpeedySkeleton(z);
						}
					}
					
					else if(type.equalsIgnoreCase("Creeper")) {
						Creeper z = p.getWorld().spawn(p.getLocation(), Creeper.class);
						if(name.equalsIgnoreCase("Boss")) {
							Mobs.BossCreeper(z);
						}
						else if(name.equalsIgnoreCase("Tanky")){
							Mobs.TankyCreeper(z);
						}
						else if(name.equalsIgnoreCase("Captain")){
							Mobs.CaptainCreeper(z);
						}
						else if(name.equalsIgnoreCase("Sneaky")){
							Mobs.SneakyCreeper(z);
						}
						else if(name.equalsIgnoreCase("Speedy")){
							Mobs.SpeedyCreeper(z);
						}
					}
					else if(type.equalsIgnoreCase("Spider")) {
						Spider z = p.getWorld().spawn(p.getLocation(), Spider.class);
						if(name.equalsIgnoreCase("Trap")) {
							Mobs.TrapSpider(z);
						}
						if(name.equalsIgnoreCase("Mother")) {
							Mobs.MotherSpider(z);
						}
					}
					else if(type.equalsIgnoreCase("CaveSpider")) {
						// The cave spider goes through the same Mobs.TrapSpider call as a regular
						// spider.
						CaveSpider z = p.getWorld().spawn(p.getLocation(), CaveSpider.class);
						if(name.equalsIgnoreCase("Trap")) {
							Mobs.TrapSpider(z);
						}
					}
					else if(type.equalsIgnoreCase("Slime")) {
						Slime z = p.getWorld().spawn(p.getLocation(), Slime.class);
						if(name.equalsIgnoreCase("Duplico")) {
							Mobs.DuplicoSlime(z);
						}
					}
					else if(type.equalsIgnoreCase("Endermen")) {
						Enderman z = p.getWorld().spawn(p.getLocation(), Enderman.class);
						// This variant is chosen only when the second argument equals this exact
						// code string, ignoring case.
						String slendercode = "<<0>\\I";
						if(name.equalsIgnoreCase(slendercode)) {
							Mobs.Slender(z);
						}
					}					
					else if(type.equalsIgnoreCase("Pufferfish")) {
						PufferFish z = p.getWorld().spawn(p.getLocation(), PufferFish.class);
						if(name.equalsIgnoreCase("King")) {
							Mobs.KingFish(z);
						}
					}
					else if(type.equalsIgnoreCase("WitherSkeleton")) {
						WitherSkeleton z = p.getWorld().spawn(p.getLocation(), WitherSkeleton.class);
						if(name.equalsIgnoreCase("Magma")) {
							Mobs.MagmaSkeleton(z);
						}
					}
					else {
						FrozenSpawnError(p);
						return false;
					}
				}
			}
			else if(cmd.getName().equalsIgnoreCase("disasterItems")) {
				p.openInventory(DisasterItemsMenu.MainMenu());
			}
			else if(cmd.getName().equalsIgnoreCase("godforge")){
				if(p.getInventory().getItemInMainHand() != null) {
					final ItemStack itmain = p.getInventory().getItemInMainHand();
					if(p.getInventory().getItemInOffHand() != null && p.getInventory().getItemInOffHand().getEnchantments() != null) {
						final ItemStack itoff = p.getInventory().getItemInOffHand();
						itmain.addUnsafeEnchantments(itoff.getEnchantments());						
					}
				}				
			}
			else if(cmd.getName().equalsIgnoreCase("random")){
				// One argument selects slime or homing; two arguments select trident with a count.
				if(args.length == 1) {
					String type = args[0];
					if(type.equalsIgnoreCase("slime")) {
						// Each of the 20 blocks gets a random direction: x and z in -50..49 and y
						// in 0..49. The vector is normalized to length 1, so speed is the same and
						// only direction varies. For example, (30, 10, -40) becomes about (0.59,
						// 0.20, -0.78).
						for(int i = 0; i< 20;i++) {
							FallingBlock b = p.getWorld().spawnFallingBlock(p.getLocation(), Material.SLIME_BLOCK, (byte) 0);
							b.setVelocity(new Vector(new Random().nextInt(100) - 50, new Random().nextInt(50), new Random().nextInt(100) - 50).normalize());
						}
						return true;
					}
					if(type.equalsIgnoreCase("homing")) {
						// Scans a 50-block box for the nearest living entity. distance starts at
						// 50, so only entities closer than 50 blocks count, and closest stays null
						// if none qualifies.
						Entity closest = null;
						double distance = 50;
						for(Entity e : p.getNearbyEntities(50, 50, 50)) {							
							if(e.getLocation().distance(p.getLocation()) < distance) {
								if(e instanceof LivingEntity) {
									closest = e;
									distance = e.getLocation().distance(p.getLocation());
								}
							}							
						}
						// The bullet is launched from the player and then given the entity to
						// follow.
						ShulkerBullet bullet = p.launchProjectile(ShulkerBullet.class);
						bullet.setTarget(closest);
						return true;
					}
				}
				else if(args.length == 2) {
					String type = args[0];
					if(type.equalsIgnoreCase("trident")) {
						// The count stays 1 when the second argument is not an integer; a zero or
						// negative count spawns nothing.
						int i = 1;
						try {
							i = Integer.parseInt(args[1]);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						for( ; i > 0;i--) {							
							// A temporary arrow supplies the velocity: speed 3.0 to 3.9 from
							// nextInt(10)/10, and spread i/2. Because i counts down, the shots
							// spread less as the loop runs; a count of 4 gives spreads 2.0, 1.5,
							// 1.0, 0.5. The trident copies that velocity and the arrow is then
							// removed.
							Arrow ar = p.getWorld().spawnArrow(p.getLocation(), p.getLocation().getDirection(), 3 + (new Random().nextInt(10)/10f), i/2f);
							Trident t = p.launchProjectile(Trident.class);
							t.setVelocity(ar.getVelocity());
							// CREATIVE_ONLY keeps survival players from picking up the launched
							// tridents.
							t.setPickupStatus(AbstractArrow.PickupStatus.CREATIVE_ONLY);
							ar.remove();
						}
						return true;
					}
				}				
			}
			else if(cmd.getName().equalsIgnoreCase("frozenstructure")){
			}
			// Any player command reaching here reports success, including unmatched names and
			// error paths that did not return earlier.
			return true;
		}
		return false;
	}
}
