// Stand-in for the Bukkit server API: the material of an item, as a recipe ingredient.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

    private final Material type;

    public MaterialData(Material type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.name();
    }
}
