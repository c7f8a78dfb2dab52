/*
 * Checks the custom MySQL database set in the plugin config, but only when the "disable-database"
 * option is true. It loads the MySQL driver, builds a JDBC URL from host, port and name, connects
 * with user and pass, reports success and closes the connection at once. A missing driver or
 * failed connection is caught and reported to the console instead of being thrown.
 */
package fr.welsatec.stats;

import fr.welsatec.MysticBackpack;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class SQLCustom {


    public static void  Connection() {
        if (MysticBackpack.getInstance().getConfig().getBoolean("disable-database")) {
            try {
                Class.forName("com.mysql.cj.jdbc.Driver");
                String host = MysticBackpack.getInstance().getConfig().getString("host");
                String port = MysticBackpack.getInstance().getConfig().getString("port");
                String name = MysticBackpack.getInstance().getConfig().getString("name");
                String url = "jdbc:mysql://"+host+":"+port+"/"+name+"?enabledTLSProtocols=TLSv1.2";
                String user = MysticBackpack.getInstance().getConfig().getString("user");
                String pass =  MysticBackpack.getInstance().getConfig().getString("pass");


                Connection con = DriverManager.getConnection(url, user, pass);

                Bukkit.getConsoleSender().sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN + "Your §lcustom §r " + ChatColor.GREEN + "databse is connected.");

                // Closing right after the message makes this only a reachability check; no
                // connection is kept for later use.
                con.close();

            } catch (ClassNotFoundException | SQLException e ) {
                Bukkit.getConsoleSender().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "Unable to connect to your custom database, the name, user, port, mysql url or password is incorrect...");
                System.out.println(e);
            }
        }
    }
}
