/*
 * Holds static helpers: debug logging switched by dev.debug, a chest test for blocks, and a
 * conversion from the HTML tags in update descriptions to chat formatting.
 */
package tk.elledor.antidrops2;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;

public class ADUtil {
    /**
     * Goes through the static plugin instance and its lazily loading config handler, so it works
     * only after onEnable has set the instance.
     */
    public static void debug(String message) {
        if (AntiDrops.getInstance().config.getConfig().getBoolean("dev.debug")) {
            Logger.getLogger("Minecraft").info("[AntiDrops] {DEBUG} " + message);
        }
    }

    public static boolean isChest(Block b) {
        if (b.getState() instanceof Chest) {
            return true;
        }
        return false;
    }

    /**
     * Converts simple HTML tags to chat formatting.
     *
     * @param input Input text.
     *
     * @return Correctly escaped text.
     */
    public static String escapeText(String input) {
        // Paragraph ends become newlines and list items become bullets; other tags become format
        // codes or are dropped. Example: "<p>Fix <strong>x</strong></p>" becomes "Fix ", a bold
        // code, "x" and a newline.
        input = input.replaceAll("<p>", "").replaceAll("</p>", "\n");
        input = input.replaceAll("<strong>", ChatColor.BOLD + "").replaceAll("</strong>", "");
        input = input.replaceAll("<em>", ChatColor.ITALIC + "").replaceAll("</em>", "");
        input = input.replaceAll("<u>", ChatColor.UNDERLINE + "").replaceAll("</u>", "");
        input = input.replaceAll("<li>", "\u2022").replaceAll("</li>", "");
        return input;
    }
}
