package fr.calmeto.frozen.listeners;

import fr.calmeto.frozen.main;
import fr.calmeto.frozen.mobs.Mobs;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftCreeper;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * A custom name marks a mob that has already been handled. Named mobs are skipped, and so are
 * worlds not listed under enabled-worlds.
 */
public class CustomMobSpawning implements Listener {

	@EventHandler
	public void onSpawn(CreatureSpawnEvent e)
	{
		if(e.getEntity() == null)
			return;

		//If mobs spawn in configured worlds and the mobs hasn't a custom name yet
		if(main.i.getConfig().getStringList("enabled-worlds").contains(e.getEntity().getWorld().getName()) && e.getEntity() instanceof LivingEntity && e.getEntity().getCustomName() == null) {

			//Get the living entity
			LivingEntity entity = e.getEntity();

			if(entity == null) return;

			//Zombie!
			if(entity instanceof Zombie) {

				//Get the zombie
				Zombie z = (Zombie) e.getEntity();

				//Generate randomly
				Random rd = new Random();
				// Roll split over 1000: runner 10%, mighty 10%, captain 5%, tanky 10%, tiny 5%,
				// boss 0.1% (only 400). The other 59.9% stay vanilla.
				int rdm = rd.nextInt(1000);
				//Speedy aka runners
				if(rdm < 100)
					Mobs.runnerZombie(z);
				//Strong
				else if(rdm < 200)
					Mobs.MightyZombie(z);
				else if(rdm < 250) {
					//Spawn 5 needy zombies
					for(int i = 0 ; i < 5 ; i++) {
						// These spawns raise this event again, so each escort zombie gets its own
						// roll.
						z.getLocation().getWorld().spawn(z.getLocation(), Zombie.class);
					}
					Mobs.CaptainZombie(z);
					return;
				}
				//Tanky
				else if(rdm < 350)
					Mobs.TankyZombie(z);
				//Tiny annoying ones
				else if(rdm < 400)
					Mobs.TinyZombie(z);
				//Boss
				else if(rdm < 401)
				{
					//Spawn a bunch of zombies
					for(int i = 0 ; i < 20 ; i++) {
						z.getLocation().getWorld().spawn(z.getLocation(), Zombie.class);
					}
					Mobs.BossZombie(z);
					return;
				}

				//Skeleton
			}else if(entity instanceof Skeleton && !(entity instanceof WitherSkeleton)) {

				// Wither skeletons are excluded here so they reach their own branch below.
				Skeleton s = (Skeleton) e.getEntity();		


				//Normal skeleton
				Random rd = new Random();
				// Roll split over 1000: speedy 1%, sneaky 19%, captain 5%, tanky 10%, boss 0.1%
				// (only 350).
				int rdm = rd.nextInt(1000);
				//Speedy aka runners
				if(rdm < 10)
					Mobs.SpeedySkeleton(s);
				else if(rdm < 200)
					Mobs.SneakySkeleton(s);
				else if(rdm < 250)
				{
					//Spawn 5 needy skeletons
					for(int i = 0 ; i < 5 ; i++) {
						s.getLocation().getWorld().spawn(s.getLocation(), Skeleton.class);
					}
					Mobs.CaptainSkeleton(s);
					return;
				}
				//Tanky
				else if(rdm < 350)
					Mobs.TankySkeleton(s);
				else if(rdm < 351) {
					//Spawn a bunch of skeletons
					for(int i = 0 ; i < 20 ; i++) {
						s.getLocation().getWorld().spawn(s.getLocation(), Skeleton.class);
					}
					Mobs.BossSkeleton(s);
					return;
				}


				//Creeper
			}else if(entity instanceof Creeper) {

				// The CraftCreeper cast ties this branch to the v1_16_R3 server classes.
				CraftCreeper c = (CraftCreeper) e.getEntity();


				//Normal creeper
				Random rd = new Random();
				// Roll split over 100: speedy 10%, sneaky 10%, captain 5%, tanky 10%, boss 1%.
				int rdm = rd.nextInt(100);
				//Speedy aka runners
				if(rdm < 10)
					Mobs.SpeedyCreeper(c);
				else if(rdm < 20)
					Mobs.SneakyCreeper(c);
				else if(rdm < 25)
					Mobs.CaptainCreeper(c);
				else if(rdm < 35)
					Mobs.TankyCreeper(c);
				else if(rdm < 36)
					Mobs.BossCreeper(c);

				//Slime
			}else if(entity instanceof Slime) {

				// Every slime spawning in an enabled world is removed.
				Slime s = (Slime) e.getEntity();


				//Delete
				s.remove();

				//Spider
			}else if(entity instanceof Spider && !(entity instanceof CaveSpider)) {
				Spider s = (Spider) e.getEntity();

				//Random number
				Random rd = new Random();
				// Values 0 to 100 give a trap spider (101 of 1000, 10.1%). Only 101 gives a mother
				// spider (0.1%).
				int rdm = rd.nextInt(1000);

				//Trap spider
				if(rdm<=100)
					Mobs.TrapSpider(s);

				//Mother spider
				else if(rdm<= 101)
					Mobs.MotherSpider(s);

				//Cave Spider
			}else if(entity instanceof CaveSpider) {
				CaveSpider s = (CaveSpider) e.getEntity();

				//Random number
				Random rd = new Random();
				int rdm = rd.nextInt(100);

				//Trap spider
				if(rdm<=3)
					Mobs.TrapSpider(s);

				//Enderman
			}else if(entity instanceof Enderman) {
				Enderman en = (Enderman) e.getEntity();

				//Random number
				Random rd = new Random();
				// A 1% roll, and it only applies in overworld dark forest or dark forest hills
				// biomes.
				int rdm = rd.nextInt(100);

				//Slender
				if(rdm<1) {
					if(en.getWorld().getEnvironment().equals(World.Environment.NORMAL)) {
						if(en.getLocation().getBlock().getBiome().equals(Biome.DARK_FOREST) || en.getLocation().getBlock().getBiome().equals(Biome.DARK_FOREST_HILLS)) {
							Mobs.Slender(en);
						}
					}
				}
			}else if(entity instanceof WitherSkeleton) {
				WitherSkeleton w = (WitherSkeleton) e.getEntity();
				
				//Random number
				Random rd = new Random();
				int rdm = rd.nextInt(100);
				
				// Values 0 to 25 are 26 of 100, so 26% of wither skeletons become magma skeletons.
				if(rdm <= 25)
					Mobs.MagmaSkeleton(w);
			}
		} 
	} 
}
