// Stand-in for the Bukkit server API: a click on a slot of the view a player has open. The server
// does what the click does only when no listener cancels it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player player;
    private final Inventory view;
    private final ItemStack current;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(Player player, Inventory view, ItemStack current, ClickType click) {
        this.player = player;
        this.view = view;
        this.current = current;
        this.click = click;
    }

    public Player getWhoClicked() {
        return player;
    }

    public Inventory getView() {
        return view;
    }

    public Inventory getInventory() {
        return view;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
