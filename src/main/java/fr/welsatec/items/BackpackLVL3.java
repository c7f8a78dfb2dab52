package fr.welsatec.items;

import fr.welsatec.MysticBackpack;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackLVL3 {

    public static ItemStack BapackLVL3() {
        ItemStack item = MysticBackpack.BP3stack;
        return item;
    }

    public static Inventory BackpackLVL3Inventory() {
        Inventory inventory = Bukkit.createInventory(null, 27, "Backpack level 3");
        return inventory;
    }
}
