// Stand-in for the Bukkit server API: an object whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
