// Stand-in for the Bukkit server API: the console or a player, who runs commands and reads messages.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
