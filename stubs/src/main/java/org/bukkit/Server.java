// Stand-in for the Bukkit server API: the server itself. It loads plug-ins from their plugin.yml,
// keeps the players, recipes and listeners, prints what players are shown and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    /**
     * Keyed by exact name, so Bukkit.getPlayer here finds only exact names, while Bukkit's also
     * matches a name prefix, ignoring case.
     */
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    final CommandSender console = message -> print("[console] " + message);

    /** A server whose plug-ins keep their data under root/plugins, printing to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    /** Loads the plug-in that the loader's plugin.yml names, with its data folder, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(this, name, new File(root, "plugins/" + name), commands.keySet());
        plugins.add(plugin);
        print("Enabling " + name + " " + description.get("version"));
        // Only onEnable is called here, whereas Bukkit calls a plug-in's onLoad first.
        plugin.onEnable();
    }

    /** Takes one console line: a server command, a console command or what a player does. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                Player joined = new Player(words[1], this);
                players.put(words[1], joined);
                print(words[1] + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                return;
            case "quit":
                quit(words[1]);
                return;
            case "op":
                ops.add(words[1]);
                return;
            case "recipes":
                recipes.values().forEach(recipe -> print(recipe.toString()));
                return;
            default:
                if (words[0].startsWith("/")) {
                    command(console, words, false);
                    return;
                }
        }
        Player player = players.get(words[0]);
        if (player == null || words.length < 2) {
            print("No such player online, or nothing to do: " + line);
        } else if (words[1].startsWith("/")) {
            command(player, Arrays.copyOfRange(words, 1, words.length), false);
        } else if (words[1].equals("tab")) {
            command(player, line.substring(line.indexOf("tab ") + 4).split(" +", -1), true);
        } else if (words[1].equals("hold")) {
            player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
        } else if (words[1].equals("use")) {
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        } else if (words[1].equals("click") || words[1].equals("put")) {
            click(player, words);
        } else if (words[1].equals("close")) {
            player.closeInventory();
        } else if (words[1].equals("look")) {
            Inventory view = player.getOpenInventory();
            print(player.getName() + " holds " + player.getInventory().getItemInMainHand()
                    + (view == null ? " and has no view open" : " and sees " + view));
        } else {
            print("Unknown action: " + line);
        }
    }

    /** Kicks every player, as a stopping server does, then disables the plug-ins. */
    public void stop() {
        new ArrayList<>(players.keySet()).forEach(this::quit);
        plugins.forEach(JavaPlugin::onDisable);
        print("Server stopped");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    /** Prints a line as the console shows it, colour codes left out. */
    public void print(String text) {
        out.println(text.replaceAll("§.", ""));
    }

    private void quit(String name) {
        Player player = players.get(name);
        if (player == null) {
            return;
        }
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(name);
        print(name + " left the game");
    }

    private void command(CommandSender sender, String[] words, boolean tab) {
        String label = words[0].substring(1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // Matches the bare label only, while Bukkit's command map also resolves aliases and the
        // form prefixed with the plug-in name.
        Command command = plugins.stream().map(plugin -> plugin.getCommand(label))
                .filter(Objects::nonNull).findFirst().orElse(null);
        if (command == null) {
            print("Unknown command: /" + label);
        } else if (tab) {
            print("Completions: " + command.tabComplete(sender, label, args));
        } else {
            // Runs the executor without testing the command's plugin.yml permission, and prints no
            // usage on a false result; Bukkit's PluginCommand does both.
            command.execute(sender, label, args);
        }
    }

    /** A click on a slot of the open view; a put also places or clears an item unless cancelled. */
    private void click(Player player, String[] words) {
        Inventory view = player.getOpenInventory();
        if (view == null) {
            print(player.getName() + " has no view open");
            return;
        }
        int slot = Integer.parseInt(words[2]);
        boolean put = words[1].equals("put");
        ClickType type = !put && words.length > 3 && words[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT;
        InventoryClickEvent event = new InventoryClickEvent(player, view, view.getItem(slot), type);
        pluginManager.callEvent(event);
        if (put && !event.isCancelled()) {
            view.setItem(slot, words[3].equals("none") ? null
                    : new ItemStack(Material.valueOf(words[3]), words.length > 4 ? Integer.parseInt(words[4]) : 1));
        }
    }
}
