// Stand-in for the Bukkit server API: the static entry to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }

    /** Refuses a key that is taken, as a server does. */
    public static boolean addRecipe(ShapedRecipe recipe) {
        return server.recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return server.recipes.remove(key) != null;
    }

    public static String getName() {
        return "Stand-in server";
    }

    /** The address the server is bound to; empty, as on a server with no server-ip set. */
    public static String getIp() {
        return "";
    }
}
