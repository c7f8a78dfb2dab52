// Stand-in for the Bukkit server API: an online player, with an inventory and the view they have open.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory view;

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Gives null while nothing is open, where Bukkit always gives a view, at least the player's
     * own inventory.
     */
    public Inventory getOpenInventory() {
        return view;
    }

    @Override
    public void sendMessage(String message) {
        server.print("-> " + name + ": " + message);
    }

    /** Ops have every permission, other players none. */
    public boolean hasPermission(String permission) {
        // The permission name is ignored; Bukkit checks that node, which non-ops can hold and ops
        // can lack.
        return server.isOp(name);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    /** Closes the view open before, then shows the inventory. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        view = inventory;
        server.print(name + " sees " + inventory);
    }

    public void closeInventory() {
        if (view != null) {
            Inventory closed = view;
            view = null;
            server.print(name + " closes " + closed.getTitle());
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            Player.this.sendMessage(component.toPlainText()
                    + (component.getClickEvent() == null ? "" : " [click runs " + component.getClickEvent().getValue() + "]"));
        }
    }
}
