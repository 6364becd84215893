/*
 * Handles the /antidrops command. Any subcommand is checked against a permission named after it.
 * With no argument, or with "help", it prints a usage list. "version" reports the running version
 * and any update that the update checker finds. "cleanup" deletes every dropped-item entity.
 * Anything else returns false, so Bukkit shows the command's usage text.
 */
package tk.elledor.antidrops2;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class ADExecutor implements CommandExecutor {
    private AntiDrops ad;
    
    public ADExecutor(AntiDrops ad) {
        this.ad = ad;
    }

    public boolean onCommand(CommandSender cs, Command cmd, String lbl, String[] arg) {
        if (lbl.equalsIgnoreCase("antidrops")) {
            // The check runs before dispatch, so "/antidrops cleanup" needs antidrops.cleanup, and
            // even an unknown word needs its own permission. With no arguments no permission is
            // checked.
            if(arg.length > 0 && !cs.hasPermission("antidrops." + arg[0].toLowerCase())) {
                cs.sendMessage(ChatColor.RED + "You don't have access to that command.");
                return true;
            }
            
            if(arg.length == 0 || arg[0].equalsIgnoreCase("help")) {
                cs.sendMessage(ChatColor.GOLD + "==== AntiDrops Help ====");
                cs.sendMessage(ChatColor.GOLD + "========================");
                cs.sendMessage(ChatColor.GREEN + "/antidrops <cmd>");
                cs.sendMessage(ChatColor.GREEN + "- help" + ChatColor.GOLD + " - Shows this help menu");
                cs.sendMessage(ChatColor.GREEN + "- version" + ChatColor.GOLD + " - Shows the installed version of antidrops");
                cs.sendMessage(ChatColor.GREEN + "- cleanup" + ChatColor.GOLD + " - Removes any dropped entites to reduce lag spikes");
                return true;
            }
            
            if(arg[0].equalsIgnoreCase("version")) {
                cs.sendMessage(ChatColor.GREEN + "This server is running AntiDrops v" + ad.getDescription().getVersion());
                // Because of short-circuit evaluation, the update checker is queried only when
                // check-for-updates is enabled.
                if(ad.getConfig().getBoolean("check-for-updates") && ad.updateChecker.updateNeeded(true)) {
                    cs.sendMessage(ChatColor.RED + "There is an available update for AntiDrops! v"
                            + ad.updateChecker.getVersion());
                    cs.sendMessage(ChatColor.RED + "Description:");
                    cs.sendMessage(ChatColor.GOLD + ADUtil.escapeText(ad.updateChecker.getDescription()));
                    cs.sendMessage(ChatColor.GREEN + "Download from: " + ad.updateChecker.getLink());
                }
                return true;
            }
            
            if(arg[0].equalsIgnoreCase("cleanup")) {
                // Counts the removals across every world the server returns, for the summary
                // message.
                int removed = 0;
                for(World world : ad.getServer().getWorlds()) {
                    for(Entity e : world.getEntities()) {
                        if(e.getType() == EntityType.DROPPED_ITEM) {
                            e.remove();
                            ++removed;
                        }
                    }
                }
                cs.sendMessage(ChatColor.GREEN + "Cleanup complete: "+Integer.toString(removed)+" items removed!");
                return true;
            }
        }
        // Reached for an unmatched subcommand such as "foo" held with permission antidrops.foo, or
        // for a different label.
        return false;
    }
    
}
