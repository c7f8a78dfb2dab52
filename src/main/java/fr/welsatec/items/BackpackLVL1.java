/*
 * Gives access to the level 1 backpack: the shared item stack held in MysticBackpack and a new
 * 9-slot inventory.
 */
package fr.welsatec.items;

import fr.welsatec.MysticBackpack;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackLVL1 {

    public static ItemStack BapackLVL1() {
        return MysticBackpack.BP1stack;
    }

    public static Inventory BackpackLVL1Inventory() {
        return Bukkit.createInventory(null, 9, "Backpack level 1");
    }
}
