/*
 * Handles the /mb command for players by branching on the first argument: items gives backpack
 * stacks from the level classes, check opens a copy of another player's stored backpack, stats
 * switches or sets the stats flag in the plugin config, and help prints usage. Stored contents
 * come from the three per-level maps in MysticBackpack, keyed by player name, which the backpack
 * listeners fill on join and on close. Each admin branch checks its own permission before acting.
 * Console senders get no reply at all.
 */
package fr.welsatec.commands;

import fr.welsatec.MysticBackpack;
import fr.welsatec.items.BackpackLVL1;
import fr.welsatec.items.BackpackLVL2;
import fr.welsatec.items.BackpackLVL3;
import fr.welsatec.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandBackpack implements CommandExecutor {
    private static ItemStack table = new ItemBuilder(Material.CRAFTING_TABLE,1).setName("CRAFT").toItemStack();
    /**
     * Always returns true, so Bukkit never prints the command's usage text; every problem is
     * reported to the player by a chat message instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // With no arguments the outer else asks for a subcommand; args[0] picks the branch
            // without regard to case.
            if (args.length > 0 && args[0] != null) {
                if (args[0].equalsIgnoreCase("items")) { // For give item
                    if (player.hasPermission("mb.admin.items")) {
                        // Exactly two arguments give the stack to the sender. The switch is
                        // case-sensitive, so "mb1" matches but "MB1" gets the default message,
                        // unlike the three-argument branch below, which ignores case.
                        if (args.length == 2 && args[1] != null) { // Give to self
                            switch (args[1]) {
                                case "mb1":
                                    player.getInventory().addItem(BackpackLVL1.BapackLVL1());
                                    player.sendMessage(ChatColor.LIGHT_PURPLE + MysticBackpack.PREFIX + "You have received the level 1 backpack.");
                                    break;
                                case "mb2":
                                    player.getInventory().addItem(BackpackLVL2.BapackLVL2());
                                    player.sendMessage(ChatColor.LIGHT_PURPLE + MysticBackpack.PREFIX + "You have received the level 2 backpack.");
                                    break;
                                case "mb3":
                                    player.getInventory().addItem(BackpackLVL3.BapackLVL3());
                                    player.sendMessage(ChatColor.LIGHT_PURPLE + MysticBackpack.PREFIX + "You have received the level 3 backpack.");
                                    break;
                                default:
                                    player.sendMessage(ChatColor.GOLD + MysticBackpack.PREFIX  + "This command does not exist.");
                                    break;
                            }
                        } else if (args.length == 3 && args[2] != null) {
                            Player target = Bukkit.getPlayer(args[2]); // Give to another player, no message is sent
                            // An unknown or offline name, or a level other than mb1 to mb3, does
                            // nothing and sends no reply. Four or more arguments match neither
                            // branch and are also silent.
                            if (target != null && target.isOnline()) {
                                if (args[1].equalsIgnoreCase("mb1")) {
                                    target.getInventory().addItem(BackpackLVL1.BapackLVL1());
                                } else if (args[1].equalsIgnoreCase("mb2")) {
                                    target.getInventory().addItem(BackpackLVL2.BapackLVL2());
                                }else if(args[1].equalsIgnoreCase("mb3")) {
                                    target.getInventory().addItem(BackpackLVL3.BapackLVL3());
                                }
                            }
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + MysticBackpack.PREFIX + "You do not have permission to run this command!");
                    }
                } else if (args[0].equalsIgnoreCase("help")) {
                    // The § codes are Minecraft colour codes: §a green, §6 gold, §r reset to
                    // default.
                    player.sendMessage(MysticBackpack.PREFIX + " §aCommands:");
                    player.sendMessage("§6/mb items <mb1:mb2:mb3> [player]§r Give yourself a backpack of different level");
                    player.sendMessage("§6/mb check <player> <mb1:mb2:mb3> §rCheck a backpack of a player");
                    player.sendMessage("§6/mb stats [on:off] §rPut statistic on/off");
                    player.sendMessage("§6/mb help§r All commands of MysticBackpack");
                } else if (args[0].equalsIgnoreCase("check")) { // Check Item in the BP
                    if (player.hasPermission("mb.admin.check")) {
                        // args[1] is the target's name and args[2] the level; each missing piece
                        // gets its own prompt.
                        if (args.length > 1 && args[1] != null) {
                            Player target = Bukkit.getPlayer(args[1]);
                            if (target != null && target.isOnline()) {
                                if (args.length > 2 && args[2] != null) {
                                    // A level word other than mb1, mb2 or mb3 matches none of
                                    // these branches and sends no reply.
                                    if (args[2].equalsIgnoreCase("mb1")) {
                                        // An entry exists only after the target's backpack was
                                        // saved on close or loaded from config on join, so a
                                        // backpack never opened and never saved is reported as
                                        // missing.
                                        if (MysticBackpack.getBP1().containsKey(target.getName())) {
                                            // The view is a new inventory sized from the level
                                            // class (9 slots here) and filled from the stored
                                            // array. Its title starts with "Backpack of", which
                                            // makes BackpackEvents cancel every click, and it
                                            // matches none of the titles the close handler saves,
                                            // so this view never writes back to the map.
                                            Inventory inventory = Bukkit.createInventory(null, BackpackLVL1.BackpackLVL1Inventory().getSize(), "Backpack of " + target.getName());
                                            inventory.setStorageContents(MysticBackpack.getBP1().get(target.getName()));
                                            player.openInventory(inventory);
                                            player.sendMessage(MysticBackpack.PREFIX + "Open backpack level 1 of " + target.getName());
                                        } else {
                                            player.sendMessage(MysticBackpack.PREFIX + "The player " + target.getName() + " has not a backpack level 1");
                                        }
                                    } else if (args[2].equalsIgnoreCase("mb2")) {
                                        if (MysticBackpack.getBP2().containsKey(target.getName())) {
                                            Inventory inventory = Bukkit.createInventory(null, BackpackLVL2.BackpackLVL2Inventory().getSize(), "Backpack of " + target.getName());
                                            inventory.setStorageContents(MysticBackpack.getBP2().get(target.getName()));
                                            player.openInventory(inventory);
                                            player.sendMessage(MysticBackpack.PREFIX + "Open backpack level 2 of " + target.getName());
                                        } else {
                                            player.sendMessage(MysticBackpack.PREFIX + "The player " + target.getName() + " has not a backpack level 2");
                                        }
                                    } else if (args[2].equalsIgnoreCase("mb3")) {
                                        if (MysticBackpack.getBP3().containsKey(target.getName())) {
                                            Inventory inventory = Bukkit.createInventory(null, BackpackLVL3.BackpackLVL3Inventory().getSize(), "Backpack of " + target.getName());
                                            inventory.setStorageContents(MysticBackpack.getBP3().get(target.getName()));
                                            player.openInventory(inventory);
                                            player.sendMessage(MysticBackpack.PREFIX + "Open backpack level 3 of " + target.getName());
                                        } else {
                                            player.sendMessage(MysticBackpack.PREFIX + "The player " + target.getName() + " has not a backpack level 3");
                                        }
                                    }
                                } else {
                                    player.sendMessage(MysticBackpack.PREFIX + "Please specifiy a backpack");
                                }
                            } else {
                                player.sendMessage(MysticBackpack.PREFIX + "The specified player does not exist or is not online");
                            }
                        } else {
                            player.sendMessage(MysticBackpack.PREFIX + "Please specify a player");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + MysticBackpack.PREFIX + "You do not have permission to run this command!");
                    }
                } else if (args[0].equalsIgnoreCase("stats")) { // Put stats on or off with config
                    if (!player.hasPermission("mb.admin.stats")) {
                        player.sendMessage(ChatColor.RED + MysticBackpack.PREFIX + "You do not have permission to run this command!");
                    } else if (args.length == 1) {
                        // getBoolean gives false when the key is absent, so a config with no stats
                        // entry is switched on by the first bare /mb stats.
                        if (MysticBackpack.getInstance().getConfig().getBoolean("stats")) {
                            MysticBackpack.getInstance().getConfig().set("stats", false);
                            // Saving right after each set writes the flag to the config file, so
                            // it survives a restart.
                            MysticBackpack.getInstance().saveConfig();
                            player.sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN + "Statistic are off.");
                        } else {
                            MysticBackpack.getInstance().getConfig().set("stats", true);
                            MysticBackpack.getInstance().saveConfig();
                            player.sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN + "Statistic are on.");
                        }
                    } else if (args.length == 2) {
                        // on and off are matched without regard to case; any other word gets the
                        // help hint, as do three or more arguments.
                        if (args[1].equalsIgnoreCase("on")) {
                            MysticBackpack.getInstance().getConfig().set("stats", true);
                            MysticBackpack.getInstance().saveConfig();
                            player.sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN + "Statistic are on.");
                        } else if (args[1].equalsIgnoreCase("off")) {
                            MysticBackpack.getInstance().getConfig().set("stats", false);
                            MysticBackpack.getInstance().saveConfig();
                            player.sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN + "Statistic are off.");
                        } else {
                            player.sendMessage(MysticBackpack.PREFIX + "Run the /mb help command to learn more about the available commands");
                        }
                    } else {
                        player.sendMessage(MysticBackpack.PREFIX + "Run the /mb help command to learn more about the available commands");
                    }
                } else {
                    player.sendMessage(MysticBackpack.PREFIX + "Run the /mb help command to learn more about the available commands");
                }
            } else {
                player.sendMessage(MysticBackpack.PREFIX + "Please specify a commannd");
            }
        }
        return true;
    }
}
