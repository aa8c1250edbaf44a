/*
 * Shows one roster as a titled list. onViewCreated sets the title and starts a GetRosterAsync for
 * the endpoint named from num, so num 1 gives roster1.json. On a row tap it builds a PlayerPage
 * from that row's JSON, calls enterPlayerPage, then replaces this page in fragment_container.
 */
package pages;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.MainActivity;
import com.renvato.mvb.R;

import data.GetRosterAsync;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

public class Roster1Page extends SherlockFragment {
	
	// Roster2Page sets these, and enterPlayerPage, for the second roster.
	int num = 1;
	String titleText = "Varsity I";
	
	/**
	 * Runs on each row tap, after the player page is filled and before the transaction replaces
	 * this page.
	 */
	void enterPlayerPage(MainActivity activity){
		activity.enterPlayer1Page();
	}


@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.roster_page, container, false);
  	}
	
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);

		ListView rosterList = (ListView)view.findViewById(R.id.playerList);
		
		TextView title = (TextView) view.findViewById(R.id.titleBox);
		title.setText(titleText);
		// The same num picks both the endpoint and the task's getJSON key, so the two change
		// together when num changes.
		final GetRosterAsync getRoster = (GetRosterAsync) new GetRosterAsync(getSherlockActivity(), rosterList, true, num).execute(Utilities.getApiEndpoint("roster"+num+".json"));
		rosterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject item = (JSONObject) getRoster.getItem(position);
				PlayerPage playerPage = new PlayerPage();
				String description = "null";
				String name = "null";
				String pos = "null";
				String height = "null";
				String image_url = "null";
				// A missing key leaves its field empty.
				try {
					description = item.optString("description");
					name = item.optString("name");
					pos = item.optString("position");
					height = item.optString("height");
					image_url = item.optString("image_url");
					// getString throws if name is missing. All five optString reads come first, so
					// the player still gets their values.
					System.out.println(item.getString("name"));
					System.out.println("position = "+position);
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
				// Arguments follow setPlayer's order: name, position, height, description, image
				// URL. They are set before commit so that PlayerPage's onViewCreated can show
				// them.
				playerPage.setPlayer(name, pos, height, description, image_url);
				enterPlayerPage((MainActivity)getActivity());
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		        fragmentTransaction.replace(R.id.fragment_container, playerPage);
		        fragmentTransaction.commit();
			}	 
		});
		
		
	}
	
	
}
