/*
 * Checks the /mbsetup screens: three recipe screens, one per level, then a backpack items screen,
 * walked with a skip button. Saving a recipe screen replaces the registered recipe and stores it
 * in config.yml. Saving the items screen stores the backpack items. Both are read back when the
 * plug-in starts again.
 */
package fr.welsatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SetupTest extends ServerTest {

    /**
     * The titles are listed in the order in which the skip button walks the screens.
     */
    private static final String[] TITLES = {"Craft of Bacpkack Level 1", "Craft of Backpack Level 2", "Craft of Backpack Level 3", "Backpack Items"};

    @Test
    void defaultRecipesRingADiamondThenTheBackpackBelowWithLeather() {
        String recipes = run("recipes");
        assertTrue(recipes.contains("backpack_lvl_1 [CCC, CDC, CCC] {C=LEATHER, D=DIAMOND} -> FEATHER x1 \"Backpack lvl 1\" model 1"));
        // Levels 2 and 3 take the backpack one level below as an exact centre ingredient.
        assertTrue(recipes.contains("backpack_lvl_2 [CCC, CDC, CCC] {C=LEATHER, D=exactly FEATHER x1 \"Backpack lvl 1\" model 1} -> FEATHER x1 \"Backpack lvl 2\""));
        assertTrue(recipes.contains("backpack_lvl_3 [CCC, CDC, CCC] {C=LEATHER, D=exactly FEATHER x1 \"Backpack lvl 2\" model 2} -> FEATHER x1 \"Backpack lvl 3\""));
    }

    @Test
    void setupRefusesTheConsoleAndPlayersWithoutPermission() {
        assertTrue(run("/mbsetup").contains("[console] [MysticBackpack] Only a player can execute this command."));
        assertTrue(run("join Steve", "Steve /mbsetup").contains("Only a administrator can execute this command!"));
        assertNull(view("Steve"));
    }

    @Test
    void skipWalksTheScreensAndCloseEndsOnEach() {
        run("join Steve", "op Steve");
        for (int screen = 0; screen < 4; screen++) {
            run("Steve /mbsetup");
            for (int i = 0; i < screen; i++) {
                // Slot 43 skips to the next screen; slot 42 closes a recipe screen and slot 2
                // closes the items screen.
                run("Steve click 43");
            }
            assertEquals(TITLES[screen], view("Steve").getTitle());
            run("Steve click " + (screen < 3 ? 42 : 2));
            assertNull(view("Steve"));
        }
        // On the items screen, slot 7 sends the clickable stats prompt and the completion line but
        // leaves the view open.
        String said = run("Steve /mbsetup", "Steve click 43", "Steve click 43", "Steve click 43", "Steve click 7");
        assertTrue(said.contains("-> Steve: Yes [click runs /mb stats on]\n-> Steve: No [click runs /mb stats off]"));
        assertTrue(said.contains("Mysthic Backpack setup complete !"));
        assertEquals(TITLES[3], view("Steve").getTitle());
    }

    @Test
    void theFenceAndAnUnfilledRecipeAreRefusedOnEachScreen() {
        run("join Steve", "op Steve", "Steve /mbsetup");
        // Slot 4 is a fixed crafting table, so the put is refused and the table stays.
        assertTrue(run("Steve put 4 DIAMOND").contains("You can't do thaht."));
        assertEquals(Material.CRAFTING_TABLE, view("Steve").getItem(4).getType());
        // A right click on skip does not move on.
        run("Steve click 43 right");
        assertEquals(TITLES[0], view("Steve").getTitle());
        for (int screen = 0; screen < 3; screen++) {
            run("Steve put 21 none");
            // Emptying grid slot 21 makes saving at slot 44 refuse and stay on the screen; putting
            // leather back lets the skip go on.
            assertTrue(run("Steve click 44").contains("You need to fill in the recipe."));
            assertEquals(TITLES[screen], view("Steve").getTitle());
            run("Steve put 21 LEATHER", "Steve click 43");
        }
        // Skipping saves nothing, so the default shape remains.
        assertTrue(run("recipes").contains("backpack_lvl_1 [CCC, CDC, CCC]"));
    }

    @Test
    void savedRecipesReplaceTheRegisteredOnesAndAreReadBackAfterARestart() throws Exception {
        run("join Steve", "op Steve", "Steve /mbsetup", "Steve put 1 DIAMOND", "Steve click 44");
        String recipes = run("recipes");
        // Slot 1 became A here, and slot 20 on the level 3 screen becomes H.
        assertTrue(recipes.contains("backpack_lvl_1 [ABC, DEF, GHI] {A=DIAMOND, B=LEATHER"));
        // Splitting gives one more part than there are matches, so this counts exactly one level 1
        // recipe: the saved one replaced the default.
        assertEquals(1, recipes.split("backpack_lvl_1").length - 1);
        run("Steve /mbsetup", "Steve click 43", "Steve click 43", "Steve put 20 DIAMOND", "Steve click 44");
        assertEquals(TITLES[3], view("Steve").getTitle());
        run("Steve click 2");
        restart();
        recipes = run("recipes");
        // Read back from config.yml, every ingredient is an exact item, unlike the plain materials
        // right after saving.
        assertTrue(recipes.contains("backpack_lvl_1 [ABC, DEF, GHI] {A=exactly DIAMOND x1, B=exactly LEATHER x1"));
        assertTrue(recipes.contains("backpack_lvl_3 [ABC, DEF, GHI] {A=exactly LEATHER x1"));
        assertTrue(recipes.contains("E=exactly FEATHER x1 \"Backpack lvl 2\" model 2, F=exactly LEATHER x1, G=exactly LEATHER x1, H=exactly DIAMOND x1"));
        run("join Steve", "op Steve", "Steve /mbsetup");
        // The setup screen opens prefilled with the saved recipe.
        assertEquals(new ItemStack(Material.DIAMOND), view("Steve").getItem(1));
    }

    @Test
    void savedBackpackItemsAreWrittenAndReadBackAfterARestart() throws Exception {
        run("join Steve", "op Steve", "Steve /mbsetup", "Steve click 43", "Steve click 43", "Steve click 43", "Steve put 3 LEATHER");
        // Slot 3 holds the level 1 backpack item; slot 8 saves it, sends the stats prompt and
        // closes the view.
        assertTrue(run("Steve click 8").contains("-> Steve: Yes [click runs /mb stats on]"));
        assertNull(view("Steve"));
        assertEquals(new ItemStack(Material.LEATHER), savedConfig().getItemStack("mbitems.mb1"));
        restart();
        assertEquals(new ItemStack(Material.LEATHER), MysticBackpack.BP1stack);
        // The default level 1 recipe now yields that leather.
        assertTrue(run("recipes").contains("{C=LEATHER, D=DIAMOND} -> LEATHER x1"));
    }
}
