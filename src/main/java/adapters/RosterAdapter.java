/*
 * Builds player rows from a JSON array. The constructor passes a non-null array to addMessages,
 * which stores each object's text in rosterObjects. getView parses a row's text again, inflates
 * roster_item, and fills the name, position, height and thumbnail. getItem parses the entry at a
 * position on its own and returns the Integer 0 when that text does not parse.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvato.mvb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RosterAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set by addMessages to the last array given; stays null if the constructor got null.
     */
    JSONArray jsonArray;

    JSONObject rosterObject = null;
    /**
     * Compact JSON text of each kept entry, in array order; an index here is a row position.
     */
    private ArrayList<String> rosterObjects;

	String description;
	String info_link;
	String image_url;
	
	private static final String PREFS_NAME = "MyPrefsFile";
	private static final String PREF_URL = "url";
	
	
	// CONSTRUCTOR
	public RosterAdapter(Context applicationsContext, JSONArray json) {
		
		context = applicationsContext;
        rosterObjects = new ArrayList<String>();
		
		if(json != null){
			// A null array leaves rosterObjects empty, so getCount returns 0.
			addMessages(json);
		}
		else{
			Log.w("calendarAdapter", "No JSON returned... Empty...");
		}
	}
	
	/**
	 * Keeps json in jsonArray and appends each object's text to rosterObjects; non-object entries
	 * are logged and skipped, and repeat calls add to the existing rows.
	 */
	public void addMessages(JSONArray json){
		
		jsonArray = json;
		
		// store each JSON object as a string
		for(int i = 0; i < json.length(); i++) {
			try {
				JSONObject eachObject = json.getJSONObject(i);
				rosterObjects.add(eachObject.toString());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
	}
	

    @Override
    public int getCount() {
        return rosterObjects.size();
    }

    /**
     * Returns a fresh parse of the entry that getView shows at position.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
            object = new JSONObject(rosterObjects.get(position));

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the result is the Integer 0, so a caller that casts it to
            // JSONObject gets a ClassCastException.
            object = 0;
        }
        return object;
    }

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int i, View v, ViewGroup parent) {

        // parse the JSON object for this row
        try {
            // The text came from JSONObject.toString in addMessages, so this parse normally
            // succeeds.
            rosterObject = new JSONObject(rosterObjects.get(i));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflates the listview items
        View listItemContainer = inflater.inflate(R.layout.roster_item, null);

        // One try covers every field, so a missing key such as height stops filling the row there,
        // and the thumbnail keeps its layout default.
        try {
            TextView player_name = (TextView) listItemContainer.findViewById(R.id.roster_item_name);
            player_name.setText(rosterObject.getString("name"));
            player_name.setTextColor(Color.BLACK);

            TextView player_position = (TextView) listItemContainer.findViewById(R.id.roster_item_position);
            player_position.setText(rosterObject.getString("position"));
            player_position.setTextColor(Color.GRAY);

            TextView player_height = (TextView) listItemContainer.findViewById(R.id.roster_item_height);
            player_height.setText(rosterObject.getString("height"));
            player_height.setTextColor(Color.GRAY);

            ImageView thumbImage = (ImageView)listItemContainer.findViewById(R.id.imageViewThumbnail);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // displayImage loads asynchronously; the shared ImageLoader must have been set up with
            // init before this runs.
            imageLoader.displayImage(rosterObject.getString("image_url"), thumbImage);


            // A missing description or youtube_url key throws here, after the visible fields are
            // already filled, and is only logged.
            rosterObject.getString("description");
            String youtube_url = rosterObject.getString("youtube_url");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listItemContainer;
    }

}
