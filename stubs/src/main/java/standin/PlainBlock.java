// Stand-in for a Bukkit block.
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.inventory.Inventory;

public class PlainBlock implements Block {
    public Material type;
    /**
     * The block keeps one chest inventory for its whole life, so contents survive setType to
     * another material and back; in Bukkit they are lost when the chest's type changes.
     */
    public final PlainInventory inventory = new PlainInventory(27, "Chest");

    public PlainBlock(Material type) {
        this.type = type;
    }

    public BlockState getState() {
        if (type == Material.SIGN_POST) {
            return new Sign() {
            };
        }
        if (type != Material.CHEST) {
            return new BlockState() {
            };
        }
        return new Chest() {
            public Inventory getBlockInventory() {
                return inventory;
            }
        };
    }

    public void setType(Material type) {
        this.type = type;
    }
}
