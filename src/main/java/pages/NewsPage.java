package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;

import data.GetNewsAsync;

import utils.Utilities;

/**
 * The club's news from news.json.
 */
public class NewsPage extends SherlockFragment {
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.news_page, container, false);
  	}
	
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		fill((ListView)view.findViewById(R.id.newsList));
	}
	
	/**
	 * Starts the task that fills the list. NewsRSSPage fills it from the RSS feed instead.
	 */
	void fill(ListView newsList){
		new GetNewsAsync(getSherlockActivity(), newsList, true).execute(Utilities.getApiEndpoint("news.json"));
	}
	
}
