// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import standin.PlainInventory;

public final class Bukkit {
    /**
     * Ignores the owner, which Bukkit's inventory keeps as its holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new PlainInventory(size, title);
    }
}
