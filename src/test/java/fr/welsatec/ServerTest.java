package fr.welsatec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in on the stand-in server, which loads it from plugin.yml as it loads a jar, and
 * drives it with the console's lines.
 */
abstract class ServerTest {

    @TempDir
    Path folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /** A new server on the same folder, as a new process: the plug-in's static maps start empty. */
    @BeforeEach
    void start() throws Exception {
        MysticBackpack.getBP1().clear();
        MysticBackpack.getBP2().clear();
        MysticBackpack.getBP3().clear();
        server = new Server(folder.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
    }

    /** Stops the server, kicking its players, and starts a new one. */
    void restart() throws Exception {
        server.stop();
        start();
    }

    /** Runs the console's lines and returns what the server printed since the last run. */
    String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    Inventory view(String player) {
        return Bukkit.getPlayer(player).getOpenInventory();
    }

    /** The config.yml that the plug-in wrote. */
    FileConfiguration savedConfig() throws Exception {
        try (InputStream in = Files.newInputStream(folder.resolve("plugins/MysticBackpack/config.yml"))) {
            return FileConfiguration.load(in);
        }
    }

    FileConfiguration config() {
        return MysticBackpack.getInstance().getConfig();
    }
}
