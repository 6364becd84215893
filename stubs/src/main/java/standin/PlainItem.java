// Stand-in for a Bukkit dropped item.
package standin;

import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class PlainItem implements Item {
    private final PlainWorld world;
    private final ItemStack stack;

    public PlainItem(PlainWorld world, ItemStack stack) {
        this.world = world;
        this.stack = stack;
        world.entities.add(this);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public EntityType getType() {
        return EntityType.DROPPED_ITEM;
    }

    public void remove() {
        world.entities.remove(this);
    }

    public World getWorld() {
        return world;
    }
}
