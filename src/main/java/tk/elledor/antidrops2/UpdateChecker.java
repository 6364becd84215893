package tk.elledor.antidrops2;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plugin's RSS feed. The newest item's title ends with its version, e.g. "AntiDrops v0.2".
 */
public class UpdateChecker {
    private AntiDrops ad;
    private String url;
    private String version;
    private String description;
    private String link;

    public UpdateChecker(AntiDrops ad, String url) {
        this.ad = ad;
        this.url = url;
    }

    /**
     * Reads the feed only if it has not been read yet.
     */
    public boolean updateNeeded() {
        // A failed read leaves version null, so the next call without an argument tries the feed
        // again.
        return updateNeeded(version == null);
    }

    /**
     * With reload the feed is read again. A feed that can't be read logs a warning and gives false.
     */
    public boolean updateNeeded(boolean reload) {
        if(reload) {
            try {
                Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new URL(url).openStream()).getElementsByTagName("item").item(0);
                String title = getText(item, "title");
                // Takes the text after the last space and drops one leading "v": "AntiDrops v0.2"
                // gives "0.2". A title with no space is used whole.
                version = title.substring(title.lastIndexOf(' ') + 1).replaceFirst("^v", "");
                description = getText(item, "description");
                link = getText(item, "link");
            } catch(Exception e) {
                ad.getLogger().warning("Could not check for updates: " + e);
                return false;
            }
        }
        // Plain string comparison, so any version string that differs from plugin.yml's counts,
        // not only a higher one.
        return version != null && !version.equals(ad.getDescription().getVersion());
    }

    private String getText(Element item, String tag) {
        // A feed with no item or a missing tag throws NullPointerException here, which
        // updateNeeded catches as an unreadable feed.
        return item.getElementsByTagName(tag).item(0).getTextContent();
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
