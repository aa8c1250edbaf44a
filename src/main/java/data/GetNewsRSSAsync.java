/*
 * Fetches an RSS feed off the UI thread and shows it in a ListView through a NewsRSSAdapter.
 * onPreExecute starts a timer and an optional progress dialog. doInBackground reads the first URL
 * with RssReader and builds the adapter, and onPostExecute sets it on the list on the UI thread
 * and dismisses the dialog. The nested RSSHandler is a SAX handler that tracks the current tag in
 * a state field and writes element text into a NewsItem, adding items to the task's items list.
 */
package data;

import adapters.NewsRSSAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nl.matshofman.saxrssreader.RssFeed;
import nl.matshofman.saxrssreader.RssReader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetNewsRSSAsync extends AsyncTask<String, Void, Void>{
	public static int lastID = 0;
    Context context;
    ListView listView;
    NewsRSSAdapter newsAdapter;
    ProgressDialog progressDialog = null;
    boolean showProgress = false;
    long startTime = 0;
    private List<NewsItem> items = new ArrayList<NewsItem>();
    
    public GetNewsRSSAsync(Context context, ListView listView, NewsRSSAdapter newsViewAdapter,boolean showProgress) {
		super();
		this.context = context;
		this.listView = listView;
		this.newsAdapter = newsViewAdapter;
		this.showProgress = showProgress;
	}
	public GetNewsRSSAsync(Context context, ListView listView, boolean showProgress) {
			super();
			this.context = context;
			this.listView = listView;
			this.showProgress = showProgress;
		}
	
	protected void onPreExecute() {
		startTime = System.nanoTime();
		// A cancelable dialog can be closed with back, but the task keeps running and
		// onPostExecute still sets the adapter.
		if(showProgress){
			progressDialog = ProgressDialog.show(context, "Please Wait", "Loading...");
			progressDialog.setCancelable(true);
		}else{
			progressDialog = null;
		}
	}
	
	protected Void doInBackground(String... url) {
		   URL feedUrl = null;
		   RssFeed feed = null;
			// On a malformed URL or a read or parse failure, the trace is printed and feed stays
			// null, so the adapter below has no rows.
			try {
				feedUrl = new URL(url[0]);
				// RssReader.read opens the URL and parses it in one call, which keeps the network
				// work on this background thread.
				feed = RssReader.read(feedUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		// The adapter is built here even when feed is null, so onPostExecute has an adapter to set
		// after a failure too.
		newsAdapter = new NewsRSSAdapter(context, feed);
		System.out.println("hi there doing this in background");
		return null;
	}
	
	protected void onPostExecute(Void nothing){
		if(listView != null){
			Log.w("onPostExecute", "set news adapter");
			listView.setAdapter(newsAdapter);
		}
		else{
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		if(progressDialog != null){
			progressDialog.dismiss();
		}
        long elapsedTime = System.nanoTime() - startTime;
        Log.w("Get JSON time", elapsedTime/1000000000.0  + "seconds");
	}
	private class RSSHandler extends DefaultHandler {
		 
	    /**
	     * Only states 1 to 3 make characters store text. Any other value, including the 100 and
	     * 101 set for entry tags, stores nothing.
	     */
	    final int stateUnknown  = 0;
	    final int stateTitle    = 1;
	    final int stateSubtitle = 2;
	    final int stateContent = 3;
	 
	    int state = stateUnknown;
	 
	    @Override
	    public void startDocument() throws SAXException {
	    }
	 
	    @Override
	    public void endDocument() throws SAXException {
	    }
	 
	    
	    boolean inEntry = false;
	    NewsItem item = new NewsItem();
	    
	    @Override
	    public void startElement(String uri, String localName, String qName,
	        Attributes attributes) throws SAXException {
	 
	        // Tags match on localName, ignoring case. A tag with no rule resets the state, so its
	        // text is ignored.
	        if (localName.equalsIgnoreCase("title")) {
	            state = stateTitle;
	        } else if (localName.equalsIgnoreCase("subtitle")) {
	            state = stateSubtitle;
	        } 
	        else if (localName.equalsIgnoreCase("content")) {
	            state = stateContent;
	        }
	        else if (localName.equalsIgnoreCase("entry")) {
	        	System.out.println("Entering this entry");
	        	inEntry = true;
	        	state = 100;
	        }
	        else if (localName.equals("/entry")) {
	        	System.out.println("done with this entry");
	        	    items.add(item);
	            	inEntry = false;
	            	state = 101;
	            }
	        else {
	            state = stateUnknown;
	        }
	    }
	 
	    @Override
	    public void endElement(String uri, String localName, String qName)
	        throws SAXException {
	        // Resetting the state on every closing tag keeps the text that follows, such as
	        // whitespace between elements, out of the last field.
	        state = stateUnknown;
	    }
	 
	    @Override
	    public void characters(char ch[], int start, int length) throws SAXException {
	 
	        String strCharacters = new String(ch, start, length);

	        if (state == stateTitle) {
	            item.title = strCharacters;
	        } else if (state == stateSubtitle) {
	            item.subtitle = strCharacters;
	        }
	        else if(state == stateContent){
	            item.message = strCharacters;
	            // Content text also appends the current item to items, once per characters call.
	            items.add(item);
	        }
	    }
	}
}
