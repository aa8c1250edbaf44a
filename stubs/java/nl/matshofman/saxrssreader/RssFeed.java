/*
 * Stand-in for the SAX RSS reader library, which no package registry serves: a feed's items.
 */
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

public class RssFeed {

    final ArrayList<RssItem> items = new ArrayList<RssItem>();

    public ArrayList<RssItem> getRssItems() {
        return items;
    }
}
