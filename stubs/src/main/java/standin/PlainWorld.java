// Stand-in for a Bukkit world: a name and the entities in it.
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

    /**
     * A copy, so that entities can be removed while it is walked.
     */
    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }
}
