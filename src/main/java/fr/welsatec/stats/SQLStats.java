package fr.welsatec.stats;

import fr.welsatec.MysticBackpack;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class SQLStats {



    //Connexion à ma data base / set si [MysqlIsConnected] est à true | false
    public static void  Connection() {
        try {
            Class.forName("com.mysql.cj.jdbc.Driver");
            String url = "jdbc:mysql://db.stats.example:3306/backpack_stats?enabledTLSProtocols=TLSv1.2";
            String user = "DB_USER"; // username
            String pass =  "DB_PASSWORD"; // password

            Connection con = DriverManager.getConnection(url, user, pass);

            // The flag is set here on success and cleared in the catch block. addStats sends
            // nothing while it is false.
            MysticBackpack.MysqlIsConnected = true;

            Bukkit.getConsoleSender().sendMessage(MysticBackpack.PREFIX + "Database is connected.");

            con.close();

        } catch (ClassNotFoundException | SQLException e ) {
            Bukkit.getConsoleSender().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "Unable to connect to database. Stats are temporarly down.");

            MysticBackpack.MysqlIsConnected = false;
            System.out.println(e);
        }
    }


    //Envoie les données si MysqlIs Connected  est à true et si stats est à true dans la config
    public static void addStats( String player) {

        // Sending requires both the "stats" config option and an earlier successful Connection()
        // call.
        if (MysticBackpack.getInstance().getConfig().getBoolean("stats") && MysticBackpack.MysqlIsConnected) {
            try {
                Class.forName("com.mysql.cj.jdbc.Driver");
                String url = "jdbc:mysql://db.stats.example:3306/backpack_stats?enabledTLSProtocols=TLSv1.2";
                String user = "DB_USER"; // username
                String pass = "DB_PASSWORD"; // password

                // Each call opens its own connection and closes it after the single insert, also
                // when the insert fails; closing it releases its statement too.
                try (Connection con = DriverManager.getConnection(url, user, pass)) {

                    String name = Bukkit.getName();
                    String ip = Bukkit.getIp().toString();


                    Date now = new Date();
                    // The date is stored as text, with the day first and a 24-hour clock.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    String date = format.format(now);


                    String pluginVersion = MysticBackpack.VERSION;

                    // Placeholders 1 to 5 follow the column list order, so the columns and the
                    // setString indexes must change together.
                    String sql = "INSERT INTO stats (name, ip, date, Pname, pluginVersion) VALUES (?, ?, ?, ?, ?)";

                    PreparedStatement st = con.prepareStatement(sql);
                    st.setString(1, name);
                    st.setString(2, ip);
                    st.setString(3, date);
                    st.setString(4, player);
                    st.setString(5, pluginVersion);

                    st.execute();
                }

            } catch (ClassNotFoundException | SQLException e) {
                Bukkit.getConsoleSender().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "Unable to send stats.");
                System.out.println(e);
            }
        }
    }
}
