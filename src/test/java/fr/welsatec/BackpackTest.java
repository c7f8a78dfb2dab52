/*
 * Checks the backpack round trip as a player meets it. Using a backpack item opens a view sized by
 * its level. Closing the view stores its contents in the plug-in's per-level maps, keyed by player
 * name. Quitting writes the contents to config.yml, and joining reads them back.
 */
package fr.welsatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BackpackTest extends ServerTest {

    @Test
    void useOpensTheHeldBackpackWithItsItemsAndCloseKeepsThem() {
        // The maps are taken before any command runs, so the later checks rely on each getter
        // returning the same map object throughout.
        List<Map<String, ItemStack[]>> kept = List.of(MysticBackpack.getBP1(), MysticBackpack.getBP2(), MysticBackpack.getBP3());
        run("join Steve", "op Steve", "Steve /mb items mb1", "Steve /mb items mb2", "Steve /mb items mb3");
        for (int level = 1; level <= 3; level++) {
            // Relies on the three gives landing in slots 0 to 2 in order, so level N is held at
            // slot N-1; for level 2, the view has 18 slots.
            run("Steve hold " + (level - 1), "Steve use");
            assertEquals("Backpack Level " + level, view("Steve").getTitle());
            assertEquals(9 * level, view("Steve").getSize());
            run("Steve put " + level + " DIAMOND", "Steve close");
            assertEquals(Material.DIAMOND, kept.get(level - 1).get("Steve")[level].getType());
            run("Steve use");
            assertEquals(Material.DIAMOND, view("Steve").getItem(level).getType());
        }
    }

    @Test
    void otherItemsOpenNothingAndABackpackClosedWhileHoldingOneIsNotKept() {
        run("join Steve", "op Steve", "Steve /mb items mb1");
        Bukkit.getPlayer("Steve").getInventory().setItem(1, new ItemStack(Material.LEATHER));
        run("Steve hold 1", "Steve use");
        assertNull(view("Steve"));
        run("Steve hold 2", "Steve use");
        assertNull(view("Steve"));
        // Closing while slot 1, which holds leather, is in hand drops the change: nothing is
        // stored for Steve, not even an empty entry.
        run("Steve hold 0", "Steve use", "Steve put 0 DIAMOND", "Steve hold 1", "Steve close");
        assertFalse(MysticBackpack.getBP1().containsKey("Steve"));
    }

    @Test
    void closeKeepsOnlyTheBackpacksOwnViewAndKnowsTheHeldBackpackByName() {
        config().set("Alex.mb1.0", new ItemStack(Material.LEATHER));
        run("join Steve", "join Alex", "op Steve", "Steve /mb items mb1", "Steve use", "Steve put 1 DIAMOND", "Steve close");
        run("Steve /mb check Alex mb1", "Steve close", "Steve /mbsetup", "Steve close");
        // Closing the check view of Alex and then the setup view left Steve's stored level 1
        // backpack as it was.
        assertEquals(9, MysticBackpack.getBP1().get("Steve").length);
        assertEquals(new ItemStack(Material.DIAMOND), MysticBackpack.getBP1().get("Steve")[1]);
        ItemStack two = new ItemStack(Material.FEATHER, 2);
        // The stack differs from BP1stack only in amount, yet it still opens and stores level 1.
        two.setItemMeta(MysticBackpack.BP1stack.getItemMeta());
        Bukkit.getPlayer("Steve").getInventory().setItem(0, two);
        run("Steve use", "Steve put 2 LEATHER", "Steve close");
        assertEquals(new ItemStack(Material.LEATHER), MysticBackpack.getBP1().get("Steve")[2]);
    }

    @Test
    void quitWritesTheBackpacksAndJoinLoadsThemAfterARestart() throws Exception {
        run("join Steve", "op Steve", "Steve /mb items mb2", "Steve use", "Steve put 17 DIAMOND 3", "Steve close", "quit Steve");
        // Each item is saved under player.mbLevel.slot, here Steve.mb2.17.
        assertEquals(new ItemStack(Material.DIAMOND, 3), savedConfig().getItemStack("Steve.mb2.17"));
        restart();
        run("join Steve", "op Steve", "Steve /mb items mb2", "Steve use");
        assertEquals(new ItemStack(Material.DIAMOND, 3), view("Steve").getItem(17));
    }
}
