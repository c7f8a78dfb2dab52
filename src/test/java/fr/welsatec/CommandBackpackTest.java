/*
 * Checks the /mb subcommands by their console output. Items gives a backpack, and check opens a
 * view of another online player's stored backpack in which every click is cancelled. Stats sets or
 * toggles the statistics option in config.yml, help lists the subcommands, and tab completion
 * offers the arguments.
 */
package fr.welsatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandBackpackTest extends ServerTest {

    @Test
    void itemsGivesTheBackpackToOneselfOrToAnotherPlayer() {
        String said = run("join Steve", "join Alex", "op Steve", "Steve /mb items mb2", "Steve /mb items mb3 Alex");
        // Only the giver is told; Alex gets mb3 in hand without any message.
        assertTrue(said.contains("-> Steve: [MysticBackpack] You have received the level 2 backpack."));
        assertFalse(said.contains("-> Alex"));
        assertEquals(MysticBackpack.BP2stack, Bukkit.getPlayer("Steve").getInventory().getItemInMainHand());
        assertEquals(MysticBackpack.BP3stack, Bukkit.getPlayer("Alex").getInventory().getItemInMainHand());
    }

    @Test
    void itemsRefusesAnUnknownLevelAndAPlayerWithoutPermission() {
        assertTrue(run("join Steve", "Steve /mb items mb1")
                .contains("You do not have permission to run this command!"));
        // Permission is checked first; once Steve is op, an unknown level is refused and nothing
        // is given, so his hand stays empty.
        assertTrue(run("op Steve", "Steve /mb items mb4").contains("This command does not exist."));
        assertEquals(Material.AIR, Bukkit.getPlayer("Steve").getInventory().getItemInMainHand().getType());
    }

    @Test
    void helpListsTheCommands() {
        String said = run("join Steve", "Steve /mb help");
        assertTrue(said.contains("/mb items <mb1:mb2:mb3> [player]"));
        assertTrue(said.contains("/mb check <player> <mb1:mb2:mb3>"));
        assertTrue(said.contains("/mb stats [on:off]"));
        assertTrue(said.contains("/mb help All commands"));
    }

    @Test
    void checkShowsEachBackpackOfAnotherPlayer() {
        Material[] items = {Material.DIAMOND, Material.LEATHER, Material.FEATHER};
        for (int level = 1; level <= 3; level++) {
            // Level N gets one item in slot N-1: diamond at 0 of mb1, leather at 1 of mb2 and
            // feather at 2 of mb3. These are set before Alex joins, so his join loads them.
            config().set("Alex.mb" + level + "." + (level - 1), new ItemStack(items[level - 1]));
        }
        run("join Steve", "join Alex", "op Steve");
        for (int level = 1; level <= 3; level++) {
            assertTrue(run("Steve /mb check Alex mb" + level).contains("Open backpack level " + level + " of Alex"));
            Inventory view = view("Steve");
            assertEquals("Backpack of Alex", view.getTitle());
            assertEquals(9 * level, view.getSize());
            assertEquals(items[level - 1], view.getItem(level - 1).getType());
        }
    }

    @Test
    void checkViewCancelsEveryClick() {
        config().set("Alex.mb1.0", new ItemStack(Material.DIAMOND));
        run("join Steve", "join Alex", "op Steve", "Steve /mb check Alex mb1");
        assertTrue(run("Steve click 0").contains("-> Steve: [MysticBackpack] You can't do that!"));
        // The put is cancelled too, so slot 1 of the view stays empty.
        assertTrue(run("Steve put 1 LEATHER").contains("You can't do that!"));
        assertNull(view("Steve").getItem(1));
    }

    @Test
    void checkAnswersEachMistake() {
        run("join Steve", "join Alex", "quit Alex");
        // Even checking oneself needs permission, and that answer comes before any argument check.
        assertTrue(run("Steve /mb check Steve mb1").contains("You do not have permission to run this command!"));
        run("op Steve");
        assertTrue(run("Steve /mb check").contains("Please specify a player"));
        assertTrue(run("Steve /mb check Alex mb1").contains("The specified player does not exist or is not online"));
        assertTrue(run("Steve /mb check Steve").contains("Please specifiy a backpack"));
        // Steve has nothing stored, so he has no level 2 backpack; none of these mistakes opens a
        // view.
        assertTrue(run("Steve /mb check Steve mb2").contains("The player Steve has not a backpack level 2"));
        assertNull(view("Steve"));
    }

    @Test
    void statsTogglesOrSetsTheOptionAndSavesIt() throws Exception {
        run("join Steve");
        assertTrue(run("Steve /mb stats off").contains("You do not have permission to run this command!"));
        // Start wrote stats as true, and the refused command leaves the file that way.
        assertTrue(savedConfig().getBoolean("stats"));
        run("op Steve");
        // With no argument the option flips, off and then on again, while on and off set it, so
        // off twice stays off.
        assertTrue(run("Steve /mb stats").contains("Statistic are off."));
        assertFalse(savedConfig().getBoolean("stats"));
        assertTrue(run("Steve /mb stats").contains("Statistic are on."));
        assertTrue(savedConfig().getBoolean("stats"));
        run("Steve /mb stats off", "Steve /mb stats off");
        assertFalse(savedConfig().getBoolean("stats"));
        assertTrue(run("Steve /mb stats maybe").contains("Run the /mb help command"));
        run("Steve /mb stats on");
        assertTrue(savedConfig().getBoolean("stats"));
    }

    @Test
    void tabCompletesTheArguments() {
        run("join Steve");
        // The server's split keeps a trailing empty word, so these run with args [""] and
        // ["items", ""]; check is not offered as a first word, and help completes to null.
        assertEquals("Completions: [items, stats, help]\n", run("Steve tab /mb "));
        assertEquals("Completions: [mb1, mb2, mb3]\n", run("Steve tab /mb items "));
        assertEquals("Completions: [on, off]\n", run("Steve tab /mb stats o"));
        assertEquals("Completions: null\n", run("Steve tab /mb help "));
    }
}
