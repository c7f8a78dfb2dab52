/*
 * Gives access to the level 2 backpack: the shared item stack held in MysticBackpack and a new
 * 18-slot inventory.
 */
package fr.welsatec.items;

import fr.welsatec.MysticBackpack;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackLVL2 {

    public static ItemStack BapackLVL2() {
        return MysticBackpack.BP2stack;
    }

    public static Inventory BackpackLVL2Inventory() {
        return Bukkit.createInventory(null, 18, "Backpack level 2");
    }
}
