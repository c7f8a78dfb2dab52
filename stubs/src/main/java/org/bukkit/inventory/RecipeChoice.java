// Stand-in for the Bukkit server API: a recipe ingredient given by more than its material.
package org.bukkit.inventory;

public interface RecipeChoice {

    /** Only an item equal to this one, meta included, fits. */
    class ExactChoice implements RecipeChoice {

        private final ItemStack item;

        public ExactChoice(ItemStack item) {
            this.item = item;
        }

        @Override
        public String toString() {
            return "exactly " + item;
        }
    }
}
