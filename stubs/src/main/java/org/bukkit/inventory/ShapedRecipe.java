// Stand-in for the Bukkit server API: a crafting recipe of up to three rows, each letter an ingredient.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.material.MaterialData;

public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, Object> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ShapedRecipe shape(String... rows) {
        // Rows are not checked; Bukkit throws IllegalArgumentException unless there are one to
        // three rows of equal length, each one to three letters.
        this.rows = rows;
        return this;
    }

    public ShapedRecipe setIngredient(char letter, Material ingredient) {
        ingredients.put(letter, ingredient);
        return this;
    }

    public ShapedRecipe setIngredient(char letter, MaterialData ingredient) {
        ingredients.put(letter, ingredient);
        return this;
    }

    public ShapedRecipe setIngredient(char letter, RecipeChoice ingredient) {
        ingredients.put(letter, ingredient);
        return this;
    }

    @Override
    public String toString() {
        return key + " " + Arrays.toString(rows) + " " + ingredients + " -> " + result;
    }
}
