package fr.welsatec.items;

import fr.welsatec.MysticBackpack;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackLVL2 {

    public static ItemStack BapackLVL2() {
        ItemStack item = MysticBackpack.BP2stack;
        return item;
    }

    public static Inventory BackpackLVL2Inventory() {
        Inventory inventory = Bukkit.createInventory(null, 18, "Backpack level 2");
        return inventory;
    }
}
