// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Only eight of Bukkit's ChatColor values exist here.
     */
    GRAY('7'), RED('c'), DARK_AQUA('3'), GOLD('6'), GREEN('a'), BOLD('l'), ITALIC('o'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
