/*
 * Covers startup, commands and config upgrades: default files on enable, help and usage replies,
 * the disable log line, cleanup of dropped items, and config files whose version is missing or not
 * 2.0. Every enable() builds a new server over the same temporary folder, so files written or
 * renamed by one enable are what the next one reads.
 */
package tk.elledor.antidrops2;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import standin.PlainItem;
import standin.PlainPlayer;

public class AntiDropsTest extends HostCase {
    @Test
    public void enableWritesDefaultsAnswersHelpAndDisables() throws Exception {
        enable();
        assertTrue(new File(ad.getDataFolder(), "config.yml").exists());
        YamlConfiguration worlds = YamlConfiguration.loadConfiguration(new File(ad.getDataFolder(), "worlds.yml"));
        // A first start writes a worlds file at version 2.0 that allows every world and whitelists
        // only "world".
        assertEquals(2.0, worlds.getDouble("cfg.version"), 0);
        assertTrue(worlds.getBoolean("whitelist-all"));
        assertEquals(Arrays.asList("world"), worlds.getStringList("whitelist"));
        assertTrue(log.containsAll(Arrays.asList("setting up the config", "enabled successfully")));
        server.dispatchCommand(server.console, "antidrops");
        assertEquals(ChatColor.GOLD + "==== AntiDrops Help ====", server.console.messages.get(0));
        ad.onDisable();
        assertTrue(log.contains("disabling"));
    }

    @Test
    public void unversionedAndOtherVersionConfigsAreMovedAside() throws Exception {
        File folder = new File(tmp.getRoot(), "AntiDrops");
        folder.mkdirs();
        // An unversioned config is set aside as config_old.yml and a worlds file at 1.0 as
        // worlds_unsupported.yml; the next call swaps the cases with a config at 3.0 and an
        // unversioned worlds file.
        replace(folder, "check-for-updates: false\n", "cfg:\n  version: 1.0\n", "config_old.yml", "worlds_unsupported.yml");
        replace(folder, "cfg:\n  version: 3.0\n", "whitelist-all: true\n", "config_unsupported.yml", "worlds_old.yml");
        // Directories now take the _old names, so no file can be moved there; as both _unsupported
        // files already exist from earlier steps, the last step only proves both live files still
        // end at version 2.0.
        for (String name : new String[] {"config_old.yml", "worlds_old.yml"}) {
            new File(folder, name).delete();
            new File(folder, name).mkdir();
        }
        replace(folder, "check-for-updates: false\n", "whitelist-all: true\n", "config_unsupported.yml", "worlds_unsupported.yml");
        // log is not cleared within a test, so these lines may come from any of the three enables.
        assertTrue(log.contains("You have an unsupported config version! Replacing."));
        assertTrue(log.contains("You have an unsupported worlds config version! Replacing."));
    }

    private void replace(File folder, String config, String worlds, String configAside, String worldsAside)
            throws Exception {
        Files.write(new File(folder, "config.yml").toPath(), config.getBytes());
        Files.write(new File(folder, "worlds.yml").toPath(), worlds.getBytes());
        enable();
        assertTrue(new File(folder, configAside).exists() && new File(folder, worldsAside).exists());
        for (String name : new String[] {"config.yml", "worlds.yml"}) {
            assertEquals(2.0, YamlConfiguration.loadConfiguration(new File(folder, name)).getDouble("cfg.version"), 0);
        }
    }

    @Test
    public void cleanupRemovesDroppedItemsAndSubcommandsNeedPermission() throws Exception {
        enable();
        PlainPlayer p = new PlainPlayer("Steve", GameMode.SURVIVAL, server.world);
        new PlainItem(server.world, new ItemStack(1, 1));
        new PlainItem(server.createWorld("nether"), new ItemStack(2, 1));
        server.dispatchCommand(p, "antidrops cleanup");
        assertEquals(ChatColor.RED + "You don't have access to that command.", p.messages.get(0));
        assertEquals(2, server.world.getEntities().size());
        p.permissions.add("antidrops.cleanup");
        server.dispatchCommand(p, "antidrops cleanup");
        // The count covers both worlds, one item each, and the player is not among the removed
        // entities.
        assertEquals(ChatColor.GREEN + "Cleanup complete: 2 items removed!", p.messages.get(1));
        assertEquals(Arrays.asList(p), server.world.getEntities());
        assertTrue(server.getWorlds().get(1).getEntities().isEmpty());
        server.dispatchCommand(server.console, "antidrops nothing");
        assertEquals("/antidrops [help|version|cleanup]", server.console.messages.get(0));
    }
}
