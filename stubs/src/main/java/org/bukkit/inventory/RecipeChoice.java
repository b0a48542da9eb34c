// Stand-in for the Bukkit API: what a recipe slot accepts.
package org.bukkit.inventory;

public class RecipeChoice {
	/** Only this exact item, with its name and enchantments. */
	public static class ExactChoice extends RecipeChoice {
		private final ItemStack item;

		public ExactChoice(ItemStack item) {
			this.item = item;
		}
	}
}
