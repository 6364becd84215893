/*
 * Starts the plugin. It keeps a static instance for ADUtil, makes sure config.yml exists, and
 * checks for updates if enabled. It registers the command, then loads config.yml and worlds.yml
 * and registers the listener last. Order matters: ADListener copies the config field in its
 * constructor, and its handlers reach worldHandler through the config handler, so both must be set
 * before events arrive.
 */
package tk.elledor.antidrops2;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Simple plugin to deny item drops.
 */
public class AntiDrops extends JavaPlugin {
    /**
     * Both handlers need the cfg.version of their file to equal this exactly, or they replace the
     * file.
     */
    public static final double LATEST_CONFIG_VERSION = 2.0;
    public static final String PLUGIN_NAME = "AntiDrops";
    public static final String PLUGIN_VERSION = "v0.1";
    public static final String[] AUTHORS = new String[] {
        "AuthorOne",
        "AuthorTwo"
    };
    
    /**
     * Set in onEnable and read by ADUtil.debug.
     */
    private static AntiDrops instance;
    public ADConfigHandler config; // The config
    protected final UpdateChecker updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/antidrops/files.rss");
    protected ADWorldHandler worldHandler;

    public void onEnable() {
        // Initialise the instance variable
        instance = this;

        // Setup the data folder and configuration
        getDataFolder().mkdir(); // vital to create the plugins directory
        
        // Writes the bundled default before anything reads it.
        if(!new File(getDataFolder(), "config.yml").exists()) {
            saveDefaultConfig();
        }
        // Reads the new file, created with the config handler constructed here, such as
        // "check-for-updates"; this read goes through JavaPlugin's own getConfig, not the handler.
        config = new ADConfigHandler(this); // Init in order for the functions to work

        // Check for updates
        if (getConfig().getBoolean("check-for-updates") && updateChecker.updateNeeded()) {
            getServer().getConsoleSender().
                    sendMessage(ChatColor.GREEN + "There is an available update for AntiDrops! v"
                    + updateChecker.getVersion());
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Description:");
            // Only paragraph tags are stripped here, unlike the fuller conversion in
            // ADUtil.escapeText.
            getServer().getConsoleSender().
                    sendMessage("\n" + ChatColor.GOLD + updateChecker.getDescription()
                    .replaceAll("<p>", "")
                    .replaceAll("</p>", ""));
            getServer().getConsoleSender().
                    sendMessage(ChatColor.GREEN + "Download from: " + updateChecker.getLink());
        }

        // Register the command, load the configs and register the listener
        this.getCommand("antidrops").setExecutor(new ADExecutor(this));
        getLogger().info("setting up the config");
        // Forces the lazy load so the handler's conf field is set before the listener queries it.
        this.config.getConfig();
        worldHandler = new ADWorldHandler(this);
        worldHandler.config();
        getServer().getPluginManager().registerEvents(new ADListener(this), this);
        getLogger().info("enabled successfully");
    }

    @Override
    public void onDisable() {
        // Debug output still works here because the instance and config remain set.
        ADUtil.debug("Running onDisable()");
        getLogger().info("disabling");
    }
    
    public static AntiDrops getInstance() {
        return instance;
    }
}
