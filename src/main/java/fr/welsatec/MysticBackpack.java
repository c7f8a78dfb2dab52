/*
 * Bootstraps the backpack plugin when the server enables it. Startup makes sure a config file
 * exists, loads or creates the three backpack item templates, opens the stats and custom SQL
 * connections, registers commands, listeners and tab completion, and registers the crafting
 * recipes last. Backpack contents live in three static maps keyed by player name. The SaveBP
 * methods copy one player's array into the config under "<name>.mbN.<slot>" and write the file.
 * Every static helper goes through the instance set in onEnable, so none of them work before the
 * plugin is enabled.
 */
package fr.welsatec;

import fr.welsatec.commands.CommandBackpack;
import fr.welsatec.commands.CommandMBSetup;
import fr.welsatec.commands.TabBackpack;
import fr.welsatec.items.BackpackLVL1;
import fr.welsatec.items.BackpackLVL2;
import fr.welsatec.items.BackpackLVL3;
import fr.welsatec.listeners.BackpackEvents;
import fr.welsatec.listeners.PlayersEvents;
import fr.welsatec.recipe.BackpackRecipe;
import fr.welsatec.stats.SQLCustom;
import fr.welsatec.stats.SQLStats;
import fr.welsatec.utils.ItemBuilder;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public final class MysticBackpack extends JavaPlugin {

    /**
     * Assigned as the first step of onEnable, and getInstance returns it. Until then it is null,
     * and every static helper here that calls getInstance would throw.
     */
    private static MysticBackpack instance;
    public static boolean MysqlIsConnected = false;
    /**
     * Always ends with a space, so the messages built from it have the prefix separated from their
     * text.
     */
    public static String PREFIX;
    public static boolean DbConfigIsEnabled = false;
    /**
     * Printed to the console at startup with the "Running on" line.
     */
    public static String VERSION = "1.1.2";

    //HashMap to save the items of the backpack level 1 to 2 & 3
    private final static HashMap<String, ItemStack[]> BP1 = new HashMap<>();
    /**
     * Each value is the item array of one player's backpack for that level, keyed by player name
     * rather than UUID. SaveBP1, SaveBP2 and saveBP3 read these arrays when they persist contents.
     */
    private final static HashMap<String, ItemStack[]> BP2 = new HashMap<>();
    private final static HashMap<String, ItemStack[]> BP3 = new HashMap<>();

    //ItemStack for all variant of backpack, loaded from the config
    public static ItemStack BP1stack;
    /**
     * Filled by ItemBackpackChecker during onEnable, either from the config or from the built-in
     * default, so they are set before any command or listener runs.
     */
    public static ItemStack BP2stack;
    public static ItemStack BP3stack;

    @Override
    public void onEnable() {

        // Plugin startup logic
        instance = this;
        // Read before saveDefaultConfig runs. If the key has no value and no default, getString
        // returns null and PREFIX becomes the text "null ".
        PREFIX = getConfig().getString("prefix") + " ";
        /*
          If the config file exist does nothing
          If no config file generate a new config file at the root of the plugin
         */
        saveDefaultConfig();
        // Writes the in-memory configuration back to disk, so keys that exist only as loaded
        // defaults are persisted.
        saveConfig();

        //Check for MB itemstack exist in the config
        ItemBackpackChecker();

        //Connection to the mysql stats database && add stats for "NoPlayer"
        SQLStats.Connection();
        // Runs after SQLStats.Connection so the connection exists when the "NoPlayer" stats entry
        // is added.
        SQLStats.addStats("NoPlayer");

        //Connection to the mysql custom database
        SQLCustom.Connection();

        //simple log in console of the version & the language
        Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + PREFIX + "Running on " + VERSION);
        Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + PREFIX + "Current language : " + ChatColor.GOLD + getConfig().getString("lang") );

        //All command
        getCommand("mb").setExecutor(new CommandBackpack());
        getCommand("mbsetup").setExecutor(new CommandMBSetup());
        //All Listeners
        getServer().getPluginManager().registerEvents(new BackpackEvents(), this);
        // Both listener objects are registered against this plugin, so their handlers are
        // unregistered together with it.
        getServer().getPluginManager().registerEvents(new PlayersEvents(), this);
        getServer().getPluginManager().registerEvents(new CommandMBSetup(), this);

        //Tab complete here
        getCommand("mb").setTabCompleter(new TabBackpack());

        //Check for custom recipe in the config
        RecipeChecker();

    }

    @Override
    public void onDisable() {
    }

    public static MysticBackpack getInstance(){
        return instance;
    }

    /**
     * Returns the live map, not a copy, so callers that put or remove entries change the state the
     * save methods read.
     */
    public static HashMap<String, ItemStack[]> getBP1() {
        return BP1;
    }

    public static HashMap<String, ItemStack[]> getBP2() {
        return BP2;
    }

    public static HashMap<String, ItemStack[]> getBP3() {
        return BP3;
    }

    /**
     * Save the content of BP1
     * @param player needed for the system of recovery content
     */
    public static void SaveBP1(Player player) {

        // A player with no entry in the map causes no writes and no file save.
        if( getBP1().containsKey(player.getName())) {
            // For a 27-slot array this writes the keys "Steve.mb1.0" through "Steve.mb1.26".
            // Bukkit's set with a null value removes the key, so empty slots are left out of the
            // file.
            for (int i = 0; i < getBP1().get(player.getName()).length; i++) {
                /*
                  Add the data on the yml this with this system :
                  > In the config
                  > Enter the player name
                  > Enter the subsection backpack versiob
                  > Add an incrementation of a new space in the config file (example: 1,2,3,4,5,6,7,8,9 ...)
                 */
                MysticBackpack.getInstance().getConfig().set(player.getName() + ".mb1." + i, getBP1().get(player.getName())[i]);
            }
            // The whole config file is written once, after every slot of this player has been set.
            MysticBackpack.getInstance().saveConfig();
        }
    }

    /**
     * Same than SaveBP1
     * @param player needed for the system of recovery content
     */
    public static void SaveBP2(Player player) {
        if( getBP2().containsKey(player.getName())) {
            // Same scheme as SaveBP1, but under the "mb2" subsection.
            for (int i = 0; i < getBP2().get(player.getName()).length; i++) {
                MysticBackpack.getInstance().getConfig().set(player.getName() + ".mb2." + i, getBP2().get(player.getName())[i]);
            }
            MysticBackpack.getInstance().saveConfig();
        }
    }

    /**
     * Same than SaveBP1
     * @param player needed for the system of recovery content
     */
    public static void saveBP3(Player player) {
        if( getBP3().containsKey(player.getName())) {
            // Same scheme as SaveBP1, but under the "mb3" subsection.
            for (int i = 0; i < getBP3().get(player.getName()).length; i++) {
                MysticBackpack.getInstance().getConfig().set(player.getName() + ".mb3." + i, getBP3().get(player.getName())[i]);
            }
            MysticBackpack.getInstance().saveConfig();
        }
    }

    /**
     * Method for recipe check in the config file
     * If no recipe in the config create a new recipe for level 1 & 2 & 3
     */
    public static void RecipeChecker() {

        // This only checks that the section exists. All nine ingredient keys must also hold item
        // stacks, or requireNonNull throws a NullPointerException that stops the later recipes
        // from being registered.
        if (getInstance().getConfig().contains("recipe.b1")) {

            ShapedRecipe recipe = new ShapedRecipe(BackpackRecipe.getLvl_1(), BackpackLVL1.BapackLVL1());

            recipe.shape("ABC", "DEF", "GHI");

            // ExactChoice matches the full item, including its name and meta, not only its
            // material, so a plain item of the same type will not satisfy the slot.
            recipe.setIngredient('A', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.1"))));
            recipe.setIngredient('B', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.2"))));
            recipe.setIngredient('C', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.3"))));
            recipe.setIngredient('D', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.4"))));
            recipe.setIngredient('E', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.5"))));
            recipe.setIngredient('F', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.6"))));
            recipe.setIngredient('G', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.7"))));
            recipe.setIngredient('H', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.8"))));
            recipe.setIngredient('I', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b1.9"))));
            // The result and the key come from BackpackLVL1.BapackLVL1() and
            // BackpackRecipe.getLvl_1(), so the custom and default recipes share one key and only
            // one of them is added per start.
            Bukkit.addRecipe(recipe);

        }else{
            // With no "recipe.b1" section, the built-in recipe from BackpackRecipe is registered
            // instead.
            Bukkit.addRecipe(BackpackRecipe.BackpackLVL1());
         }

        if (getInstance().getConfig().contains("recipe.b2")) {

            // Level 2 follows the level 1 logic, reading its ingredients from "recipe.b2.1" to
            // "recipe.b2.9".
            ShapedRecipe recipe = new ShapedRecipe(BackpackRecipe.getLvl_2(), BackpackLVL2.BapackLVL2());

            recipe.shape("ABC", "DEF", "GHI");

            recipe.setIngredient('A', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.1"))));
            recipe.setIngredient('B', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.2"))));
            recipe.setIngredient('C', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.3"))));
            recipe.setIngredient('D', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.4"))));
            recipe.setIngredient('E', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.5"))));
            recipe.setIngredient('F', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.6"))));
            recipe.setIngredient('G', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.7"))));
            recipe.setIngredient('H', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.8"))));
            recipe.setIngredient('I', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b2.9"))));
            Bukkit.addRecipe(recipe);

        }else{
            // Built-in fallback for level 2 when "recipe.b2" is absent.
            Bukkit.addRecipe(BackpackRecipe.BackpackLVL2());
        }

        if (getInstance().getConfig().contains("recipe.b3")) {

            // Level 3 follows the same logic, with ingredients under "recipe.b3".
            ShapedRecipe recipe = new ShapedRecipe(BackpackRecipe.getLvl_3(), BackpackLVL3.BapackLVL3());

            recipe.shape("ABC", "DEF", "GHI");

            recipe.setIngredient('A', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.1"))));
            recipe.setIngredient('B', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.2"))));
            recipe.setIngredient('C', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.3"))));
            recipe.setIngredient('D', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.4"))));
            recipe.setIngredient('E', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.5"))));
            recipe.setIngredient('F', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.6"))));
            recipe.setIngredient('G', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.7"))));
            recipe.setIngredient('H', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.8"))));
            recipe.setIngredient('I', new RecipeChoice.ExactChoice(Objects.requireNonNull(getInstance().getConfig().getItemStack("recipe.b3.9"))));
            Bukkit.addRecipe(recipe);

        }else{
            // Built-in fallback for level 3 when "recipe.b3" is absent.
            Bukkit.addRecipe(BackpackRecipe.BackpackLVL3());
        }
    }

    /**
     * Allow to check if a savec item builder for backpack availiable
     * If not, create the default one and save it in the config
     */
    public static void ItemBackpackChecker() {

        // A stored template wins, so an item edited in the config replaces the default on the next
        // start.
        if (getInstance().getConfig().contains("mbitems.mb1")) {
            BP1stack = getInstance().getConfig().getItemStack("mbitems.mb1");
        }else
        {
            // The default template is a single feather with custom model data 1 and a coloured
            // name and lore. Levels 2 and 3 use model data 2 and 3.
            BP1stack = new ItemBuilder(Material.FEATHER, 1)
                    .setName("§9Backpack lvl 1").setCustomModelData(1)
                    .setLore("§1------------------"
                            , ""
                            , "§5Backpack level 1"
                            , ""
                            , "§1------------------").toItemStack();
            // Storing the generated default means later starts take the contains branch and load
            // it from the config.
            getInstance().getConfig().set("mbitems.mb1", BP1stack);
            getInstance().saveConfig();
        }

        if (getInstance().getConfig().contains("mbitems.mb2")) {
            // Loaded as stored, so BP2stack is null if the "mbitems.mb2" key holds something other
            // than an item stack.
            BP2stack = getInstance().getConfig().getItemStack("mbitems.mb2");
        }else
        {
            // Default for level 2 when the config has no template, with custom model data 2.
            BP2stack = new ItemBuilder(Material.FEATHER, 1)
                    .setName("§9Backpack lvl 2").setCustomModelData(2)
                    .setLore("§1------------------"
                            , ""
                            , "§5Backpack level 2"
                            , ""
                            , "§1------------------").toItemStack();
            getInstance().getConfig().set("mbitems.mb2", BP2stack);
            getInstance().saveConfig();
        }

        if (getInstance().getConfig().contains("mbitems.mb3")) {
            BP3stack = getInstance().getConfig().getItemStack("mbitems.mb3");
        }else{
            // Default for level 3 when the config has no template, with custom model data 3.
            BP3stack = new ItemBuilder(Material.FEATHER, 1)
                    .setName("§9Backpack lvl 3").setCustomModelData(3)
                    .setLore("§1------------------"
                            , ""
                            , "§5Backpack level 3"
                            , ""
                            , "§1------------------").toItemStack();
            getInstance().getConfig().set("mbitems.mb3", BP3stack);
            // Each missing template triggers its own file save, so the first start can write the
            // file up to three times here.
            getInstance().saveConfig();
        }
    }
}
