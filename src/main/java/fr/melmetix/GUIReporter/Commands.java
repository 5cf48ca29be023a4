/*
 * Lets a player report another player through a chest-style menu. The report command checks its
 * argument, blocks self-reports and applies a per-reporter cooldown. It then builds an 18-slot
 * inventory from per-category config entries, titles it with the target's name, records it in
 * menus under the reporter's name and opens it. The click listener acts only on that recorded
 * inventory. It matches the clicked item's material against each category, confirms to the
 * reporter and notifies every online player holding guireporter.notif. The cooldown list, the
 * menus map and the lore buffer are fields shared by these handlers.
 */
package fr.melmetix.GUIReporter;

import java.util.ArrayList;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One object serves as both the command executor and the click listener. The menus map filled by
 * openInventory is read by onClickInventory, so the same instance has to handle both; with
 * separate instances no click would ever match a recorded menu.
 */
public class Commands implements Listener, CommandExecutor {

	/**
	 * Plugin whose configuration supplies every message, material, name, lore, slot and switch
	 * used here. Values are read from it on each call rather than kept in fields.
	 */
	public GUIReporter pl;

	/**
	 * Receives the id of the most recently scheduled cooldown task. Each new report overwrites it,
	 * so it holds a single id even while several players are cooling down.
	 */
	int task;

	/**
	 * Keeps the plugin reference only; nothing is read from the config at construction.
	 */
	public Commands(GUIReporter pl){
		this.pl = pl;
	}

	/**
	 * Reporters who must wait before their next report. A player is added when their menu is
	 * opened and removed by a delayed task. Duplicates cannot build up, because a player already
	 * in the list is turned away before the add is reached.
	 */
	ArrayList<Player> cooldown = new ArrayList<Player>();
	/**
	 * Lore buffer reused for every menu item. openInventory clears it and adds exactly one line
	 * before each setLore call.
	 */
	ArrayList<String> description = new ArrayList<String>();

	/**
	 * The report menu last opened for each reporter, by name, so that a click can be told to come
	 * from it and not from another inventory with the same title.
	 */
	HashMap<String, Inventory> menus = new HashMap<String, Inventory>();

