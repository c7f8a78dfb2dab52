/*
 * Moves each player's backpack contents between the plugin config and the in-memory maps. On join
 * the saved slots are read into the three level maps; on quit the three save methods of
 * MysticBackpack are called for the player. The join handler also passes the player's name to
 * SQLStats.
 */
package fr.welsatec.listeners;

import fr.welsatec.MysticBackpack;
import fr.welsatec.stats.SQLStats;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayersEvents implements Listener {

    @EventHandler
    public static void onPlayerQuitEvent(PlayerQuitEvent e) throws IOException {

        Player player = e.getPlayer();
        MysticBackpack.SaveBP1(player);
        MysticBackpack.SaveBP2(player);
        MysticBackpack.saveBP3(player);

    }

    @EventHandler
    public static void onPlayerJoinEvent(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        ItemStack[] itemStacks = new ItemStack[9];
        ItemStack[] itemStacks2 = new ItemStack[18];
        ItemStack[] itemStacks3 = new ItemStack[27];

        // Keys follow <player name>.mb1.<slot>, so slot 4 of level 1 is read from <name>.mb1.4; a
        // slot with no key reads as null, an empty slot. The loop bound 9 matches the level 1
        // inventory size.
        if(MysticBackpack.getInstance().getConfig().contains(player.getName() + ".mb1")) {
            for (int i = 0; i < 9; i++) {
                itemStacks[i] = MysticBackpack.getInstance().getConfig().getItemStack(player.getName() + ".mb1." + i);
            }
            // Without an mb1 section no entry is added, so the backpack opens empty and the check
            // command reports it missing.
            MysticBackpack.getBP1().put(player.getName(), itemStacks);
        }
        if(MysticBackpack.getInstance().getConfig().contains(player.getName() + ".mb2")) {
        for (int i = 0; i < 18; i++) {
            itemStacks2[i] = MysticBackpack.getInstance().getConfig().getItemStack(player.getName() + ".mb2." + i);
        }
        MysticBackpack.getBP2().put(player.getName(), itemStacks2);
        }
        if(MysticBackpack.getInstance().getConfig().contains(player.getName() + ".mb3")) {
            for (int i = 0; i < 27; i++) {
                itemStacks3[i] = MysticBackpack.getInstance().getConfig().getItemStack(player.getName() + ".mb3." + i);
            }
            MysticBackpack.getBP3().put(player.getName(), itemStacks3);
        }
        SQLStats.addStats(player.getName());
    }
}
