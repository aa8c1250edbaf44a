/*
 * Stand-in for the SAX RSS reader library, which no package registry serves: reads an RSS 2.0
 * feed with the platform's SAX parser.
 */
package nl.matshofman.saxrssreader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssReader {

    public static RssFeed read(URL url) throws SAXException, IOException {
        final RssFeed feed = new RssFeed();
        DefaultHandler handler = new DefaultHandler() {
            RssItem item;
            final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                text.setLength(0);
                if (qName.equals("item")) {
                    item = new RssItem();
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) throws SAXException {
                // Elements outside an item, such as the channel's own title, link and description,
                // are dropped in this stub, whereas the library's RssFeed keeps them.
                if (item == null) {
                    return;
                }
                String value = text.toString().trim();
                if (qName.equals("title")) {
                    item.title = value;
                } else if (qName.equals("description")) {
                    item.description = value;
                } else if (qName.equals("link")) {
                    item.link = value;
                } else if (qName.equals("pubDate")) {
                    try {
                        item.pubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(value);
                    } catch (ParseException e) {
                        throw new SAXException("Bad pubDate: " + value, e);
                    }
                } else if (qName.equals("item")) {
                    feed.items.add(item);
                    item = null;
                }
            }
        };
        InputStream in = url.openStream();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } finally {
            in.close();
        }
        return feed;
    }
}
