/*
 * Runs the in-game setup for the backpack crafting recipes and item appearances, across four chest
 * screens that the server shares. The command fills three 54-slot recipe editors (levels 1 to 3)
 * and one 9-slot item screen, then opens the level 1 editor. The click handler tells the screens
 * apart by view title and moves the admin along a fixed chain: level 1 to level 2 to level 3 to
 * items, through Skip or Save. Save checks the 3x3 grid, rebuilds and registers that level's
 * shaped recipe, and writes the grid to the plugin config under recipe.bN.1 to recipe.bN.9. The
 * command reads these keys back the next time it runs.
 */
package fr.welsatec.commands;

import fr.welsatec.MysticBackpack;
import fr.welsatec.items.BackpackLVL1;
import fr.welsatec.items.BackpackLVL2;
import fr.welsatec.items.BackpackLVL3;
import fr.welsatec.recipe.BackpackRecipe;
import fr.welsatec.utils.ItemBuilder;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Acts as both the command executor and the inventory click listener, so it must be registered for
 * both. All state is static, so every admin who runs the command edits the same four inventory
 * objects.
 */
public class CommandMBSetup implements CommandExecutor, Listener{

	/**
	 * Control buttons are known only by ItemStack.equals, which compares type, amount and meta.
	 * Any item with the same material and display name counts as that button, whichever screen it
	 * is clicked in.
	 */
	private static ItemStack skip = new ItemBuilder(Material.GRAY_STAINED_GLASS, 1).setName(ChatColor.GOLD + "Skip").toItemStack();
	private static ItemStack close = new ItemBuilder(Material.BARRIER, 1).setName(ChatColor.RED + "Close").toItemStack();
	private static ItemStack save = new ItemBuilder(Material.GREEN_STAINED_GLASS, 1).setName(ChatColor.GREEN + "Save").toItemStack();
	/**
	 * The crafting-table item fences the grid. It is placed as copies, which still compare equal
	 * to this instance, so the handler can block clicks on it.
	 */
	private static ItemStack table = new ItemBuilder(Material.CRAFTING_TABLE, 1).setName("CRAFT").toItemStack();
	private static ItemStack none = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE, 1).setName(" ").toItemStack();
	/**
	 * The titles must stay identical to the strings the click handler compares against. A changed
	 * title makes that screen's clicks go unhandled, and the screen then behaves as a plain chest.
	 */
	private static Inventory mb1 = Bukkit.createInventory(null, 9*6, "Craft of Bacpkack Level 1");
	private static Inventory mb2 = Bukkit.createInventory(null, 9*6, "Craft of Backpack Level 2");
	private static Inventory mb3 = Bukkit.createInventory(null, 9*6, "Craft of Backpack Level 3");
	/**
	 * Slots 3 to 5 hold the three backpack display items. Save, Skip and Close sit on both sides
	 * of them, in slots 0 to 2 and in mirror order in slots 6 to 8.
	 */
	private static Inventory itemChanger = Bukkit.createInventory(null, 9, "Backpack Items");
	/**
	 * Reassigned on every successful save and used only to build the matching recipe below.
	 */
	private static NamespacedKey key;
	private static NamespacedKey key2;
	private static NamespacedKey key3;
	/**
	 * Each field holds the recipe last built for its level. It is replaced on every save, so it
	 * stays null until the first save of that level.
	 */
	private static ShapedRecipe recipe;
	private static ShapedRecipe recipe2;
	private static ShapedRecipe recipe3;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			// Without admin.setup the player only gets a refusal message and no screen is touched.
			if(player.hasPermission("admin.setup")){
				// When a saved level 1 recipe exists, the grid is rebuilt from its nine stored
				// items. getItemStack gives null for a missing sub-key, so that slot stays empty
				// and must be filled before Save is accepted.
				if(MysticBackpack.getInstance().getConfig().contains("recipe.b1")) {
					// Grid layout: slots 1-3, 10-12 and 19-21 are the three recipe rows, with
					// config keys 1 to 9 in reading order. For example, slot 11 is key 5, the
					// centre cell. Table items fence the right side and the row below.
					mb1.setItem(0, new ItemStack(table));
					mb1.setItem(1, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.1"));
					mb1.setItem(2, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.2"));
					mb1.setItem(3, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.3"));
					mb1.setItem(4, new ItemStack(table));
					
					mb1.setItem(9, new ItemStack(table));
					mb1.setItem(10, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.4"));
					mb1.setItem(11, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.5"));
					mb1.setItem(12, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.6"));
					mb1.setItem(13, new ItemStack(table));
					
					mb1.setItem(18, new ItemStack(table));
					mb1.setItem(19, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.7"));
					mb1.setItem(20, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.8"));
					mb1.setItem(21, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b1.9"));
					mb1.setItem(22, new ItemStack(table));
					
					mb1.setItem(27, new ItemStack(table));
					mb1.setItem(28, new ItemStack(table));
					mb1.setItem(28, new ItemStack(table));
					mb1.setItem(29, new ItemStack(table));
					mb1.setItem(30, new ItemStack(table));
					mb1.setItem(31, new ItemStack(table));
					
					// Close, Skip and Save occupy the last three slots of the fifth row (42, 43,
					// 44). The handler finds them by item, not by slot.
					mb1.setItem(42, close);
					mb1.setItem(43, skip);
					mb1.setItem(44, save);
					
				}else {
					// Default level 1 recipe, used when nothing is stored: a ring of eight leather
					// with a diamond in the centre slot 11.
					mb1.setItem(0, new ItemStack(table));
					mb1.setItem(1, new ItemStack(Material.LEATHER));
					mb1.setItem(2, new ItemStack(Material.LEATHER));
					mb1.setItem(3, new ItemStack(Material.LEATHER));
					mb1.setItem(4, new ItemStack(table));
					
					mb1.setItem(9, new ItemStack(table));
					mb1.setItem(10, new ItemStack(Material.LEATHER));
					mb1.setItem(11, new ItemStack(Material.DIAMOND));
					mb1.setItem(12, new ItemStack(Material.LEATHER));
					mb1.setItem(13, new ItemStack(table));
					
					mb1.setItem(19, new ItemStack(Material.LEATHER));
					mb1.setItem(20, new ItemStack(Material.LEATHER));
					mb1.setItem(21, new ItemStack(Material.LEATHER));
					mb1.setItem(22, new ItemStack(table));
					
					mb1.setItem(18, new ItemStack(table));
					mb1.setItem(27, new ItemStack(table));
					mb1.setItem(28, new ItemStack(table));
					mb1.setItem(28, new ItemStack(table));
					mb1.setItem(29, new ItemStack(table));
					mb1.setItem(30, new ItemStack(table));
					mb1.setItem(31, new ItemStack(table));
					
					mb1.setItem(42, close);
					mb1.setItem(43, skip);
					mb1.setItem(44, save);
				}
				// Level 2 uses the same slot and key layout as level 1, under recipe.b2.
				if(MysticBackpack.getInstance().getConfig().contains("recipe.b2")) {
					mb2.setItem(1, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.1"));
					mb2.setItem(2, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.2"));
					mb2.setItem(3, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.3"));
					mb2.setItem(4, new ItemStack(table));
					
					
					mb2.setItem(10, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.4"));
					mb2.setItem(11, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.5"));
					mb2.setItem(12, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.6"));
					mb2.setItem(13, new ItemStack(table));
					
					
					mb2.setItem(19, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.7"));
					mb2.setItem(20, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.8"));
					mb2.setItem(21, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b2.9"));
					mb2.setItem(22, new ItemStack(table));
					
					
					mb2.setItem(28, new ItemStack(table));
					mb2.setItem(29, new ItemStack(table));
					mb2.setItem(30, new ItemStack(table));
					mb2.setItem(31, new ItemStack(table));
					
					
					mb2.setItem(42, close);
					mb2.setItem(43, skip);
					mb2.setItem(44, save);
				}else {
					mb2.setItem(1, new ItemStack(Material.LEATHER));
					mb2.setItem(2, new ItemStack(Material.LEATHER));
					mb2.setItem(3, new ItemStack(Material.LEATHER));
					mb2.setItem(4, new ItemStack(table));
					
					mb2.setItem(10, new ItemStack(Material.LEATHER));
					// In the default level 2 recipe, the centre ingredient is the level 1 backpack
					// item, so upgrading needs the lower tier.
					mb2.setItem(11, BackpackLVL1.BapackLVL1());
					mb2.setItem(12, new ItemStack(Material.LEATHER));
					mb2.setItem(13, new ItemStack(table));
					
					mb2.setItem(19, new ItemStack(Material.LEATHER));
					mb2.setItem(20, new ItemStack(Material.LEATHER));
					mb2.setItem(21, new ItemStack(Material.LEATHER));
					mb2.setItem(22, new ItemStack(table));
					
					mb2.setItem(28, new ItemStack(table));
					mb2.setItem(29, new ItemStack(table));
					mb2.setItem(30, new ItemStack(table));
					mb2.setItem(31, new ItemStack(table));
					
					
					mb2.setItem(42, close);
					mb2.setItem(43, skip);
					mb2.setItem(44, save);
				}
				// Level 3 follows the same pattern under recipe.b3. Its default centre ingredient
				// is the level 2 backpack.
				if(MysticBackpack.getInstance().getConfig().contains("recipe.b3")) {
					mb3.setItem(1, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.1"));
					mb3.setItem(2, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.2"));
					mb3.setItem(3, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.3"));
					mb3.setItem(4, new ItemStack(table));
					
					mb3.setItem(10, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.4"));
					mb3.setItem(11, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.5"));
					mb3.setItem(12, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.6"));
					mb3.setItem(13, new ItemStack(table));
					
					mb3.setItem(19, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.7"));
					mb3.setItem(20, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.8"));
					mb3.setItem(21, MysticBackpack.getInstance().getConfig().getItemStack("recipe.b3.9"));
					mb3.setItem(22, new ItemStack(table));
					
					mb3.setItem(28, new ItemStack(table));
					mb3.setItem(29, new ItemStack(table));
					mb3.setItem(30, new ItemStack(table));
					mb3.setItem(31, new ItemStack(table));
					
					mb3.setItem(42, close);
					mb3.setItem(43, skip);
					mb3.setItem(44, save);
				}else {
					mb3.setItem(1, new ItemStack(Material.LEATHER));
					mb3.setItem(2, new ItemStack(Material.LEATHER));
					mb3.setItem(3, new ItemStack(Material.LEATHER));
					mb3.setItem(4, new ItemStack(table));
					
					mb3.setItem(10, new ItemStack(Material.LEATHER));
					mb3.setItem(11, BackpackLVL2.BapackLVL2());
					mb3.setItem(12, new ItemStack(Material.LEATHER));
					mb3.setItem(13, new ItemStack(table));
					
					mb3.setItem(19, new ItemStack(Material.LEATHER));
					mb3.setItem(20, new ItemStack(Material.LEATHER));
					mb3.setItem(21, new ItemStack(Material.LEATHER));
					mb3.setItem(22, new ItemStack(table));
					
					mb3.setItem(28, new ItemStack(table));
					mb3.setItem(29, new ItemStack(table));
					mb3.setItem(30, new ItemStack(table));
					mb3.setItem(31, new ItemStack(table));
					
					mb3.setItem(42, close);
					mb3.setItem(43, skip);
					mb3.setItem(44, save);
				}
				// The item screen is filled here on every run, so the stacks it shows are
				// MysticBackpack's current static BP stacks, not the values stored under mbitems.
				itemChanger.setItem(0, save);
				itemChanger.setItem(1, skip);
				itemChanger.setItem(2, close);
				
				itemChanger.setItem(3, MysticBackpack.BP1stack);
				itemChanger.setItem(4, MysticBackpack.BP2stack);
				itemChanger.setItem(5, MysticBackpack.BP3stack);
				
				itemChanger.setItem(6, close);
				itemChanger.setItem(7, skip);
				itemChanger.setItem(8, save);
				
				// The chain always starts at level 1, and later screens are reached only through
				// Skip or Save in the handler.
				player.openInventory(mb1);
			}else {
				player.sendMessage(MysticBackpack.PREFIX + ChatColor.RED + "Only a administrator can execute this command!");
			}
		}else {
			// A non-player sender gets no reply of its own. The notice goes to the server console
			// instead.
			Bukkit.getConsoleSender().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "Only a player can execute this command.");
		}
		return true;
	}
	
	@EventHandler
	public static void onPlayerClickInventoryEvent(InventoryClickEvent e){
		// Level 1 is matched without regard to case, like level 2. Levels 3 and the item screen
		// use exact equality.
		if(e.getView().getTitle().equalsIgnoreCase("Craft of Bacpkack Level 1")){
			if(e.getCurrentItem() == null) return;
			// On this screen only left clicks reach the buttons. Other click types pass through
			// uncancelled, except on the buttons and the crafting-table fence.
			if(!e.getClick().isLeftClick()) {
				e.setCancelled(e.getCurrentItem().equals(close) || e.getCurrentItem().equals(skip) || e.getCurrentItem().equals(save) || e.getCurrentItem().equals(table));
				return;
			}
			// With a left click on a plain grid item, no branch matches and the event stays
			// uncancelled, so the admin can freely swap ingredients.
			if(e.getCurrentItem().equals(close)) {
				e.getWhoClicked().closeInventory();
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(skip)) {
				// Skip moves to the level 2 editor without saving anything from this screen.
				e.getWhoClicked().openInventory(mb2);
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(save)){
				// All nine grid slots must hold an item. The first empty one found cancels the
				// click and sends the same prompt, so partial recipes are never built or stored.
				if(mb1.getItem(1) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(2) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(3) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(10) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(11) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(12) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(19) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(20) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb1.getItem(21) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else {
					// The old level 1 recipe is unregistered first, because adding a recipe under
					// a key that is still registered is rejected by the server.
					Bukkit.removeRecipe(BackpackRecipe.getLvl_1());
					// The key name must match the one BackpackRecipe registers, or the removal
					// above and this addition would target different recipes.
					key = new NamespacedKey(MysticBackpack.getInstance(), "backpack_lvl_1");
					recipe = new ShapedRecipe(key, BackpackLVL1.BapackLVL1());
					recipe.shape("ABC", "DEF", "GHI");
					// Each letter of the ABC/DEF/GHI shape binds one grid cell through its
					// MaterialData, so the material is what matters and the stack's name, lore and
					// count are not carried into the recipe.
					recipe.setIngredient('A', mb1.getItem(1).getData());
					recipe.setIngredient('B', mb1.getItem(2).getData());
					recipe.setIngredient('C', mb1.getItem(3).getData());
					recipe.setIngredient('D', mb1.getItem(10).getData());
					recipe.setIngredient('E', mb1.getItem(11).getData());
					recipe.setIngredient('F', mb1.getItem(12).getData());
					recipe.setIngredient('G', mb1.getItem(19).getData());
					recipe.setIngredient('H', mb1.getItem(20).getData());
					recipe.setIngredient('I', mb1.getItem(21).getData());
					
					// The config stores the whole ItemStacks under keys 1 to 9, in the same
					// reading order as the shape letters, which lets the command rebuild this
					// exact grid next time.
					MysticBackpack.getInstance().getConfig().set("recipe.b1.1", mb1.getItem(1));
					MysticBackpack.getInstance().getConfig().set("recipe.b1.2", mb1.getItem(2));
					MysticBackpack.getInstance().getConfig().set("recipe.b1.3", mb1.getItem(3));
					
					MysticBackpack.getInstance().getConfig().set("recipe.b1.4", mb1.getItem(10));
					MysticBackpack.getInstance().getConfig().set("recipe.b1.5", mb1.getItem(11));
					MysticBackpack.getInstance().getConfig().set("recipe.b1.6", mb1.getItem(12));

					MysticBackpack.getInstance().getConfig().set("recipe.b1.7", mb1.getItem(19));
					MysticBackpack.getInstance().getConfig().set("recipe.b1.8", mb1.getItem(20));
					MysticBackpack.getInstance().getConfig().set("recipe.b1.9", mb1.getItem(21));
					// The config is written to disk before the recipe is registered, so a failure
					// in addRecipe still leaves the new recipe stored.
					MysticBackpack.getInstance().saveConfig();
					
					// Saving closes the inventory instead of moving on, so the level 2 editor is
					// reached only by rerunning the command or through Skip.
					Bukkit.addRecipe(recipe);
					e.getWhoClicked().closeInventory();
					e.setCancelled(true);
				}
			}else if(e.getCurrentItem().equals(table)) {
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You can't do thaht.");
				e.setCancelled(true);
				return;
			}
		}else if(e.getView().getTitle().equalsIgnoreCase("Craft of Backpack Level 2")){
			if(e.getCurrentItem() == null) return;
			if(e.getCurrentItem().equals(close)) {
				e.getWhoClicked().closeInventory();
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(skip)) {
				// Skip moves on to the level 3 editor.
				e.getWhoClicked().openInventory(mb3);
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(save)){
				if(mb2.getItem(1) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(2) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(3) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(10) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(11) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(12) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(19) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(20) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb2.getItem(21) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else {
					// Same rebuild order as level 1: remove the old key, build from the nine
					// cells, store, save the config, then register.
					Bukkit.removeRecipe(BackpackRecipe.getLvl_2());
					key2 = new NamespacedKey(MysticBackpack.getInstance(), "backpack_lvl_2");
					recipe2 = new ShapedRecipe(key2, BackpackLVL2.BapackLVL2());
					recipe2.shape("ABC", "DEF", "GHI");
					recipe2.setIngredient('A', mb2.getItem(1).getData());
					recipe2.setIngredient('B', mb2.getItem(2).getData());
					recipe2.setIngredient('C', mb2.getItem(3).getData());
					recipe2.setIngredient('D', mb2.getItem(10).getData());
					recipe2.setIngredient('E', mb2.getItem(11).getData());
					recipe2.setIngredient('F', mb2.getItem(12).getData());
					recipe2.setIngredient('G', mb2.getItem(19).getData());
					recipe2.setIngredient('H', mb2.getItem(20).getData());
					recipe2.setIngredient('I', mb2.getItem(21).getData());
					
					MysticBackpack.getInstance().getConfig().set("recipe.b2.1", mb2.getItem(1));
					MysticBackpack.getInstance().getConfig().set("recipe.b2.2", mb2.getItem(2));
					MysticBackpack.getInstance().getConfig().set("recipe.b2.3", mb2.getItem(3));
					
					MysticBackpack.getInstance().getConfig().set("recipe.b2.4", mb2.getItem(10));
					MysticBackpack.getInstance().getConfig().set("recipe.b2.5", mb2.getItem(11));
					MysticBackpack.getInstance().getConfig().set("recipe.b2.6", mb2.getItem(12));

					MysticBackpack.getInstance().getConfig().set("recipe.b2.7", mb2.getItem(19));
					MysticBackpack.getInstance().getConfig().set("recipe.b2.8", mb2.getItem(20));
					MysticBackpack.getInstance().getConfig().set("recipe.b2.9", mb2.getItem(21));
					MysticBackpack.getInstance().saveConfig();
					
					Bukkit.addRecipe(recipe2);
					e.getWhoClicked().closeInventory();
					e.setCancelled(true);
				}
			}else if(e.getCurrentItem().equals(table)) {
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You can't do thaht.");
				e.setCancelled(true);
				return;
			}
		}else if(e.getView().getTitle().equals("Craft of Backpack Level 3")){
			if(e.getCurrentItem() == null) return;
			if(e.getCurrentItem().equals(close)) {
				e.getWhoClicked().closeInventory();
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(skip)) {
				// Skipping level 3 opens the item screen, which ends the recipe part of the setup.
				e.getWhoClicked().openInventory(itemChanger);
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(save)){
				if(mb3.getItem(1) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(2) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(3) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(10) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(11) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(12) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(19) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(20) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else if(mb3.getItem(21) == null) {
					e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You need to fill in the recipe.");
					e.setCancelled(true);
					return;
				}else {
					// Unlike the other levels, the recipe is registered before the config is
					// written.
					Bukkit.removeRecipe(BackpackRecipe.getLvl_3());
					key3 = new NamespacedKey(MysticBackpack.getInstance(), "backpack_lvl_3");
					recipe3 = new ShapedRecipe(key3, BackpackLVL3.BapackLVL3());
					recipe3.shape("ABC", "DEF", "GHI");
					recipe3.setIngredient('A', mb3.getItem(1).getData());
					recipe3.setIngredient('B', mb3.getItem(2).getData());
					recipe3.setIngredient('C', mb3.getItem(3).getData());
					recipe3.setIngredient('D', mb3.getItem(10).getData());
					recipe3.setIngredient('E', mb3.getItem(11).getData());
					recipe3.setIngredient('F', mb3.getItem(12).getData());
					recipe3.setIngredient('G', mb3.getItem(19).getData());
					recipe3.setIngredient('H', mb3.getItem(20).getData());
					recipe3.setIngredient('I', mb3.getItem(21).getData());
					
					// If this call throws, the nine items are neither stored nor saved to disk.
					Bukkit.addRecipe(recipe3);
					
					MysticBackpack.getInstance().getConfig().set("recipe.b3.1", mb3.getItem(1));
					MysticBackpack.getInstance().getConfig().set("recipe.b3.2", mb3.getItem(2));
					MysticBackpack.getInstance().getConfig().set("recipe.b3.3", mb3.getItem(3));
					
					MysticBackpack.getInstance().getConfig().set("recipe.b3.4", mb3.getItem(10));
					MysticBackpack.getInstance().getConfig().set("recipe.b3.5", mb3.getItem(11));
					MysticBackpack.getInstance().getConfig().set("recipe.b3.6", mb3.getItem(12));

					MysticBackpack.getInstance().getConfig().set("recipe.b3.7", mb3.getItem(19));
					MysticBackpack.getInstance().getConfig().set("recipe.b3.8", mb3.getItem(20));
					MysticBackpack.getInstance().getConfig().set("recipe.b3.9", mb3.getItem(21));
					MysticBackpack.getInstance().saveConfig();
					
					// After saving, level 3 leads straight on to the item screen instead of just
					// closing.
					e.getWhoClicked().closeInventory();
					e.getWhoClicked().openInventory(itemChanger);
					
					e.setCancelled(true);
				}
			}else if(e.getCurrentItem().equals(table)) {
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GOLD + "You can't do thaht.");
				e.setCancelled(true);
				return;
			}
		}else if(e.getView().getTitle().equals("Backpack Items")) {
			if(e.getCurrentItem() == null) return;
			// Close ends the setup without storing any item choices.
			if(e.getCurrentItem().equals(close)) {
				e.getWhoClicked().closeInventory();
				e.setCancelled(true);
				return;
			}else if(e.getCurrentItem().equals(skip)) {
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + "Dou you want to send anonymous statistic ?");
				TextComponent yes = new TextComponent("Yes");
				yes.setColor(net.md_5.bungee.api.ChatColor.GREEN);
				// Each option is a clickable chat component. Clicking it makes the player run the
				// given command.
				yes.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb stats on"));
				TextComponent no = new TextComponent("No");
				no.setColor(net.md_5.bungee.api.ChatColor.RED);
				no.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb stats off"));
				e.getWhoClicked().spigot().sendMessage(yes);
				e.getWhoClicked().spigot().sendMessage(no);
				e.getWhoClicked().sendMessage("----------------------------");
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN +"Mysthic Backpack setup complete !");
				e.setCancelled(true);
			}else if(e.getCurrentItem().equals(save)) {
				// The keys mbitems.mb1 to mb3 map to slots 3, 4 and 5 in order.
				MysticBackpack.getInstance().getConfig().set("mbitems.mb1", itemChanger.getItem(3));
				MysticBackpack.getInstance().getConfig().set("mbitems.mb2", itemChanger.getItem(4));
				MysticBackpack.getInstance().getConfig().set("mbitems.mb3", itemChanger.getItem(5));
				MysticBackpack.getInstance().saveConfig();
				e.getWhoClicked().closeInventory();
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + "Dou you want to send anonymous statistic ?");
				TextComponent yes = new TextComponent("Yes");
				yes.setColor(net.md_5.bungee.api.ChatColor.GREEN);
				yes.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb stats on"));
				TextComponent no = new TextComponent("No");
				no.setColor(net.md_5.bungee.api.ChatColor.RED);
				no.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb stats off"));
				e.getWhoClicked().spigot().sendMessage(yes);
				e.getWhoClicked().spigot().sendMessage(no);
				e.getWhoClicked().sendMessage("----------------------------");
				e.getWhoClicked().sendMessage(MysticBackpack.PREFIX + ChatColor.GREEN +"Mysthic Backpack setup complete !");
				e.setCancelled(true);
			}
		}
	}

}
