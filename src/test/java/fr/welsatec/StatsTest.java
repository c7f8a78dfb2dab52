/*
 * Checks the statistics rows the plug-in sends to a MySQL database: one named NoPlayer per start,
 * one per join, and none once stats are off. Also checks the log line for a custom database.
 */
package fr.welsatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** Runs against the local stats database that stubs/mariadb.sh starts. */
class StatsTest extends ServerTest {

    /**
     * Counts only the rows tagged with version 1.1.2, so rows from other versions never affect the
     * comparisons.
     */
    private static int rows(String player) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:mysql://db.stats.example:3306/backpack_stats", "DB_USER", "DB_PASSWORD");
             PreparedStatement st = con.prepareStatement("SELECT COUNT(*) FROM stats WHERE Pname = ? AND pluginVersion = ?")) {
            st.setString(1, player);
            st.setString(2, "1.1.2");
            try (ResultSet result = st.executeQuery()) {
                result.next();
                return result.getInt(1);
            }
        }
    }

    @Test
    void startAndEachJoinSendARowUnlessStatsAreOff() throws Exception {
        int atStart = rows("NoPlayer");
        restart();
        // With no lines, run returns what the restart printed.
        assertTrue(run().contains("[console] [MysticBackpack] Database is connected."));
        assertEquals(atStart + 1, rows("NoPlayer"));
        int joined = rows("Alex");
        run("join Alex");
        assertEquals(joined + 1, rows("Alex"));
        run("op Alex", "Alex /mb stats off", "quit Alex", "join Alex");
        restart();
        run("join Alex");
        // Stats off is saved before quitting, so neither the rejoin, the restart nor this join
        // adds a row.
        assertEquals(joined + 1, rows("Alex"));
        assertEquals(atStart + 1, rows("NoPlayer"));
    }

    @Test
    void customDatabaseCheckLogsWhetherItConnects() throws Exception {
        config().set("disable-database", true);
        config().set("name", "backpack_stats");
        config().set("user", "DB_USER");
        config().set("pass", "DB_PASSWORD");
        // Written to config.yml so that the restarted plug-in, a new instance, finds these values.
        MysticBackpack.getInstance().saveConfig();
        restart();
        assertTrue(run().contains("Your custom  databse is connected."));
        config().set("pass", "wrong");
        MysticBackpack.getInstance().saveConfig();
        restart();
        assertTrue(run().contains("Unable to connect to your custom database"));
    }
}
