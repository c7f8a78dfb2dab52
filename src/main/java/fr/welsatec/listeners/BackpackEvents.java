/*
 * Runs the backpack open and save cycle. A right-click with a backpack item in the main hand opens
 * a new 9, 18 or 27-slot inventory filled from that level's map in MysticBackpack. Closing that
 * view writes its storage contents back into the same map under the player's name. Both handlers
 * depend on the same titles, "Backpack Level 1" to "3", and on matching display names against the
 * stacks from the level classes, so changing one side alone stops saving. Views titled "Backpack
 * of ..." from the check command are kept read-only by cancelling clicks.
 */
package fr.welsatec.listeners;

import fr.welsatec.MysticBackpack;
import fr.welsatec.items.BackpackLVL1;
import fr.welsatec.items.BackpackLVL2;
import fr.welsatec.items.BackpackLVL3;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BackpackEvents implements Listener {

    @EventHandler
    public static void onPlayerRightClickEvent(PlayerInteractEvent e){

        Player player = e.getPlayer();
        Action action = e.getAction();
        // The three sizes must stay equal to the array lengths used on join and saved on close,
        // since setStorageContents accepts no more entries than the inventory has slots.
        Inventory inv = Bukkit.createInventory(null, 9, "Backpack Level 1");
        Inventory inv2 = Bukkit.createInventory(null, 18, "Backpack Level 2");
        Inventory inv3 = Bukkit.createInventory(null, 27, "Backpack Level 3");
        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            // An empty hand holds air, which has no meta, so this test keeps the name comparisons
            // below from a null dereference.
            if(player.getInventory().getItemInMainHand().getItemMeta() != null && player.getInventory().getItemInMainHand().getItemMeta().getDisplayName() != null) {
                // The held item counts as a level 1 backpack when its display name equals that of
                // the level 1 stack; no other property is compared.
                if (player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(BackpackLVL1.BapackLVL1().getItemMeta().getDisplayName())) { // BP Level 1
                    if (MysticBackpack.getBP1().containsKey(player.getName())) { // Test if already have BP level1
                        inv.setStorageContents(MysticBackpack.getBP1().get(player.getName())); // Put Items is Inv
                        player.openInventory(inv); // Open BP with Items
                    } else {
                        // With no saved entry the empty inventory opens; the player gets a map
                        // entry only once this view is closed.
                        player.openInventory(inv);
                    }

                } else if (player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(BackpackLVL2.BapackLVL2().getItemMeta().getDisplayName())) { // BP Level 2
                    if (MysticBackpack.getBP2().containsKey(player.getName())) { // Test if already have BP level2
                        inv2.setStorageContents(MysticBackpack.getBP2().get(player.getName())); // Put Items is Inv
                        player.openInventory(inv2); // Open BP with Items
                    } else {
                        player.openInventory(inv2);
                    }
                } else if (player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(BackpackLVL3.BapackLVL3().getItemMeta().getDisplayName())) { // BP Level 3
                    if (MysticBackpack.getBP3().containsKey(player.getName())) { // Test if already have BP level3
                        inv3.setStorageContents(MysticBackpack.getBP3().get(player.getName())); // Put Items is Inv
                        player.openInventory(inv3); // Open BP with Items
                    } else {
                        player.openInventory(inv3);
                    }
                }
            }
        }
    }

    @EventHandler
    public static void InventoryCloseEvent(InventoryCloseEvent e) {
        Inventory inv = e.getInventory(); // BP OPEN
        ItemStack[] ItemInBP;
        // Only the backpack's own view is saved, and the held backpack is known by its name, as when it opens
        ItemMeta held = e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
        String name = held != null ? held.getDisplayName() : null;
        String title = e.getView().getTitle();
        // Example: closing a level 2 backpack gives the title "Backpack Level 2"; the first test
        // fails on the title, the second passes when the held item's name equals the level 2
        // stack's, and the 18 storage slots replace the player's entry in the level 2 map. The
        // level stack's name sits on the left, so a null held name just fails the test.
        if (title.equals("Backpack Level 1") && BackpackLVL1.BapackLVL1().getItemMeta().getDisplayName().equals(name)) {

            ItemInBP = inv.getStorageContents();
            MysticBackpack.getBP1().put(e.getPlayer().getName(), ItemInBP);  //Save Items of the player
        } else if (title.equals("Backpack Level 2") && BackpackLVL2.BapackLVL2().getItemMeta().getDisplayName().equals(name)) {

            ItemInBP = inv.getStorageContents();
            MysticBackpack.getBP2().put(e.getPlayer().getName(), ItemInBP);  //Save Items of the player
        } else if (title.equals("Backpack Level 3") && BackpackLVL3.BapackLVL3().getItemMeta().getDisplayName().equals(name)) {

            ItemInBP = inv.getStorageContents();
            MysticBackpack.getBP3().put(e.getPlayer().getName(), ItemInBP);  //Save Items of the player
        }
    }

    @EventHandler
    public static void InventoryInteractEvent(InventoryClickEvent e) {
        // The title belongs to the whole view, so clicks in the viewer's own inventory part of the
        // check view are cancelled too.
        if (e.getView().getTitle().startsWith("Backpack of")) {
                e.setCancelled(true);
                e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.RED + "You can't do that!");
        }
    }
}
