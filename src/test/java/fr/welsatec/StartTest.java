/*
 * Checks what one start leaves behind: the defaults written to config.yml, the /mb command, the
 * join listener that loads saved backpacks, and three recipes under the plug-in's lower-cased key.
 */
package fr.welsatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startWritesTheConfigAndRegistersCommandsListenersAndRecipes() throws Exception {
        FileConfiguration written = savedConfig();
        assertEquals("en", written.getString("lang"));
        assertTrue(written.getBoolean("stats"));
        assertFalse(written.getBoolean("disable-database"));
        for (int level = 1; level <= 3; level++) {
            ItemStack backpack = written.getItemStack("mbitems.mb" + level);
            assertEquals(Material.FEATHER, backpack.getType());
            assertEquals("§9Backpack lvl " + level, backpack.getItemMeta().getDisplayName());
            assertEquals(level, backpack.getItemMeta().getCustomModelData());
            // The saved names and lore keep their colour codes, which the console print strips.
            assertEquals("§5Backpack level " + level, backpack.getItemMeta().getLore().get(2));
        }

        assertTrue(run("join Steve", "Steve /mb help").contains("/mb check <player> <mb1:mb2:mb3>"));

        config().set("Alex.mb1.0", new ItemStack(Material.DIAMOND));
        run("join Alex");
        // Because this entry is set in the loaded config before Alex joins, his level 1 map entry
        // gets its slot 0 from it.
        assertEquals(Material.DIAMOND, MysticBackpack.getBP1().get("Alex")[0].getType());

        String recipes = run("recipes");
        for (int level = 1; level <= 3; level++) {
            // NamespacedKey lower-cases the plug-in name, giving the mysticbackpack prefix.
            assertTrue(recipes.contains("mysticbackpack:backpack_lvl_" + level + " [CCC, CDC, CCC]"));
        }
    }
}
