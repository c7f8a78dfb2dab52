/*
 * Builds three shaped crafting recipes that chain backpack upgrades. A ring of leather around a
 * diamond gives level 1. The same ring around an exact level-1 backpack gives level 2, and around
 * a level-2 backpack gives level 3. Each recipe uses one of the static keys, which the getters
 * expose.
 */
package fr.welsatec.recipe;

import fr.welsatec.MysticBackpack;
import fr.welsatec.items.BackpackLVL1;
import fr.welsatec.items.BackpackLVL2;
import fr.welsatec.items.BackpackLVL3;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class BackpackRecipe {

    /**
     * The keys are built when the class first loads and call MysticBackpack.getInstance(), so the
     * plugin instance must exist before this class is touched; distinct ids keep the three recipes
     * apart.
     */
    private static NamespacedKey lvl_1 = new NamespacedKey(MysticBackpack.getInstance(), "backpack_lvl_1");
    private static NamespacedKey lvl_2 = new NamespacedKey(MysticBackpack.getInstance(), "backpack_lvl_2");
    private static NamespacedKey lvl_3 = new NamespacedKey(MysticBackpack.getInstance(), "backpack_lvl_3");

    public BackpackRecipe() {
    }

    public static ShapedRecipe BackpackLVL1() {
        ShapedRecipe recipe = new ShapedRecipe(lvl_1,BackpackLVL1.BapackLVL1());
        // D sits in the centre and C fills the eight surrounding slots, so each craft costs eight
        // leather plus one centre item.
        recipe.shape("CCC","CDC","CCC");
        recipe.setIngredient('C', Material.LEATHER);
        recipe.setIngredient('D', Material.DIAMOND);
        return recipe;
    }
    public static ShapedRecipe BackpackLVL2() {
        ShapedRecipe recipe = new ShapedRecipe(lvl_2, BackpackLVL2.BapackLVL2());
        recipe.shape("CCC", "CDC", "CCC");
        recipe.setIngredient('C', Material.LEATHER);
        // ExactChoice matches the whole item stack rather than only its material, so only an item
        // equal to BapackLVL1() fits the centre.
        recipe.setIngredient('D', new RecipeChoice.ExactChoice(BackpackLVL1.BapackLVL1()));
        return recipe;
    }

    public static ShapedRecipe BackpackLVL3() {
        ShapedRecipe recipe = new ShapedRecipe(lvl_3,BackpackLVL3.BapackLVL3());
        recipe.shape("CCC", "CDC", "CCC");
        recipe.setIngredient('C', Material.LEATHER);
        recipe.setIngredient('D', new RecipeChoice.ExactChoice(BackpackLVL2.BapackLVL2()));
        return recipe;
    }

    public static NamespacedKey getLvl_1() {
        return lvl_1;
    }

    public static NamespacedKey getLvl_2() {
        return lvl_2;
    }

    public static NamespacedKey getLvl_3() {
        return lvl_3;
    }
}
