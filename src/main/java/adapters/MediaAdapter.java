/*
 * Supplies thumbnail rows from a JSON array. The constructor passes a non-null array to
 * addMessages, which stores each object's text in mediaObjects. getView parses a row's text again,
 * inflates media_item and loads the entry's image_url into its thumbnail. The parsed object is
 * left in mediaObject, which getItem returns whatever position it is asked for.
 */
package adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvato.mvb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaAdapter extends BaseAdapter {

    private Context context;

    JSONObject mediaObject = null;
    /**
     * Compact JSON text of each kept entry, in array order; an index here is a row position.
     */
    private ArrayList<String> mediaObjects;

    String image_url;


    // CONSTRUCTOR
    public MediaAdapter(Context applicationsContext, JSONArray json) {

        context = applicationsContext;
        mediaObjects = new ArrayList<String>();

        if(json != null){
            // A null array leaves mediaObjects empty, so getCount returns 0.
            addMessages(json);
        }
        else{
            Log.w("mediaAdapter", "No JSON returned... Empty...");
        }
    }

    /**
     * Appends to mediaObjects, so repeat calls add rows; non-object entries are logged and
     * skipped, and later entries take their positions.
     */
    public void addMessages(JSONArray json){

        // store each JSON object as a string
        for(int i = 0; i < json.length(); i++) {
            try {
                JSONObject eachObject = json.getJSONObject(i);
                mediaObjects.add(eachObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public int getCount() {
        return mediaObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is not read; the result is the object getView parsed last, or null before
        // any row is drawn.
        return mediaObject;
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
            mediaObject = new JSONObject(mediaObjects.get(i));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflates the listview items
        View listItemContainer = inflater.inflate(R.layout.media_item, null);

        try {
            ImageView thumbImage = (ImageView)listItemContainer.findViewById(R.id.imageViewThumbnail);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // displayImage loads asynchronously into the view; a missing image_url key throws
            // first and the thumbnail keeps its layout default.
            imageLoader.displayImage(mediaObject.getString("image_url"), thumbImage);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listItemContainer;
    }

}
