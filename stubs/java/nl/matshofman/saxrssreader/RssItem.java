/*
 * Stand-in for the SAX RSS reader library, which no package registry serves: one <item> of a feed.
 */
package nl.matshofman.saxrssreader;

import java.util.Date;

public class RssItem {

    String title;
    String description;
    String link;
    Date pubDate;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
