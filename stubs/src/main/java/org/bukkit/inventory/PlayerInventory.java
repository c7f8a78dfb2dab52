// Stand-in for the Bukkit server API: a player's own inventory, whose held slot is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private int held;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    /** An empty hand holds air, never null. */
    public ItemStack getItemInMainHand() {
        return getItem(held) == null ? new ItemStack(Material.AIR) : getItem(held);
    }

    /** Puts a copy of each item in the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < getSize(); i++) {
                if (getItem(i) == null) {
                    setItem(i, new ItemStack(item));
                    break;
                }
            }
        }
    }
}
