package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvato.mvb.R;

import data.NewsItem;

import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;
import nl.matshofman.saxrssreader.RssItem;

import push.PushWebViewer;

public class NewsRSSAdapter extends BaseAdapter {
	
	private Context context;
	

    /**
     * Scratch item that addTitles fills and then replaces; getView also points it at the row it
     * draws.
     */
    NewsItem newsObject = new NewsItem();

    /**
     * The feed's own item list, kept as given.
     */
    private ArrayList<RssItem> rssItems;
    /**
     * One NewsItem per RSS item, in feed order; an index here is a row position.
     */
    private ArrayList<NewsItem> newsObjects;

	
	// CONSTRUCTOR
	public NewsRSSAdapter(Context applicationsContext, RssFeed feed) {
		
		context = applicationsContext;
		newsObjects = new ArrayList<NewsItem>();
        // A null feed becomes an empty list, so the isEmpty check below does not fail on a null
        // feed.
        rssItems = feed != null ? feed.getRssItems() : new ArrayList<RssItem>();

		
		// A null feed (one that could not be read) or an empty item list leaves the adapter with
		// no rows.
		if(!rssItems.isEmpty()){
			Log.w("NewsAdapter", "RSS returned... NOT Empty. YAY!");

            addTitles(rssItems);
		}
		else{
			Log.w("NewsAdapter", "No RSS returned... Empty...");
		}
		
		
	}
	

    /**
     * Builds one NewsItem per RSS item in feed order and appends it to newsObjects; calling it
     * again adds more rows.
     */
    public void addTitles(ArrayList<RssItem> items){

        for(int i = 0; i < items.size(); i++){
            newsObject.title = items.get(i).getTitle();
            newsObject.message = items.get(i).getDescription();
            newsObject.fixMessage();

            // An item without a pub date gets an empty subtitle.
            newsObject.subtitle = items.get(i).getPubDate() != null ? items.get(i).getPubDate().toString() : "";
            newsObject.link = items.get(i).getLink();

            // These prints go to standard output, which Android routes to logcat.
            System.out.println("title = " + items.get(i).getTitle());
            System.out.println("content = " + items.get(i).getDescription());
            System.out.println("date = " + items.get(i).getPubDate());
            newsObjects.add(newsObject);

            // The item just added stays in the list, so the next item needs a new NewsItem;
            // filling the same one again would change the rows already added.
            newsObject = new NewsItem();


        }
    }

    @Override
    public int getCount() {
        return newsObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored NewsItem itself, so changes a caller makes to it show in the row the
        // next time it is drawn.
        return newsObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int i, View v, ViewGroup parent) {

        // take the news item for this row
        newsObject = newsObjects.get(i);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflates the listview items
        View listItemContainer = inflater.inflate(R.layout.news_item, null);


            TextView newsTitle = (TextView) listItemContainer.findViewById(R.id.news_item_title);
            newsTitle.setText(newsObject.title);
            newsTitle.setTextColor(Color.BLACK);

            TextView subheading = (TextView) listItemContainer.findViewById(R.id.news_item_subheading);
            subheading.setText(newsObject.subtitle);
            subheading.setTextColor(Color.GRAY);


            TextView message = (TextView) listItemContainer.findViewById(R.id.news_item_text);
            message.setText(newsObject.message);
            message.setTextColor(Color.BLACK);

            // Final so the click listener can capture it.
            final String linkURL = newsObject.link;

            Button buttonViewNewsItem = (Button)listItemContainer.findViewById(R.id.buttonViewNewsItem);
            // The button is hidden when the item has no link, or the link is the text "null".
            if(linkURL != null && !"null".equals(linkURL)){

                buttonViewNewsItem.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // create new intent and start activity
                        Intent newsItemViewIntent = new Intent(context, PushWebViewer.class);
                        // PushWebViewer receives the link under the extra key "website".
                        newsItemViewIntent.putExtra("website", linkURL);
                        context.startActivity(newsItemViewIntent);
                    }
                });
            }
            else{
                buttonViewNewsItem.setVisibility(View.GONE);
            }


        return listItemContainer;
    }


}
