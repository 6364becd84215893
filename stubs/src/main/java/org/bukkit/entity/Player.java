// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Declares only four of Bukkit's Player methods itself.
 */
public interface Player extends Entity, CommandSender {
    String getName();

    GameMode getGameMode();

    ItemStack getItemInHand();

    InventoryView openInventory(Inventory inventory);
}
