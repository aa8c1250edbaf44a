/*
 * Shows a list of event rows built from a JSON array. The constructor hands a non-null array to
 * addMessages, which stores each object's text in calendarObjects. getCount reports how many were
 * kept, and getView parses the text for a row again, inflates calendar_item and fills in the name,
 * date, place and thumbnail. getView also writes the parsed row into the shared calendarObject
 * field, which getItem returns, while getItemAt parses the entry at a given position on its own.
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

public class CalendarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only by addMessages; it stays null when the constructor got a null array, which getCount
     * checks.
     */
    JSONArray jsonArray;

    /**
     * Holds the object getView parsed most recently, or null before any row is drawn.
     */
    JSONObject calendarObject = null;
    /**
     * Compact JSON text of each kept entry, in array order; an index here is a row position.
     */
    private ArrayList<String> calendarObjects;

    String description;
    String address;
    String info_link;
    String image_url;

    private static final String PREFS_NAME = "MyPrefsFile";
    private static final String PREF_URL = "url";


    // CONSTRUCTOR
    public CalendarAdapter(Context applicationsContext, JSONArray json) {

        context = applicationsContext;
        calendarObjects = new ArrayList<String>();

        if(json != null){
            // With a null array nothing is stored, so the adapter has no rows.
            addMessages(json);
        }
        else{
            Log.w("calendarAdapter", "No JSON returned... Empty...");
        }
    }

    /**
     * Keeps the given array and appends each entry's text to calendarObjects, which getCount,
     * getView and getItemAt read. An entry that is not an object is logged and skipped.
     */
    public void addMessages(JSONArray json){

        // Later calls replace jsonArray but append to calendarObjects, so rows from earlier arrays
        // stay.
        jsonArray = json;

        // store each JSON object as a string
        for(int i = 0; i < json.length(); i++) {
            try {
                JSONObject eachObject = json.getJSONObject(i);
                calendarObjects.add(eachObject.toString());

            } catch (JSONException e) {
                // Skipped entries leave no gap, so positions count only kept objects: for [{a}, 5,
                // {b}] row 1 is {b}, array index 2.
                e.printStackTrace();
            }
        }

    }


    @Override
    public int getCount() {
        // no JSON was given, so there is nothing to show
        if (jsonArray == null) {
            return 0;
        }
        return calendarObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is not read; the result is whatever getView stored last.
        return calendarObject;
    }

    public Object getItemAt(int position) {
        Object object = null;
        try {
            // Parses a new JSONObject on each call, so changes to it do not reach the stored text;
            // a position outside 0 to size-1 throws IndexOutOfBoundsException.
            object = new JSONObject(calendarObjects.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the result is the Integer 0, so a caller that casts the result to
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
            calendarObject = new JSONObject(calendarObjects.get(i));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflates the listview items
        View listItemContainer = inflater.inflate(R.layout.calendar_item, null);

        // One try covers every field, so a missing key stops filling the row at that point: with
        // no date key, the place and thumbnail keep their layout defaults.
        try {
            TextView eventName = (TextView) listItemContainer.findViewById(R.id.calendar_item_message);
            eventName.setText(calendarObject.getString("event_name"));
            eventName.setTextColor(Color.BLACK);

            TextView date = (TextView) listItemContainer.findViewById(R.id.calendar_item_date);
            date.setText(calendarObject.getString("date"));
            date.setTextColor(Color.BLACK);

            // check if the place name exists and that it's not the string "null"
            if(!calendarObject.getString("location_name").equals(null) && calendarObject.length() > 0  && !calendarObject.getString("location_name").equals("null")) {

                TextView place = (TextView) listItemContainer.findViewById(R.id.calendar_item_place);
                place.setText(calendarObject.getString("location_name"));
                place.setTextColor(Color.BLACK);
            }
            else{
                TextView place = (TextView) listItemContainer.findViewById(R.id.calendar_item_place);
                place.setVisibility(View.GONE);
            }

            ImageView thumbImage = (ImageView)listItemContainer.findViewById(R.id.imageViewThumbnail);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // displayImage loads the image asynchronously into the view; the shared ImageLoader
            // must have been set up with init before this runs.
            imageLoader.displayImage(calendarObject.getString("image_url"), thumbImage);

            String youtube_url = calendarObject.getString("youtube_url");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listItemContainer;
    }

}
