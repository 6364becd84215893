// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only three of Bukkit's Server methods.
 */
public interface Server {
    List<World> getWorlds();

    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();
}
