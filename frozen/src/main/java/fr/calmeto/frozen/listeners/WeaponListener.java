/*
 * Adds custom effects to bows and melee weapons, matched by the item's display name. When a bow
 * fires, SpecialArrows may multiply the arrow, make it track or make it explode, and the arrow is
 * tagged with a custom name. The hit handler later reads that tag to remove FrozenSnow arrows, run
 * the tempest effect and roll lightning for arrow-rain arrows. Melee hits by a living attacker
 * look at the main-hand item to add poison and wither, or to set damage from missing health.
 */
package fr.calmeto.frozen.listeners;

import fr.calmeto.frozen.items.Weapons;
import fr.calmeto.frozen.main;
import fr.calmeto.frozen.utils.SpecialArrows;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class WeaponListener implements Listener {

	/**
	 * Read once when the listener is built, so later config changes need a new instance. It is
	 * compared with nextInt(100) below: a whole value from 0 to 99 gives a 1 in 100 strike chance,
	 * and any other value never matches.
	 */
	private double thunder = main.i.getConfig().getDouble("disasters.ArrowRain.types.thunder");

	@EventHandler
	public void Arrow(ProjectileHitEvent e) {
		if(e.getEntity().getCustomName()!=null) {
			if(e.getEntity().getCustomName().equals("TempestArrow")){
				// Only a critical shot from the tempest bow sets this tag, so only those arrows
				// trigger the effect.
				SpecialArrows.tempestArrow((Arrow) e.getEntity());
			}
		}
		if(e.getEntity() instanceof Arrow) {
			if(e.getEntity().getCustomName()==null) {
				return;
			}else if(e.getEntity().getCustomName().startsWith("FrozenSnow")) {
				e.getEntity().remove();
			}
			if(e.getEntity().getCustomName().equalsIgnoreCase("FrozenSnowArrowRain") && new Random().nextInt(100) == thunder) {
				e.getEntity().getWorld().strikeLightning(e.getEntity().getLocation());
				e.getEntity().getWorld().strikeLightningEffect(e.getEntity().getLocation());
			}
		}
	}

	@EventHandler
	public void Bow(EntityShootBowEvent e) {
		if (!(e.getProjectile() instanceof Arrow)) {
			return;
		}
		Arrow ar = (Arrow) e.getProjectile();
		if(ar.getShooter() instanceof LivingEntity) {
			if(e.getBow().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE+"Multishot Enchanted Bow"))
			{
				// Critical shots from players, and every shot from a non-player, burst into extra
				// arrows. Unlike the branches below, this one does not require an untagged arrow.
				if(ar.isCritical() || !(ar.getShooter() instanceof Player)){
					SpecialArrows.arrowBurst(ar, ar.isGlowing(), ar.isCritical(), 10, ar.getKnockbackStrength(), ar.getFireTicks(), 2);
				}
				ar.setCustomName("FrozenSnow");
			}
			else if( e.getBow().getItemMeta().getDisplayName().contains("Tracking Enchanted Bow") && ar.getCustomName() == null)
			{
				// The contains test above also matches the triple and quintuple names, which the
				// exact matches below tell apart. Extra arrows keep the original speed (its
				// velocity length) with zero spread, turned about the vertical axis: ±60 degrees
				// for triple, ±60 and ±120 for quintuple. Only the original arrow gets the
				// TrackingArrow tag.
				Vector dir = ar.getVelocity();
				Vector vertical = new Vector(0,1,0);//y axis unit vector
				if(e.getBow().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE+"Tracking Enchanted Bow")){
					SpecialArrows.arrowCursorTracking(ar, e.getEntity());
				}
				else if(e.getBow().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE+"Triple Tracking Enchanted Bow")){
					Arrow a = ar.getWorld().spawnArrow(ar.getLocation(), dir.clone().rotateAroundAxis(vertical, Math.PI/3), (float)dir.length(), 0.f);
					Arrow b = ar.getWorld().spawnArrow(ar.getLocation(), dir.clone().rotateAroundAxis(vertical, -Math.PI/3), (float)dir.length(), 0.f);
					a.setShooter(ar.getShooter());
					b.setShooter(ar.getShooter());
					SpecialArrows.arrowCursorTracking(ar, e.getEntity());
					SpecialArrows.arrowCursorTracking(a, e.getEntity());
					SpecialArrows.arrowCursorTracking(b, e.getEntity());
				}
				else if(e.getBow().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE+"Quintuple Tracking Enchanted Bow")){
					Arrow a = ar.getWorld().spawnArrow(ar.getLocation(), dir.clone().rotateAroundAxis(vertical, 2 * Math.PI/3), (float)dir.length(), 0.f);
					Arrow b = ar.getWorld().spawnArrow(ar.getLocation(), dir.clone().rotateAroundAxis(vertical, Math.PI/3), (float)dir.length(), 0.f);
					Arrow c = ar.getWorld().spawnArrow(ar.getLocation(), dir.clone().rotateAroundAxis(vertical, -Math.PI/3), (float)dir.length(), 0.f);
					Arrow d = ar.getWorld().spawnArrow(ar.getLocation(), dir.clone().rotateAroundAxis(vertical, -2 * Math.PI/3), (float)dir.length(), 0.f);
					a.setShooter(ar.getShooter());
					b.setShooter(ar.getShooter());
					c.setShooter(ar.getShooter());
					d.setShooter(ar.getShooter());
					SpecialArrows.arrowCursorTracking(ar, e.getEntity());
					SpecialArrows.arrowCursorTracking(a, e.getEntity());
					SpecialArrows.arrowCursorTracking(b, e.getEntity());
					SpecialArrows.arrowCursorTracking(c, e.getEntity());
					SpecialArrows.arrowCursorTracking(d, e.getEntity());
				}
				ar.setCustomName("TrackingArrow");
			}
			else if(e.getBow().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED+"Exploding Enchanted Bow") && ar.getCustomName() == null){
				// Same crit-or-mob rule as the multishot bow; the ExplodingArrow tag is set either
				// way.
				if(ar.isCritical() || !(ar.getShooter() instanceof Player)){
					SpecialArrows.arrowExploding(ar, 10, 5);
				}
				ar.setCustomName("ExplodingArrow");
			}
			else if(e.getBow().getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA+"Tempest Enchanted Bow") && ar.getCustomName() == null ) {
				// Non-critical shots stay untagged, so the hit handler gives them no tempest
				// effect.
				if(ar.isCritical()) {
					ar.setCustomName("TempestArrow");
				}
			}
		}
	}

	@EventHandler
	public void Sword(EntityDamageByEntityEvent e)
	{
		if(e.getEntity() instanceof LivingEntity)
		{
			LivingEntity le = (LivingEntity) e.getEntity();
			if(e.getDamager() instanceof LivingEntity)
			{
				LivingEntity damager = (LivingEntity) e.getDamager();
				// The item, its meta and its name are each checked for null before use, so bare
				// hands or unnamed items skip both weapons.
				if(damager.getEquipment().getItemInMainHand()!= null
						&& damager.getEquipment().getItemInMainHand().getItemMeta()!= null
						&& damager.getEquipment().getItemInMainHand().getItemMeta().getDisplayName()!= null)
				{
					if(damager.getEquipment().getItemInMainHand().getItemMeta().getDisplayName().contains("Poison Scythe"))
					{
						poisonScythe(damager, le);
					}
					// Not exclusive with the scythe test above; the reference name is rebuilt from
					// Weapons.LastStandSword on each hit and compared ignoring case.
					if(damager.getEquipment().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase(Weapons.LastStandSword().getItemMeta().getDisplayName()))
					{
						lastStandSword(e);
					}
				}
			}



		}
	}

	private void lastStandSword(EntityDamageByEntityEvent e) {
		LivingEntity damager = (LivingEntity) e.getDamager() ;
		// Replaces the hit's damage with the attacker's missing health, measured against base max
		// health: base 20 at 6 health deals 14, and at full health it deals 0.
		e.setDamage(damager.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue() - damager.getHealth());
	}

	private void poisonScythe(LivingEntity attacker, LivingEntity target)
	{
		ItemStack scythe = attacker.getEquipment().getItemInMainHand();
		String name = scythe.getItemMeta().getDisplayName();
		// Levels start at 1 and become 0-based amplifiers below. The name checks run in order, so
		// a name holding both Great and Demonic gets only the Great result.
		int poisonlevel = 1;
		int witherlevel = 0;
		if(name.contains("Great"))
		{
			poisonlevel = 2;
		}
		else if(name.contains("Demonic"))
		{
			poisonlevel = 2;
			witherlevel = 2;
		}
		else if(name.contains("Withering"))
		{
			poisonlevel = 2;
			witherlevel = 4;
		}
		// Poison lasts 140 ticks for every scythe. Wither lasts 60 ticks and is added only for
		// Demonic (amplifier 1) and Withering (amplifier 3).
		target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 140, poisonlevel-1));
		if(witherlevel>0)
		{
			target.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 60, witherlevel-1));
		}
	}





}
