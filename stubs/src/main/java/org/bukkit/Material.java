// Stand-in for the Bukkit server API: the materials that the plug-in names.
package org.bukkit;

public enum Material {
    AIR, FEATHER, LEATHER, DIAMOND, CRAFTING_TABLE, BARRIER,
    GRAY_STAINED_GLASS, GREEN_STAINED_GLASS, GRAY_STAINED_GLASS_PANE
}
