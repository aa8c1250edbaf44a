package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;

import data.GetNewsRSSAsync;

import utils.Utilities;

/**
 * The club's news from its RSS feed.
 */
public class NewsRSSPage extends SherlockFragment {
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.news_page, container, false);
  	}
	
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		ListView newsList = (ListView)view.findViewById(R.id.newsList);
		new GetNewsRSSAsync(getSherlockActivity(), newsList, true).execute(Utilities.getApiEndpoint("news.rss"));
	}
	
}
