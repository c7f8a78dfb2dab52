// Stand-in for the Bukkit server API: the mouse button of a click in an inventory.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT;

    public boolean isLeftClick() {
        return this == LEFT;
    }
}