	/**
	 * Handles clicks in a report menu by running one check per report category plus one for the
	 * cancel item, in a fixed order. A match in the menu itself cancels the click, plays a sound,
	 * closes the menu and, except for cancel, sends the confirmation and notifications. Every
	 * check whose material differs closes the menu, so a click on any item closes it. If two
	 * categories share a material, both report, giving two confirmations and two notifications per
	 * staff member.
	 */
	@EventHandler
	public void onClickInventory(InventoryClickEvent e) {

		// Materials are looked up by these config names on every click. Material.matchMaterial
		// returns null for a name it does not know, and null never equals an item's type, so such
		// an entry never reports and only reaches its closing branch.
		String ItemCancel = pl.getConfig().getString("ItemCancel");

		String ItemInappropriateSkin = pl.getConfig().getString("ItemInappropriateSkin");
		// Each reason name has & turned into § so its colour codes show in the notification, where
		// it replaces %r. The same key is read raw in openInventory for the menu item.
		String NameInappropriateSkin = pl.getConfig().getString("NameInappropriateSkin").replace("&", "§");

		String ItemInappropriateName = pl.getConfig().getString("ItemInappropriateName");
		String NameInappropriateName = pl.getConfig().getString("NameInappropriateName").replace("&", "§");

		String ItemInstantBow = pl.getConfig().getString("ItemInstantBow");
		String NameInstantBow = pl.getConfig().getString("NameInstantBow").replace("&", "§");

		String ItemFarReach = pl.getConfig().getString("ItemFarReach");
		String NameFarReach = pl.getConfig().getString("NameFarReach").replace("&", "§");

		String ItemFastClick = pl.getConfig().getString("ItemFastClick");
		String NameFastClick = pl.getConfig().getString("NameFastClick").replace("&", "§");

		String ItemNoSlowDown = pl.getConfig().getString("ItemNoSlowDown");
		String NameNoSlowDown = pl.getConfig().getString("NameNoSlowDown").replace("&", "§");

		String ItemNoKnockBack = pl.getConfig().getString("ItemNoKnockBack");
		String NameNoKnockBack = pl.getConfig().getString("NameNoKnockBack").replace("&", "§");

		String ItemNoFallDamage = pl.getConfig().getString("ItemNoFallDamage");
		String NameNoFallDamage = pl.getConfig().getString("NameNoFallDamage").replace("&", "§");

		String ItemCriticalHits = pl.getConfig().getString("ItemCriticalHits");
		String NameCriticalHits = pl.getConfig().getString("NameCriticalHits").replace("&", "§");

		String ItemInvincible = pl.getConfig().getString("ItemInvincible");
		String NameInvincible = pl.getConfig().getString("NameInvincible").replace("&", "§");

		String ItemFastHeal = pl.getConfig().getString("ItemFastHeal");
		String NameFastHeal = pl.getConfig().getString("NameFastHeal").replace("&", "§");

		String ItemSpeedHack = pl.getConfig().getString("ItemSpeedHack");
		String NameSpeedHack = pl.getConfig().getString("NameSpeedHack").replace("&", "§");

		String ItemGriefing = pl.getConfig().getString("ItemGriefing");
		String NameGriefing = pl.getConfig().getString("NameGriefing").replace("&", "§");

		String ItemFinderHack = pl.getConfig().getString("ItemFinderHack");
		String NameFinderHack = pl.getConfig().getString("NameFinderHack").replace("&", "§");

		String ItemFly = pl.getConfig().getString("ItemFly");
		String NameFly = pl.getConfig().getString("NameFly").replace("&", "§");

		String ItemSpam = pl.getConfig().getString("ItemSpam");
		String NameSpam = pl.getConfig().getString("NameSpam").replace("&", "§");

		String ItemKillAura = pl.getConfig().getString("ItemKillAura");
		String NameKillAura = pl.getConfig().getString("NameKillAura").replace("&", "§");

		// The report menu is titled with the reported player's name
		Player targetplayer = Bukkit.getPlayerExact(e.getInventory().getTitle());

		// Compares against the menu recorded for the clicker. Another inventory with the same
		// title fails, and so does an older menu replaced by a newer report. With no recorded
		// menu, get returns null and equals(null) is false.
		boolean menu = e.getInventory().equals(menus.get(e.getWhoClicked().getName()));

		// Only the report menu last opened for the clicking player counts, while its title is the
		// exact name of an online player; a click outside the window has no item and sends
		// nothing. If the target logs out before the click, nothing is sent, but the click is
		// still cancelled.
		if(targetplayer != null && menu && e.getCurrentItem() != null){

			// A match does not stop the later checks; every following check still runs and its
			// else branch closes the menu again.
			if((Material.matchMaterial(ItemKillAura)) == e.getCurrentItem().getType()){

				// Only a click in the top inventory, the menu itself, reports. The same item type
				// clicked in the player's own inventory gets neither the report nor the cancel
				// here, though the other checks still close the menu.
				if(e.getInventory().equals(e.getClickedInventory())){

					// getWhoClicked gives a HumanEntity; the cast relies on the menu being opened
					// only through Player.openInventory in openInventory.
					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					// Feedback sound at the reporter's own location, volume 1 and pitch 0.
					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					// Cancelling keeps the report item in the menu instead of letting the player
					// pick it up.
					e.setCancelled(true);

					p.closeInventory();

					// The confirmation is re-read and colour-translated at each report, so it
					// reflects the current config value.
					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					// Every online player is tested on their own; the reporter also gets a
					// notification if they hold guireporter.notif.
					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							// & is translated first, then the placeholders are filled. For
							// example, the template "&c%p reported %t for %r" with reporter Alex,
							// target Sam and reason "§4Aura" becomes "§cAlex reported Sam for
							// §4Aura". The text is rebuilt for each recipient with the same result
							// each time.
							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameKillAura);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				// Any item other than this entry's material closes the menu. Unless every entry
				// shares one material, each click on an item reaches at least one such branch.
				e.getWhoClicked().closeInventory();

			}

			// If ItemSpam names the same material as ItemKillAura, this block reports as well. The
			// reporter then hears the sound twice and staff get a kill-aura notification followed
			// by a spam one.
			if((Material.matchMaterial(ItemSpam)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameSpam);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			// Order of the checks decides the order of notifications when materials are shared,
			// not which item appears in the menu; that is set by the placement order in
			// openInventory.
			if((Material.matchMaterial(ItemSpeedHack)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameSpeedHack);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemFinderHack)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameFinderHack);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemGriefing)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameGriefing);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			// A category whose Activate switch is off has no item in the menu, but its material is
			// still checked here. An item of that type placed in the menu by another enabled entry
			// would report both reasons.
			if((Material.matchMaterial(ItemInappropriateSkin)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameInappropriateSkin);

							o.sendMessage(MsgNotif);

						}
					}

				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemInappropriateName)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameInappropriateName);

							o.sendMessage(MsgNotif);

						}
					}

				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemInstantBow)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameInstantBow);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemFarReach)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameFarReach);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemFastClick)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameFastClick);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemNoSlowDown)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameNoSlowDown);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemNoKnockBack)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameNoKnockBack);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemNoFallDamage)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameNoFallDamage);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemCriticalHits)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameCriticalHits);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemInvincible)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameInvincible);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			if((Material.matchMaterial(ItemFastHeal)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameFastHeal);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			// Last of the reporting checks; only the cancel check follows.
			if((Material.matchMaterial(ItemFly)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

					String MsgConfirm = pl.getConfig().getString("MsgConfirm").replace("&", "§");

					p.sendMessage(MsgConfirm);

					for(Player o : Bukkit.getOnlinePlayers()){

						if(o.hasPermission("guireporter.notif")){

							String MsgNotif = pl.getConfig().getString("MsgNotif").replace("&", "§").replace("%p", p.getName()).replace("%t", targetplayer.getName()).replace("%r", NameFly);

							o.sendMessage(MsgNotif);

						}
					}
				}
			} else {

				e.getWhoClicked().closeInventory();

			}

			// The cancel entry cancels the click, plays the sound and closes the menu but sends no
			// confirmation and no notification.
			if((Material.matchMaterial(ItemCancel)) == e.getCurrentItem().getType()){

				if(e.getInventory().equals(e.getClickedInventory())){

					Player p = (Player) e.getWhoClicked();
					Location Loc = p.getLocation();

					p.playSound(Loc, Sound.LEVEL_UP, 1, 0);

					e.setCancelled(true);

					p.closeInventory();

				}
			} else {

				// Reached by every click whose item is not the cancel material, which includes all
				// successful reports.
				e.getWhoClicked().closeInventory();

			}
		} else if(menu){

			// Clicks in any inventory other than the recorded menu fall through both branches and
			// are left untouched.
			e.setCancelled(true);

		}
	}

	/**
	 * Returns true for every case it handles, including a non-player sender, who gets no reply.
	 * false is returned only for a command other than report or for two or more arguments; Bukkit
	 * then shows that command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Cooldown length in seconds, read before the sender check. With no value or default set,
		// getLong yields 0.
		long TimeCooldown = pl.getConfig().getLong("Cooldown");

		if(!(sender instanceof Player))
			return true;

		if(cmd.getName().equalsIgnoreCase("report")){

			final Player p = (Player) sender;

			if(args.length == 0){

				String MsgInvalidArg = pl.getConfig().getString("MsgInvalidArg").replace("&", "§");

				sender.sendMessage(MsgInvalidArg);

				return true;

			}
			if(args.length == 1){

				Player targetplayer = Bukkit.getPlayerExact(args[0]);

				// Identity comparison works because getPlayerExact hands back the online Player
				// object, the same one as the sender. A null target is never the sender, so these
				// two checks can run in either order.
				if(targetplayer == p){

					String MsgYourself = pl.getConfig().getString("MsgYourself").replace("&", "§");

					p.sendMessage(MsgYourself);

					return true;

				}

				if(targetplayer == null){

					String MsgUnknowPlayer = pl.getConfig().getString("MsgUnknowPlayer").replace("&", "§");

					p.sendMessage(MsgUnknowPlayer);

					return true;

				}

				// The cooldown is checked only after the target is validated, so a mistyped name
				// or a self-report does not start a wait.
				if(cooldown.contains(p)){

					String MsgCooldown = pl.getConfig().getString("MsgCooldown").replace("&", "§");

					p.sendMessage(MsgCooldown);

					return true;

				}

				// Added before the menu opens, so the wait begins when the menu is shown. It
				// applies whether or not a reason is then picked, and closing the menu does not
				// lift it.
				cooldown.add(p);

				// Cooldown is configured in seconds; the scheduler counts ticks
				task = Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("GUIReporter"), new Runnable() {

					// Runs once on the server thread after the delay. For example, Cooldown 30
					// gives 30*20 = 600 ticks, after which the reporter can use the command again.
					public void run() {
						cooldown.remove(p);
					}
				}, TimeCooldown*20);

				// Opened only after every check has passed and the cooldown entry is in place.
				openInventory(p, targetplayer);

				return true;

			}
		}

		return false;
	}

	/**
	 * Builds a fresh menu on each call, so menus are never shared between reports. The new one
	 * replaces any earlier entry in menus for that reporter's name. Items are placed in a fixed
	 * order and a later setItem on the same slot overwrites an earlier one. With SlotCancel equal
	 * to SlotKillAura, for example, the cancel item is shown because it is placed last.
	 */
	public void openInventory(Player p, Player targetplayer) {

		// Null holder and 18 slots, two rows of nine with indices 0 to 17. The title is the
		// target's name, which the click handler reads back with getPlayerExact to find the
		// target.
		Inventory inv = Bukkit.createInventory(null, 18, targetplayer.getName());
		menus.put(p.getName(), inv);

		// Every switch, material, name, lore and slot is read up front for all entries, including
		// those whose switch turns out false.
		boolean ActivateCancel = pl.getConfig().getBoolean("ActivateCancel");
		String ItemCancel = pl.getConfig().getString("ItemCancel");
		// Names stay raw here; the display names below get a dark red prefix but no & translation,
		// while each lore line is translated.
		String NameCancel = pl.getConfig().getString("NameCancel");
		String LoreCancel = pl.getConfig().getString("LoreCancel").replace("&", "§");
		// With no value or default set, getInt yields 0. Entries without a slot therefore all land
		// on slot 0, and the last one placed is the one shown.
		int SlotCancel = pl.getConfig().getInt("SlotCancel");

		boolean ActivateInappropriateSkin = pl.getConfig().getBoolean("ActivateInappropriateSkin");
		String ItemInappropriateSkin = pl.getConfig().getString("ItemInappropriateSkin");
		String NameInappropriateSkin = pl.getConfig().getString("NameInappropriateSkin");
		String LoreInappropriateSkin = pl.getConfig().getString("LoreInappropriateSkin").replace("&", "§");
		int SlotInappropriateSkin = pl.getConfig().getInt("SlotInappropriateSkin");

		boolean ActivateInappropriateName = pl.getConfig().getBoolean("ActivateInappropriateName");
		String ItemInappropriateName = pl.getConfig().getString("ItemInappropriateName");
		String NameInappropriateName = pl.getConfig().getString("NameInappropriateName");
		String LoreInappropriateName = pl.getConfig().getString("LoreInappropriateName").replace("&", "§");
		int SlotInappropriateName = pl.getConfig().getInt("SlotInappropriateName");

		boolean ActivateInstantBow = pl.getConfig().getBoolean("ActivateInstantBow");
		String ItemInstantBow = pl.getConfig().getString("ItemInstantBow");
		String NameInstantBow = pl.getConfig().getString("NameInstantBow");
		String LoreInstantBow = pl.getConfig().getString("LoreInstantBow").replace("&", "§");
		int SlotInstantBow = pl.getConfig().getInt("SlotInstantBow");

		boolean ActivateFarReach = pl.getConfig().getBoolean("ActivateFarReach");
		String ItemFarReach = pl.getConfig().getString("ItemFarReach");
		String NameFarReach = pl.getConfig().getString("NameFarReach");
		String LoreFarReach = pl.getConfig().getString("LoreFarReach").replace("&", "§");
		int SlotFarReach = pl.getConfig().getInt("SlotFarReach");

		boolean ActivateFastClick = pl.getConfig().getBoolean("ActivateFastClick");
		String ItemFastClick = pl.getConfig().getString("ItemFastClick");
		String NameFastClick = pl.getConfig().getString("NameFastClick");
		String LoreFastClick = pl.getConfig().getString("LoreFastClick").replace("&", "§");
		int SlotFastClick = pl.getConfig().getInt("SlotFastClick");

		boolean ActivateNoSlowDown = pl.getConfig().getBoolean("ActivateNoSlowDown");
		String ItemNoSlowDown = pl.getConfig().getString("ItemNoSlowDown");
		String NameNoSlowDown = pl.getConfig().getString("NameNoSlowDown");
		String LoreNoSlowDown = pl.getConfig().getString("LoreNoSlowDown").replace("&", "§");
		int SlotNoSlowDown = pl.getConfig().getInt("SlotNoSlowDown");

		boolean ActivateNoKnockBack = pl.getConfig().getBoolean("ActivateNoKnockBack");
		String ItemNoKnockBack = pl.getConfig().getString("ItemNoKnockBack");
		String NameNoKnockBack = pl.getConfig().getString("NameNoKnockBack");
		String LoreNoKnockBack = pl.getConfig().getString("LoreNoKnockBack").replace("&", "§");
		int SlotNoKnockBack = pl.getConfig().getInt("SlotNoKnockBack");

		boolean ActivateNoFallDamage = pl.getConfig().getBoolean("ActivateNoFallDamage");
		String ItemNoFallDamage = pl.getConfig().getString("ItemNoFallDamage");
		String NameNoFallDamage = pl.getConfig().getString("NameNoFallDamage");
		String LoreNoFallDamage = pl.getConfig().getString("LoreNoFallDamage").replace("&", "§");
		int SlotNoFallDamage = pl.getConfig().getInt("SlotNoFallDamage");

		boolean ActivateCriticalHits = pl.getConfig().getBoolean("ActivateCriticalHits");
		String ItemCriticalHits = pl.getConfig().getString("ItemCriticalHits");
		String NameCriticalHits = pl.getConfig().getString("NameCriticalHits");
		String LoreCriticalHits = pl.getConfig().getString("LoreCriticalHits").replace("&", "§");
		int SlotCriticalHits = pl.getConfig().getInt("SlotCriticalHits");

		boolean ActivateInvincible = pl.getConfig().getBoolean("ActivateInvincible");
		String ItemInvincible = pl.getConfig().getString("ItemInvincible");
		String NameInvincible = pl.getConfig().getString("NameInvincible");
		String LoreInvincible = pl.getConfig().getString("LoreInvincible").replace("&", "§");
		int SlotInvincible = pl.getConfig().getInt("SlotInvincible");

		boolean ActivateFastHeal = pl.getConfig().getBoolean("ActivateFastHeal");
		String ItemFastHeal = pl.getConfig().getString("ItemFastHeal");
		String NameFastHeal = pl.getConfig().getString("NameFastHeal");
		String LoreFastHeal = pl.getConfig().getString("LoreFastHeal").replace("&", "§");
		int SlotFastHeal = pl.getConfig().getInt("SlotFastHeal");

		boolean ActivateSpeedHack = pl.getConfig().getBoolean("ActivateSpeedHack");
		String ItemSpeedHack = pl.getConfig().getString("ItemSpeedHack");
		String NameSpeedHack = pl.getConfig().getString("NameSpeedHack");
		String LoreSpeedHack = pl.getConfig().getString("LoreSpeedHack").replace("&", "§");
		int SlotSpeedHack = pl.getConfig().getInt("SlotSpeedHack");

		boolean ActivateGriefing = pl.getConfig().getBoolean("ActivateGriefing");
		String ItemGriefing = pl.getConfig().getString("ItemGriefing");
		String NameGriefing = pl.getConfig().getString("NameGriefing");
		String LoreGriefing = pl.getConfig().getString("LoreGriefing").replace("&", "§");
		int SlotGriefing = pl.getConfig().getInt("SlotGriefing");

		boolean ActivateFinderHack = pl.getConfig().getBoolean("ActivateFinderHack");
		String ItemFinderHack = pl.getConfig().getString("ItemFinderHack");
		String NameFinderHack = pl.getConfig().getString("NameFinderHack");
		String LoreFinderHack = pl.getConfig().getString("LoreFinderHack").replace("&", "§");
		int SlotFinderHack = pl.getConfig().getInt("SlotFinderHack");

		boolean ActivateFly = pl.getConfig().getBoolean("ActivateFly");
		String ItemFly = pl.getConfig().getString("ItemFly");
		String NameFly = pl.getConfig().getString("NameFly");
		String LoreFly = pl.getConfig().getString("LoreFly").replace("&", "§");
		int SlotFly = pl.getConfig().getInt("SlotFly");

		boolean ActivateSpam = pl.getConfig().getBoolean("ActivateSpam");
		String ItemSpam = pl.getConfig().getString("ItemSpam");
		String NameSpam = pl.getConfig().getString("NameSpam");
		String LoreSpam = pl.getConfig().getString("LoreSpam").replace("&", "§");
		int SlotSpam = pl.getConfig().getInt("SlotSpam");

		boolean ActivateKillAura = pl.getConfig().getBoolean("ActivateKillAura");
		String ItemKillAura = pl.getConfig().getString("ItemKillAura");
		String NameKillAura = pl.getConfig().getString("NameKillAura");
		String LoreKillAura = pl.getConfig().getString("LoreKillAura").replace("&", "§");
		int SlotKillAura = pl.getConfig().getInt("SlotKillAura");

		// Only an entry whose switch is true gets an item; a disabled entry leaves its slot empty
		// or free for another entry.
		if (ActivateKillAura == true){

			// One item per entry; its type comes from the same config name that the click handler
			// matches against.
			ItemStack KillAura = new ItemStack(Material.matchMaterial(ItemKillAura), 1);
			ItemMeta KillAuraM = KillAura.getItemMeta();

			// The shared buffer is emptied so this item's lore holds only its own line.
			description.clear();

			description.add(LoreKillAura);
			// DARK_RED is prefixed to the raw config name; any & codes in the name are shown as
			// typed.
			KillAuraM.setDisplayName(ChatColor.DARK_RED + NameKillAura);
			KillAuraM.setLore(description);
			KillAura.setItemMeta(KillAuraM);
			inv.setItem(SlotKillAura,  KillAura);
		}

		if (ActivateSpam == true){

			ItemStack Spam = new ItemStack(Material.matchMaterial(ItemSpam), 1);
			ItemMeta SpamM = Spam.getItemMeta();

			description.clear();

			description.add(LoreSpam);
			SpamM.setDisplayName(ChatColor.DARK_RED + NameSpam);
			SpamM.setLore(description);
			Spam.setItemMeta(SpamM);
			inv.setItem(SlotSpam,  Spam);

		}

		if (ActivateFly == true){

			ItemStack Fly = new ItemStack(Material.matchMaterial(ItemFly), 1);
			ItemMeta FlyM = Fly.getItemMeta();

			description.clear();

			description.add(LoreFly);
			FlyM.setDisplayName(ChatColor.DARK_RED + NameFly);
			FlyM.setLore(description);
			Fly.setItemMeta(FlyM);
			inv.setItem(SlotFly,  Fly);
		}

		if (ActivateFinderHack == true){

			ItemStack FinderHack = new ItemStack(Material.matchMaterial(ItemFinderHack), 1);
			ItemMeta FinderHackM = FinderHack.getItemMeta();

			description.clear();

			description.add(LoreFinderHack);
			FinderHackM.setDisplayName(ChatColor.DARK_RED + NameFinderHack);
			FinderHackM.setLore(description);
			FinderHack.setItemMeta(FinderHackM);
			inv.setItem(SlotFinderHack,  FinderHack);
		}

		if (ActivateGriefing == true){

			ItemStack Griefing = new ItemStack(Material.matchMaterial(ItemGriefing), 1);
			ItemMeta GriefingM = Griefing.getItemMeta();

			description.clear();

			description.add(LoreGriefing);
			GriefingM.setDisplayName(ChatColor.DARK_RED + NameGriefing);
			GriefingM.setLore(description);
			Griefing.setItemMeta(GriefingM);
			inv.setItem(SlotGriefing,  Griefing);
		}

		if(ActivateSpeedHack == true){

			ItemStack SpeedHack = new ItemStack(Material.matchMaterial(ItemSpeedHack), 1);
			ItemMeta SpeedHackM = SpeedHack.getItemMeta();

			description.clear();

			description.add(LoreSpeedHack);
			SpeedHackM.setDisplayName(ChatColor.DARK_RED + NameSpeedHack);
			SpeedHackM.setLore(description);
			SpeedHack.setItemMeta(SpeedHackM);
			inv.setItem(SlotSpeedHack,  SpeedHack);
		}

		if (ActivateFastHeal == true){

			ItemStack FastHeal = new ItemStack(Material.matchMaterial(ItemFastHeal), 1);
			ItemMeta FastHealM = FastHeal.getItemMeta();

			description.clear();

			description.add(LoreFastHeal);
			FastHealM.setDisplayName(ChatColor.DARK_RED + NameFastHeal);
			FastHealM.setLore(description);
			FastHeal.setItemMeta(FastHealM);
			inv.setItem(SlotFastHeal,  FastHeal);
		}

		if (ActivateInvincible == true){

			ItemStack Invincible = new ItemStack(Material.matchMaterial(ItemInvincible), 1);
			ItemMeta InvincibleM = Invincible.getItemMeta();

			description.clear();

			description.add(LoreInvincible);
			InvincibleM.setDisplayName(ChatColor.DARK_RED + NameInvincible);
			InvincibleM.setLore(description);
			Invincible.setItemMeta(InvincibleM);
			inv.setItem(SlotInvincible,  Invincible);
		}

		if (ActivateCriticalHits == true){

			ItemStack CriticalHits = new ItemStack(Material.matchMaterial(ItemCriticalHits), 1);
			ItemMeta CriticalHitsM = CriticalHits.getItemMeta();

			description.clear();

			description.add(LoreCriticalHits);
			CriticalHitsM.setDisplayName(ChatColor.DARK_RED + NameCriticalHits);
			CriticalHitsM.setLore(description);
			CriticalHits.setItemMeta(CriticalHitsM);
			inv.setItem(SlotCriticalHits,  CriticalHits);
		}

		if (ActivateNoFallDamage == true){

			ItemStack NoFallDamage = new ItemStack(Material.matchMaterial(ItemNoFallDamage), 1);
			ItemMeta NoFallDamageM = NoFallDamage.getItemMeta();

			description.clear();

			description.add(LoreNoFallDamage);
			NoFallDamageM.setDisplayName(ChatColor.DARK_RED + NameNoFallDamage);
			NoFallDamageM.setLore(description);
			NoFallDamage.setItemMeta(NoFallDamageM);
			inv.setItem(SlotNoFallDamage,  NoFallDamage);
		}

		if (ActivateNoKnockBack == true){

			ItemStack NoKnockBack = new ItemStack(Material.matchMaterial(ItemNoKnockBack), 1);
			ItemMeta NoKnockBackM = NoKnockBack.getItemMeta();

			description.clear();

			description.add(LoreNoKnockBack);
			NoKnockBackM.setDisplayName(ChatColor.DARK_RED + NameNoKnockBack);
			NoKnockBackM.setLore(description);
			NoKnockBack.setItemMeta(NoKnockBackM);
			inv.setItem(SlotNoKnockBack,  NoKnockBack);
		}

		if (ActivateNoSlowDown == true){

			ItemStack NoSlowDown = new ItemStack(Material.matchMaterial(ItemNoSlowDown), 1);
			ItemMeta NoSlowDownM = NoSlowDown.getItemMeta();

			description.clear();

			description.add(LoreNoSlowDown);
			NoSlowDownM.setDisplayName(ChatColor.DARK_RED + NameNoSlowDown);
			NoSlowDownM.setLore(description);
			NoSlowDown.setItemMeta(NoSlowDownM);
			inv.setItem(SlotNoSlowDown,  NoSlowDown);
		}

		if (ActivateFastClick == true){

			ItemStack FastClick = new ItemStack(Material.matchMaterial(ItemFastClick), 1);
			ItemMeta FastClickM = FastClick.getItemMeta();

			description.clear();

			description.add(LoreFastClick);
			FastClickM.setDisplayName(ChatColor.DARK_RED + NameFastClick);
			FastClickM.setLore(description);
			FastClick.setItemMeta(FastClickM);
			inv.setItem(SlotFastClick,  FastClick);
		}

		if (ActivateFarReach == true){

			ItemStack FarReach = new ItemStack(Material.matchMaterial(ItemFarReach), 1);
			ItemMeta FarReachM = FarReach.getItemMeta();

			description.clear();

			description.add(LoreFarReach);
			FarReachM.setDisplayName(ChatColor.DARK_RED + NameFarReach);
			FarReachM.setLore(description);
			FarReach.setItemMeta(FarReachM);
			inv.setItem(SlotFarReach,  FarReach);
		}

		if (ActivateInstantBow == true){

			ItemStack InstantBow = new ItemStack(Material.matchMaterial(ItemInstantBow), 1);
			ItemMeta InstantBowM = InstantBow.getItemMeta();

			description.clear();

			description.add(LoreInstantBow);
			InstantBowM.setDisplayName(ChatColor.DARK_RED + NameInstantBow);
			InstantBowM.setLore(description);
			InstantBow.setItemMeta(InstantBowM);
			inv.setItem(SlotInstantBow,  InstantBow);
		}

		if (ActivateInappropriateName == true){

			ItemStack InappropriateName = new ItemStack(Material.matchMaterial(ItemInappropriateName), 1);
			ItemMeta InappropriateNameM = InappropriateName.getItemMeta();

			description.clear();

			description.add(LoreInappropriateName);
			InappropriateNameM.setDisplayName(ChatColor.DARK_RED + NameInappropriateName);
			InappropriateNameM.setLore(description);
			InappropriateName.setItemMeta(InappropriateNameM);
			inv.setItem(SlotInappropriateName,  InappropriateName);
		}

		if (ActivateInappropriateSkin == true){

			ItemStack InappropriateSkin = new ItemStack(Material.matchMaterial(ItemInappropriateSkin), 1);
			ItemMeta InappropriateSkinM = InappropriateSkin.getItemMeta();

			description.clear();

			description.add(LoreInappropriateSkin);
			InappropriateSkinM.setDisplayName(ChatColor.DARK_RED + NameInappropriateSkin);
			InappropriateSkinM.setLore(description);
			InappropriateSkin.setItemMeta(InappropriateSkinM);
			inv.setItem(SlotInappropriateSkin,  InappropriateSkin);
		}

		// The cancel item is placed last, so it wins any slot it shares with a report entry.
		if (ActivateCancel == true){

			ItemStack Cancel = new ItemStack(Material.matchMaterial(ItemCancel), 1);
			ItemMeta CancelM = Cancel.getItemMeta();

			// The buffer is cleared here as for the report items, leaving the cancel item with
			// only its own lore line.
			description.clear();

			description.add(LoreCancel);
			CancelM.setDisplayName(ChatColor.DARK_RED + NameCancel);
			CancelM.setLore(description);
			Cancel.setItemMeta(CancelM);
			inv.setItem(SlotCancel,  Cancel);
		}

		// The menu is opened only after all items are placed, so the player sees it already
		// filled; menus was updated at creation, before any click can arrive.
		p.openInventory(inv);
	}
}
