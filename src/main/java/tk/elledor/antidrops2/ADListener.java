/*
 * Applies the config rules to player events. Each handler asks ADConfigHandler whether the action
 * is denied for this player, sends the matching notification, and then blocks the action. Handlers
 * skip events that are already cancelled. Chest and sign handling both listen to
 * PlayerInteractEvent independently. Read-only chests are copies opened under a fixed title, and
 * readOnlyClick then blocks every click in them.
 */
package tk.elledor.antidrops2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;

public class ADListener implements Listener {
    /**
     * The title is the only marker of a read-only copy; readOnlyClick matches against it.
     */
    private static final String READ_ONLY_TITLE = ChatColor.RED + "Read Only Chest";
    private ADConfigHandler config;

    public ADListener(AntiDrops ad) {
        config = ad.config;
    }

    /**
     * Decision order: denyDrops gates everything; removeItem chooses between destroying the item
     * and cancelling the drop; denyCertainItems chooses between treating every item as denied and
     * checking the item's id against the list.
     */
    @EventHandler(ignoreCancelled = true)
    public void dropItem(PlayerDropItemEvent evt) {
        ADUtil.debug("player dropped item");
        if(config.denyDrops(evt.getPlayer())) {
            ADUtil.debug("player did not bypass");
            if(config.removeItem(evt.getPlayer())) {
                if(!config.denyCertainItems()) {
                    ADUtil.debug("removed item (all items are denied)");
                    config.notify(evt.getPlayer(), ADConfigHandler.Type.REMOVE_ITEM);
                    // Removing the dropped item destroys it, where cancelling would give it back.
                    evt.getItemDrop().remove();
                    return;
                }
                // isDenied checks denyDrops again, which is already true here, so only the id list
                // decides.
                if(config.isDenied(evt.getPlayer(), evt.getItemDrop().getItemStack().getTypeId())) {
                    ADUtil.debug("removed item (this item is denied)");
                    config.notify(evt.getPlayer(), ADConfigHandler.Type.REMOVE_ITEM);
                    evt.getItemDrop().remove();
                }
            } else {
                if(!config.denyCertainItems()) {
                    ADUtil.debug("denied drop (all items are denied)");
                    config.notify(evt.getPlayer(), ADConfigHandler.Type.DROPS);
                    evt.setCancelled(true);
                    return;
                }
                if(config.isDenied(evt.getPlayer(), evt.getItemDrop().getItemStack().getTypeId())) {
                    ADUtil.debug("denied drop (this item is denied)");
                    config.notify(evt.getPlayer(), ADConfigHandler.Type.DROPS);
                    evt.setCancelled(true);
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void pickupItem(PlayerPickupItemEvent evt) {
        if(config.denyPickup(evt.getPlayer())) {
            ADUtil.debug("denied pickup");
            config.notify(evt.getPlayer(), ADConfigHandler.Type.PICKUP);
            evt.setCancelled(true);
        }
    }

    /**
     * Clears both the item drops and the experience, so nothing is left where the player died.
     */
    @EventHandler(ignoreCancelled = true)
    public void death(PlayerDeathEvent evt) {
        if(config.denyDeathDrops(evt.getEntity())) {
            ADUtil.debug("denied death drops");
            config.notify(evt.getEntity(), ADConfigHandler.Type.DEATH_DROPS);
            evt.setDroppedExp(0);
            evt.getDrops().clear();
        }
    }

    /**
     * When access is denied but read-only is allowed, the chest's slots are copied one by one into
     * a new inventory of the same size. That inventory has no holder. The real event is cancelled
     * either way, so the chest itself never opens.
     */
    @EventHandler(ignoreCancelled = true)
    public void chestInteract(PlayerInteractEvent evt) {
        Player p = evt.getPlayer();
        if(evt.hasBlock()) {
            if(evt.getClickedBlock().getState() instanceof Chest) {
                Chest c = (Chest) evt.getClickedBlock().getState();
                if(config.denyChestAccess(p)) {
                    ADUtil.debug("denied chest access");
                    if(config.allowReadOnlyChests(p)) {
                        ADUtil.debug("made a read only chest");
                        Inventory inv = Bukkit.createInventory(null, c.getBlockInventory().getSize(), READ_ONLY_TITLE);
                        for(int i = 0; i < c.getBlockInventory().getSize(); i++) {
                            inv.setItem(i, c.getBlockInventory().getItem(i));
                        }
                        p.openInventory(inv);
                        config.notify(p, ADConfigHandler.Type.READ_ONLY_CHESTS);
                    } else {
                        config.notify(p, ADConfigHandler.Type.CHEST_ACCESS);
                    }
                    evt.setCancelled(true);
                }
            }
        }
    }

    /**
     * Matches by title alone, so any inventory that carries this exact title is locked.
     */
    @EventHandler(ignoreCancelled = true)
    public void readOnlyClick(InventoryClickEvent evt) {
        if(evt.getInventory().getTitle().equals(READ_ONLY_TITLE)) {
            evt.setCancelled(true);
        }
    }

    /**
     * Evaluation order means denySignUse runs only when a sign was clicked.
     */
    @EventHandler(ignoreCancelled = true)
    public void signClick(PlayerInteractEvent evt) {
        Player p = evt.getPlayer();
        if(evt.hasBlock() && evt.getClickedBlock().getState() instanceof Sign && config.denySignUse(p)) {
            ADUtil.debug("denied sign interaction");
            config.notify(p, ADConfigHandler.Type.SIGN_USE);
            evt.setCancelled(true);
        }
    }

    /**
     * The block becomes air before the event is cancelled. The cancel keeps the normal break from
     * producing drops, and the block is already gone.
     */
    @EventHandler(ignoreCancelled = true)
    public void blockBreak(BlockBreakEvent evt) {
        if(config.denyBlockDrops(evt.getPlayer())) {
            ADUtil.debug("did not drop the block that was broken");
            config.notify(evt.getPlayer(), ADConfigHandler.Type.BLOCK_DROPS);
            evt.getBlock().setType(Material.AIR);
            evt.setCancelled(true);
        }
    }
}
