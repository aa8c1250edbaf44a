package pages;

import android.widget.ListView;

import data.GetNewsRSSAsync;

import utils.Utilities;

/**
 * The club's news from its RSS feed, in NewsPage's list.
 */
public class NewsRSSPage extends NewsPage {
	
	@Override
	void fill(ListView newsList){
		new GetNewsRSSAsync(getSherlockActivity(), newsList, true).execute(Utilities.getApiEndpoint("news.rss"));
	}
	
}
