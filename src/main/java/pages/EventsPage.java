/*
 * Shows upcoming and past events as two lists that toggle buttons open and close. Each list is
 * filled by its own GetEventsAsync. The open flags and row counts live in MainActivity, so they
 * outlast a rebuild of this fragment. openList sizes a list from those saved counts, so saveCounts
 * must run before it on a click. Tapping a row turns that row's JSON into an EventPage, which
 * replaces this page in fragment_container.
 */
package pages;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.MainActivity;
import com.renvato.mvb.R;

import data.GetEventsAsync;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

public class EventsPage extends SherlockFragment {
	
	int defaultHeight;
	ListView upcomingList;
	ToggleButton upcomingBtn;
	ListView pastList;
	ToggleButton pastBtn;
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.events_page, container, false);
  	}
	
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		//fill the list with elements!	
		upcomingList = (ListView)view.findViewById(R.id.upcomingEventsList);
		// execute returns the task itself. It is kept so the row listeners below can read items
		// from its adapter, and it is final because the anonymous classes capture it.
		final GetEventsAsync getEvents1 = (GetEventsAsync) new GetEventsAsync(getSherlockActivity(), upcomingList, true, 1).execute(Utilities.getApiEndpoint("events_upcoming.json"));
		// The task has not set its adapter yet, so for a freshly inflated list this logs zero
		// rows.
		int childCount = upcomingList.getCount();
		System.out.println("THIS LIST HAS "+childCount+" CHILDREN. is that 4??");
		ViewGroup.LayoutParams params = upcomingList.getLayoutParams();
		// The layout height is taken as the height of one row, and openList multiplies it by the
		// row count. The layout must therefore give upcomingList a fixed pixel height. pastList is
		// sized with the same value.
		defaultHeight = params.height; 
		// Collapsed until openList sizes it.
		params.height = 0;
		upcomingList.setLayoutParams(params);

		pastList = (ListView)view.findViewById(R.id.pastEventsList);
		
		upcomingBtn = (ToggleButton)view.findViewById(R.id.upcomingBtn);
		pastBtn = (ToggleButton)view.findViewById(R.id.pastBtn);
		
		upcomingBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Counts are saved first, so openList sizes the list from the rows present at click
        		// time.
        		saveCounts();
        		// An open list is closed and a closed list is opened, and the button's checked
        		// state is set to match.
        		if(showNext()){
        			closeList(1);
        		}
        		else{
        			openList(1);
        		}
        	}
        });
		
		pastBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		saveCounts();
        		if(showPast()){
        			closeList(2);
        		}
        		else{
        			openList(2);
        		}
        	}
        });
		
		final GetEventsAsync getEvents2 = (GetEventsAsync) new GetEventsAsync(getSherlockActivity(), pastList, true, 2).execute(Utilities.getApiEndpoint("events_past.json"));
		pastList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openEvent(parent, view, position, id, getEvents2);
			}	 
		});
		upcomingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openEvent(parent, view, position, id, getEvents1);
			}	 
		});

		// Restores each list's open or closed state from MainActivity. openList here uses the
		// counts saved by the last click, since both lists are still loading.
		if (showNext()){
			openList(1);
		}
		else{
			closeList(1);
		}
		
		if (showPast()){
			openList(2);
		}
		else{
			closeList(2);
		}
		
	}
	
	/**
	 * Pushes both lists' current row counts to MainActivity for openList to use.
	 */
	private void saveCounts(){
		int childCount1 = upcomingList.getCount();
		int childCount2 = pastList.getCount();
		System.out.println("counts are "+childCount1+" and "+childCount2);
		((MainActivity)getActivity()).setEventCounts(childCount1, childCount2);
		
	}
	private boolean showNext(){
		return ((MainActivity)getActivity()).getEventShown(1);
	}
	private boolean showPast(){
		return ((MainActivity)getActivity()).getEventShown(2);
	}
	/**
	 * Both setters write the two flags together and pass the other flag's current value, so that
	 * flag is kept.
	 */
	private void showPast(boolean p){
		((MainActivity)getActivity()).setEventShown(showNext(), p);
	}
	private void showNext(boolean n){
		((MainActivity)getActivity()).setEventShown(n, showPast());
	}
	private int count1(){
		return ((MainActivity)getActivity()).getEventCount(1);
	}
	private int count2(){
		return ((MainActivity)getActivity()).getEventCount(2);
	}
	
	/**
	 * which is 1 for upcoming, 2 for past and 3 for both; other values change nothing. With a
	 * saved row height of 150 px and 4 saved rows, the list becomes 600 px tall.
	 */
	private void openList(int which){
		if (which == 1 || which == 3){
			System.out.println("NEXT LIST HAS "+count1()+" CHILDREN. is that 4??");
			ViewGroup.LayoutParams params = upcomingList.getLayoutParams();
			params.height = defaultHeight * count1();
			upcomingList.setLayoutParams(params);
			upcomingList.setVisibility(View.VISIBLE);
			upcomingBtn.setChecked(true);
			showNext(true);
		}
		if (which == 2 || which == 3){
			System.out.println("PAST LIST HAS "+count2()+" CHILDREN. is that 4??");
			ViewGroup.LayoutParams params = pastList.getLayoutParams();
			params.height = defaultHeight * count2();
			pastList.setLayoutParams(params);
			pastList.setVisibility(View.VISIBLE);
			pastBtn.setChecked(true);
			showPast(true);
		}
	}
	private void closeList(int which){
		if (which == 1 || which == 3){
			// Closing only hides the list; its height stays as the last openList set it.
			upcomingList.setVisibility(View.GONE);
			upcomingBtn.setChecked(false);
			showNext(false);
		}
		if (which == 2 || which == 3){
			pastList.setVisibility(View.GONE);
			pastBtn.setChecked(false);
			showPast(false);
		}
	}
	
	private void openEvent(AdapterView<?> parent, View view, int position, long id, GetEventsAsync getEvents){
		JSONObject item = (JSONObject) getEvents.getItem(position);
		EventPage eventPage = new EventPage();
		String description = "null";
		String name = "null";
		String loc = "null";
		String date = "null";
		String image_url = "null";
		// A missing key leaves its field empty.
		try {
			description = item.optString("description");
			name = item.optString("event_name");
			loc = item.optString("location_name");
			date = item.optString("date");
			image_url = item.optString("image_url");
			// getString throws if the item has no name key. The optString reads above have already
			// run, so the page still gets their values.
			System.out.println(item.getString("name"));
			System.out.println("position = "+position);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Arguments go in EventPage's order: name, date, location, description, image URL. They
		// are set before the transaction so its onViewCreated can show them.
		eventPage.setEvent(name, date, loc, description, image_url);
		((MainActivity)getActivity()).enterEventPage();
		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, eventPage);
        fragmentTransaction.commit();
	}
}
