// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event implements Cancellable {
    private final Player player;
    private final Block block;
    private boolean cancel;

    /**
     * No action, item or block face, unlike Bukkit's PlayerInteractEvent.
     */
    public PlayerInteractEvent(Player player, Block clickedBlock) {
        this.player = player;
        this.block = clickedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean hasBlock() {
        return block != null;
    }

    public Block getClickedBlock() {
        return block;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
