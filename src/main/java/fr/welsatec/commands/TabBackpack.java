/*
 * Suggests /mb arguments: items, stats and help in first place, mb1 to mb3 after items, on or off
 * after stats. The second-place checks are case-sensitive, so "Items" gets no level list. Any
 * other position returns null, which Bukkit answers with its default completion of online player
 * names.
 */
package fr.welsatec.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabBackpack implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("mb") && args.length == 1) {
            ArrayList<String> tab = new ArrayList<>();
            tab.add("items");
            tab.add("stats");
            tab.add("help");
            return tab;
        } else if(cmd.getName().equalsIgnoreCase("mb") && args.length == 2 && args[0].equals("items")) {
            ArrayList<String> tab = new ArrayList<>();
            tab.add("mb1");
            tab.add("mb2");
            tab.add("mb3");
            return tab;
        }
        else if(cmd.getName().equalsIgnoreCase("mb") && args.length == 2 && args[0].equals("stats")) {
            ArrayList<String> tab = new ArrayList<>();
            tab.add("on");
            tab.add("off");
            return tab;
        }
        return null;
    }
}
