// Stand-in for a Bukkit player.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PlainPlayer implements Player {
    private final String name;
    private final GameMode gameMode;
    private final PlainWorld world;
    public final Set<String> permissions = new HashSet<String>();
    public final List<String> messages = new ArrayList<String>();
    public ItemStack itemInHand = new ItemStack(0, 0);
    public Inventory opened;

    public PlainPlayer(String name, GameMode gameMode, PlainWorld world) {
        this.name = name;
        this.gameMode = gameMode;
        this.world = world;
        world.entities.add(this);
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public InventoryView openInventory(Inventory inventory) {
        opened = inventory;
        return new InventoryView() {
        };
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    /**
     * Only names added to permissions count; Bukkit also grants a permission that is not set when
     * its registered default allows it, such as to operators.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public EntityType getType() {
        return EntityType.PLAYER;
    }

    public void remove() {
        world.entities.remove(this);
    }

    public World getWorld() {
        return world;
    }
}
