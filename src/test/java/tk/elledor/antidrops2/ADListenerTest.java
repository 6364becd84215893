/*
 * Checks the plugin's event rules by firing events through the server's plugin manager, then
 * reading back the cancel flag, the player's chat lines, debug log lines and which items remain in
 * a world. Each test starts from a freshly enabled plugin with a creative player holding five of
 * item id 3. Settings are changed in memory with set between events, so each change holds for
 * every later event in the same test, and chat lines pile up in one list that later assertions
 * index into.
 */
package tk.elledor.antidrops2;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import standin.PlainBlock;
import standin.PlainItem;
import standin.PlainPlayer;
import standin.PlainWorld;

public class ADListenerTest extends HostCase {
    private static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.RED + "AntiDrops" + ChatColor.GRAY + "]"
            + ChatColor.DARK_AQUA;
    private FileConfiguration conf;
    private PlainPlayer steve;

    @Before
    public void enableWithCreativePlayer() throws Exception {
        enable();
        conf = ad.config.getConfig();
        steve = new PlainPlayer("Steve", GameMode.CREATIVE, server.world);
        steve.itemInHand = new ItemStack(3, 5);
    }

    /**
     * Returns the same event so the caller can read what the handlers changed once callEvent has
     * returned.
     */
    private <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private PlayerDropItemEvent drop(PlainPlayer p, int id) {
        // Constructing the item adds it to the player's world, and the tests tell a removed drop
        // from a kept one by that world's entity list.
        return fire(new PlayerDropItemEvent(p, new PlainItem((PlainWorld) p.getWorld(), new ItemStack(id, 1))));
    }

    @Test
    public void dropsAreDeniedRemovedOrDeniedByItemId() {
        // Debug is switched on so the denial also writes the "{DEBUG}" log line checked below.
        conf.set("dev.debug", true);
        assertTrue(drop(steve, 3).isCancelled());
        assertEquals(5, steve.itemInHand.getAmount());
        assertEquals(PREFIX + " You may not drop items in creative mode.", steve.messages.get(0));
        assertTrue(log.contains("[AntiDrops] {DEBUG} denied drop (all items are denied)"));
        // With remove-item on, a drop of id 4 goes through uncancelled yet is gone from the world,
        // and the hand still holds 5.
        conf.set("creative.remove-item", true);
        PlayerDropItemEvent removed = drop(steve, 4);
        assertFalse(removed.isCancelled() || server.world.getEntities().contains(removed.getItemDrop()));
        assertEquals(5, steve.itemInHand.getAmount());
        assertEquals(PREFIX + " Your dropped item was removed, Steve.", steve.messages.get(1));
        // From here only listed ids are handled: id 3 is removed because remove-item is still on,
        // while id 4 stays in the world.
        conf.set("deny-certain-items.use", true);
        conf.set("deny-certain-items.denied-items", Arrays.asList(3));
        removed = drop(steve, 3);
        PlayerDropItemEvent kept = drop(steve, 4);
        assertFalse(server.world.getEntities().contains(removed.getItemDrop()));
        assertTrue(server.world.getEntities().contains(kept.getItemDrop()));
    }

    @Test
    public void pickupDeathDropsBlockDropsChestsAndSignsAreDenied() {
        assertTrue(fire(new PlayerPickupItemEvent(steve)).isCancelled());
        // The drops go in as an ArrayList because the event keeps this very list and the handler
        // is expected to empty it, which a fixed-size list would refuse.
        PlayerDeathEvent death = fire(new PlayerDeathEvent(steve, new ArrayList<ItemStack>(Arrays.asList(new ItemStack(1, 1))), 7));
        assertTrue(death.getDrops().isEmpty());
        assertEquals(0, death.getDroppedExp());
        PlainBlock block = new PlainBlock(Material.CHEST);
        assertTrue(fire(new BlockBreakEvent(block, steve)).isCancelled());
        assertEquals(Material.AIR, block.type);

        PlainBlock chest = new PlainBlock(Material.CHEST);
        ItemStack stack = new ItemStack(5, 2);
        chest.inventory.setItem(3, stack);
        assertTrue(fire(new PlayerInteractEvent(steve, chest)).isCancelled());
        assertNull(steve.opened);
        // With read-only-chests the click stays cancelled, but the player gets a separate
        // inventory whose slot 3 holds the very same ItemStack object.
        steve.permissions.add("antidrops.read-only-chests");
        assertTrue(fire(new PlayerInteractEvent(steve, chest)).isCancelled());
        assertSame(stack, steve.opened.getItem(3));
        // Only clicks in that opened inventory are blocked, not clicks in the chest's own
        // inventory.
        assertTrue(fire(new InventoryClickEvent(steve.opened)).isCancelled());
        assertFalse(fire(new InventoryClickEvent(chest.inventory)).isCancelled());
        assertNotSame(chest.inventory, steve.opened);
        assertEquals(PREFIX + " This chest is read only in creative mode.", steve.messages.get(steve.messages.size() - 1));

        conf.set("creative.deny.sign-use", true);
        // With sign use denied, an interaction with no block passes and one on a sign post is
        // cancelled.
        assertFalse(fire(new PlayerInteractEvent(steve, null)).isCancelled());
        assertTrue(fire(new PlayerInteractEvent(steve, new PlainBlock(Material.SIGN_POST))).isCancelled());
    }

    @Test
    public void bypassAndAllowingModesLetEverythingThrough() {
        steve.permissions.add("antidrops.bypass");
        PlainPlayer survivor = new PlainPlayer("Sam", GameMode.SURVIVAL, server.world);
        for (PlainPlayer p : Arrays.asList(steve, survivor)) {
            assertFalse(drop(p, 1).isCancelled());
            assertFalse(fire(new PlayerPickupItemEvent(p)).isCancelled());
            assertFalse(fire(new PlayerInteractEvent(p, new PlainBlock(Material.CHEST))).isCancelled());
            assertTrue(p.messages.isEmpty());
        }
        // With bypass.use off the permission no longer helps, so the creative player's drop is
        // denied again.
        conf.set("bypass.use", false);
        assertTrue(drop(steve, 1).isCancelled());
    }

    @Test
    public void rulesApplyOnlyInMonitoredWorlds() {
        PlainPlayer outside = new PlainPlayer("Alex", GameMode.CREATIVE, server.createWorld("nether"));
        assertTrue(drop(outside, 1).isCancelled());
        // Only the worlds config held in memory changes; with whitelist-all false the drop in the
        // second world is allowed while server.world stays covered.
        ad.worldHandler.config().set("whitelist-all", false);
        assertFalse(drop(outside, 1).isCancelled());
        assertTrue(drop(steve, 1).isCancelled());
    }
}
