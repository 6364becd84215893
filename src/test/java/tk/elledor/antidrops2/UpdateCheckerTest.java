/*
 * Runs the update check against a local HTTP server serving a one-item RSS feed file. As the proxy
 * host is already the local host, pointing the proxy port at that server sends any http request
 * the plugin makes there, whatever its URL. The expected lines show an installed version of 0.1.
 */
package tk.elledor.antidrops2;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.FeedServer;
import standin.PlainPlayer;

public class UpdateCheckerTest extends HostCase {
    private HttpServer feed;
    private PlainPlayer player;

    private void enableWithFeed(String version) throws Exception {
        File file = tmp.newFile();
        // UpdateChecker keeps the title text after its last space minus a leading v, so "AntiDrops
        // v0.2" gives "0.2"; the description is escaped, so its text content is paragraph and
        // strong markup.
        Files.write(file.toPath(), ("<rss><channel><item><title>AntiDrops v" + version + "</title>"
                + "<link>http://files.test/" + version + "</link>"
                + "<description>&lt;p&gt;&lt;strong&gt;Fixes&lt;/strong&gt;&lt;/p&gt;</description>"
                + "</item></channel></rss>").getBytes());
        feed = FeedServer.start(0, file);
        // Set before enable() so the check made while enabling already reaches this server.
        System.setProperty("http.proxyPort", Integer.toString(feed.getAddress().getPort()));
        enable();
        player = new PlainPlayer("Steve", GameMode.SURVIVAL, server.world);
        player.permissions.add("antidrops.version");
    }

    @After
    public void stopFeed() {
        feed.stop(0);
    }

    @Test
    public void newerVersionIsShownOnEnableAndByVersion() throws Exception {
        enableWithFeed("0.2");
        assertTrue(server.console.messages.contains(ChatColor.GREEN + "There is an available update for AntiDrops! v0.2"));
        assertTrue(server.console.messages.contains(ChatColor.GREEN + "Download from: http://files.test/0.2"));
        server.dispatchCommand(player, "antidrops version");
        // The description's markup is expected to come out as gold bold "Fixes" followed by a
        // newline.
        assertEquals(Arrays.asList(ChatColor.GREEN + "This server is running AntiDrops v0.1",
                ChatColor.RED + "There is an available update for AntiDrops! v0.2",
                ChatColor.RED + "Description:",
                ChatColor.GOLD + "" + ChatColor.BOLD + "Fixes\n",
                ChatColor.GREEN + "Download from: http://files.test/0.2"), player.messages);
    }

    @Test
    public void installedVersionOrUnreachableFeedShowsOnlyTheInstalledVersion() throws Exception {
        enableWithFeed("0.1");
        assertTrue(server.console.messages.isEmpty());
        server.dispatchCommand(player, "antidrops version");
        // After the stop the command's read fails yet prints the same single line, and the warning
        // is the last log entry, so the second version command reads the feed again.
        feed.stop(0);
        server.dispatchCommand(player, "antidrops version");
        String installed = ChatColor.GREEN + "This server is running AntiDrops v0.1";
        assertEquals(Arrays.asList(installed, installed), player.messages);
        assertTrue(log.get(log.size() - 1).startsWith("Could not check for updates"));
    }
}
