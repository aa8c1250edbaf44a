/*
 * Inflates the calendar layout, sets its title box and starts a background task that fills the
 * list from the calendar endpoint numbered by num. Subclasses set num and titleText in their
 * constructors, which run before onViewCreated, so the title and the endpoint follow them.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;

import data.GetCalendarAsync;

import utils.Utilities;

/**
 * The first varsity's calendar. Calendar2Page sets num and titleText for the second.
 */
public class Calendar1Page extends SherlockFragment {
	
	int num = 1;
	String titleText = "Varsity I Calendar";
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.calendar_page, container, false);
  	}
	
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		TextView title = (TextView) view.findViewById(R.id.titleBox);
		title.setText(titleText);
		
		ListView calendarList = (ListView)view.findViewById(R.id.calendarList);
		// For num 2 the endpoint is apiBase followed by "calendar2.json".
		new GetCalendarAsync(getSherlockActivity(), calendarList, true, num).execute(Utilities.getApiEndpoint("calendar"+num+".json"));
	}
	
}
