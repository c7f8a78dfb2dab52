/*
 * Gives access to the level 3 backpack: the shared item stack held in MysticBackpack and a new
 * 27-slot inventory.
 */
package fr.welsatec.items;

import fr.welsatec.MysticBackpack;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackLVL3 {

    public static ItemStack BapackLVL3() {
        return MysticBackpack.BP3stack;
    }

    public static Inventory BackpackLVL3Inventory() {
        return Bukkit.createInventory(null, 27, "Backpack level 3");
    }
}
