// Stand-in for a Bukkit world.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class PlainWorld implements World {
    private final String name;
    final List<Entity> entities = new ArrayList<Entity>();

    public PlainWorld(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }
}
