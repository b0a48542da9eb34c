// Stand-in for the Bukkit API: a crafting recipe with a shape of up to three rows and an ingredient for each letter.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
	private final NamespacedKey key;
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, Object> ingredients = new LinkedHashMap<Character, Object>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result;
	}

	public NamespacedKey getKey() {
		return key;
	}

	public ItemStack getResult() {
		return result;
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char letter, Material material) {
		ingredients.put(letter, material);
		return this;
	}

	public ShapedRecipe setIngredient(char letter, RecipeChoice choice) {
		ingredients.put(letter, choice);
		return this;
	}
}
