/*
 * Runs the plugin's rules from config.yml. On the first call to getConfig it loads the file. If
 * the file has no cfg.version, or a version other than AntiDrops.LATEST_CONFIG_VERSION, it renames
 * the file aside and loads a fresh default. Each per-player query uses the same gate: a world that
 * worlds.yml does not monitor gives false, a bypassing player gives false, and otherwise the
 * answer is a boolean under the section named after the player's game mode. getConfig must have
 * run once before the other methods are used, because they read the conf field directly.
 */
package tk.elledor.antidrops2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ADConfigHandler {
    /**
     * The owning plugin; it supplies the data folder, the default config, the logger and
     * worldHandler.
     */
    private AntiDrops ad;
    /**
     * Stays null until config() succeeds, so getConfig can tell whether the file still needs
     * loading.
     */
    private FileConfiguration conf = null;
    
    public ADConfigHandler(AntiDrops ad) {
        this.ad = ad;
    }
    
    /**
     * After a rename, this method calls itself; the file is then gone and the default is written.
     * If a rename fails, the loaded file is kept as it is. A missing cfg.version reads as 0, so
     * such a file also reaches the version check when its first rename fails. Example: version 1.0
     * against 2.0 renames the file to config_unsupported.yml, the recursive call finds no file and
     * saves the bundled default.
     */
    private void config() {
        File config = new File(ad.getDataFolder(), "config.yml");
        if(!config.exists()) {
            try {
                // If this throws, conf stays null and the next getConfig call tries again.
                ad.saveDefaultConfig();
                this.conf = ad.getConfig();
            } catch(Exception e) {
            }
        } else {
            YamlConfiguration conf = YamlConfiguration.loadConfiguration(config);
            if(!conf.contains("cfg.version")) {
                if(config.renameTo(new File(ad.getDataFolder(), "config_old.yml"))) {
                    config();
                    return;
                }
            }
            double cfg_version = conf.getDouble("cfg.version");
            // The two comparisons together demand an exact match, so any version above the latest
            // is replaced too.
            if(cfg_version < AntiDrops.LATEST_CONFIG_VERSION || cfg_version > AntiDrops.LATEST_CONFIG_VERSION) {
                ad.getLogger().info("You have an unsupported config version! Replacing.");
                if(config.renameTo(new File(ad.getDataFolder(), "config_unsupported.yml"))) {
                    config();
                    return;
                }
            }
            this.conf = conf;
        }
    }
    
    public FileConfiguration getConfig() {
        if(conf == null) {
            config();
        }
        return conf;
    }
    
    /**
     * The result is a config section prefix, as in "survival.deny.drops". Modes not listed here,
     * and null, read keys under "unknown" or "null".
     */
    private String getName(GameMode gm) {
        if(gm == null) return "null";
        switch (gm) {
            case CREATIVE: return "creative";
            case SURVIVAL: return "survival";
            case ADVENTURE: return "adventure";
            default: return "unknown";
        }
    }
    
    public boolean doDevDebug() {
        return conf.getBoolean("dev.debug");
    }
    
    /**
     * The player bypasses only when bypass.use is on and the player also holds the permission
     * named in bypass.permission.
     */
    public boolean willBypass(Player p) {
        if(conf.getBoolean("bypass.use") && p.hasPermission(getBypassPermission())) {
            return true;
        }
        return false;
    }
    
    public String getBypassPermission() {
        return conf.getString("bypass.permission");
    }
    
    /**
     * typeName picks the key group, so Type.DEATH_DROPS reads notifications.death-drops.notify and
     * .message. The message has "%gm%" replaced with the mode name and "%p%" replaced with the
     * player's name. It is then sent after a coloured AntiDrops tag.
     */
    public void notify(Player p, Type type) {
        String typeName = type.getName().toLowerCase();
        boolean notify = conf.getBoolean("notifications." + typeName + ".notify");
        if(notify) {
            String msg = conf.getString("notifications." + typeName + ".message");
            msg = msg.replaceAll("%gm%", getName(p.getGameMode()));
            msg = msg.replaceAll("%p%", p.getName());
            p.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "AntiDrops" + ChatColor.GRAY + "]" + ChatColor.DARK_AQUA + msg);
        }
    }
    
    /**
     * The gate here is repeated in each deny method below; only the last key differs.
     */
    public boolean removeItem(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".remove-item");
    }
    
    public boolean denyDrops(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".deny.drops");
    }
    
    public boolean denyPickup(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".deny.pickup");
    }
    
    public boolean denyDeathDrops(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".deny.death-drops");
    }
    
    public boolean denyBlockDrops(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".deny.block-drops");
    }
    
    public boolean denyChestAccess(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".deny.chest-access");
    }
    
    public boolean denySignUse(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        return conf.getBoolean(getName(p.getGameMode()) + ".deny.sign-use");
    }
    
    /**
     * Takes the same gate, then needs read-only-chests.use and the configured permission together.
     */
    public boolean allowReadOnlyChests(Player p) {
        if (!ad.worldHandler.isMonitored(p.getWorld().getName())) {
            return false;
        }
        if(willBypass(p))
            return false;
        if(conf.getBoolean("read-only-chests.use") && p.hasPermission(getReadOnlyChestsPermission())) {
            return true;
        }
        return false;
    }
    
    public String getReadOnlyChestsPermission() {
        return conf.getString("read-only-chests.permission");
    }

    public boolean denyCertainItems() {
        return conf.getBoolean("deny-certain-items.use");
    }

    /**
     * When the item filter is off, an empty list is returned instead of the configured one.
     */
    public List<Short> getDeniedItems() {
        if (!denyCertainItems()) {
            return new ArrayList<Short>();
        }
        return conf.getShortList("deny-certain-items.denied-items");
    }

    /**
     * When drops are not denied, this gives false. With the filter on, only listed ids are denied;
     * with it off, every id is denied. Example: with the list [1, 4], id 4 gives true and id 5
     * gives false.
     */
    public boolean isDenied(Player p, int id) {
        if (!denyDrops(p)) {
            return false;
        }
        // The list holds Short values, so the id is boxed as a Short for the lookup
        if (denyCertainItems() && getDeniedItems().contains((short) id)) {
            return true;
        }
        if (denyCertainItems()) {
            return false;
        }
        return true;
    }
    
    /**
     * The lower-case name of each constant is the key segment that notify uses under
     * "notifications.".
     */
    public static enum Type {
        DROPS ("drops"),
        REMOVE_ITEM ("remove-item"),
        PICKUP ("pickup"),
        DEATH_DROPS ("death-drops"),
        CHEST_ACCESS ("chest-access"),
        SIGN_USE ("sign-use"),
        BLOCK_DROPS ("block-drops"),
        READ_ONLY_CHESTS ("read-only-chests");
        
        private String name;
        
        private Type(String name) {
            this.name = name;
        }
        
        public String getName() {
            return name;
        }
    }
}
