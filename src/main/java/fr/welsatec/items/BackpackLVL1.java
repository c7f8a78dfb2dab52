package fr.welsatec.items;

import fr.welsatec.MysticBackpack;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackLVL1 {

    public static ItemStack BapackLVL1() {
        ItemStack item = MysticBackpack.BP1stack;
        return item;
    }

    public static Inventory BackpackLVL1Inventory() {
        Inventory inventory = Bukkit.createInventory(null, 9, "Backpack level 1");
        return inventory;
    }
}
