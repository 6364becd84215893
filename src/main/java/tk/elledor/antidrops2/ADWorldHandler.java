/*
 * Decides which worlds the plugin acts in, using worlds.yml. The file is loaded once and cached. A
 * missing file is created with defaults, and a file with a missing or mismatched cfg.version is
 * renamed aside and rebuilt, as in ADConfigHandler. isMonitored is the only query and is called by
 * every per-player check in the config handler.
 */
package tk.elledor.antidrops2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class ADWorldHandler {
    private YamlConfiguration conf = null;
    private final AntiDrops ad;

    public ADWorldHandler(AntiDrops ad) {
        this.ad = ad;
    }

    /**
     * Each call after the first returns the cached configuration without reading the file again.
     */
    public YamlConfiguration config() {
        if(this.conf != null) {
            return this.conf;
        }
        File worlds = new File(ad.getDataFolder(), "worlds.yml");
        if(!worlds.exists()) {
            ADUtil.debug("1");
            try {
                worlds.createNewFile();
                ADUtil.debug("2");
            } catch(Exception e) {
            }
            // Loading the new, empty file gives an empty configuration, which the defaults below
            // then fill.
            YamlConfiguration newConf = YamlConfiguration.loadConfiguration(worlds);
            newConf.set("cfg.version", AntiDrops.LATEST_CONFIG_VERSION);
            // With whitelist-all true, every world is monitored and the "world" entry is ignored
            // until it is switched off.
            newConf.set("whitelist-all", true);
            List<String> whitelist = new ArrayList<String>();
            whitelist.add("world");
            newConf.set("whitelist", whitelist);
            ADUtil.debug("3");
            try {
                newConf.save(worlds);
                ADUtil.debug("4");
            } catch(Exception e) {
                ad.getLogger().warning("Could not save worlds.yml: " + e);
            }
            this.conf = newConf;
            ADUtil.debug("5");
            return newConf;
        }
        ADUtil.debug("6");
        YamlConfiguration conf = YamlConfiguration.loadConfiguration(worlds);
        if(!conf.contains("cfg.version")) {
            // If the rename fails, the file falls through to the version check, where a missing
            // version reads as 0.
            if(worlds.renameTo(new File(ad.getDataFolder(), "worlds_old.yml")))
                return config();
        }
        double cfg_version = conf.getDouble("cfg.version");
        if(cfg_version < AntiDrops.LATEST_CONFIG_VERSION || cfg_version > AntiDrops.LATEST_CONFIG_VERSION) {
            ad.getLogger().info("You have an unsupported worlds config version! Replacing.");
            if(worlds.renameTo(new File(ad.getDataFolder(), "worlds_unsupported.yml")))
                return config();
        }
        ADUtil.debug("7");
        this.conf = conf;
        return conf;
    }

    /**
     * whitelist-all overrides the list. Otherwise the match is exact and case-sensitive, so
     * "World" does not match a listed "world".
     */
    public boolean isMonitored(String worldName) {
        if (worldName == null) {
            return false;
        }

        if (config().getBoolean("whitelist-all")) {
            return true;
        }
        return config().getStringList("whitelist").contains(worldName);
    }
}
