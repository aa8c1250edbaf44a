/*
 * Supplies image rows whose URLs come from a JSON array. addMessages stores each object of the
 * array as text in imageObjects. getItem and getView both parse the entry at a position again, and
 * getView loads that entry's image_url into a freshly inflated gallery_item view.
 */
package adapters;

import android.content.Context;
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

public class GalleryAdapter extends BaseAdapter {
	
	private Context context;
	
	JSONObject imageObject = null;
    private ArrayList<String> imageObjects;
	
	// CONSTRUCTOR
	public GalleryAdapter(Context applicationsContext, JSONArray json) {
		
		context = applicationsContext;
		imageObjects = new ArrayList<String>();
		// json must not be null here, because addMessages calls json.length() on it directly.
		addMessages(json);
	}
	
	
	/**
	 * Appends each object's text to imageObjects; an entry that is not an object is logged and
	 * skipped, so later entries move up one position, and repeat calls add to the rows already
	 * held.
	 */
	public void addMessages(JSONArray json){
		
		// store each JSON object as a string
		for(int i = 0; i < json.length(); i++) {
			try {
				JSONObject eachObject = json.getJSONObject(i);
				imageObjects.add(eachObject.toString());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
	}

    @Override
    public int getCount() {
        return imageObjects.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // Returns a fresh parse, or null if the text cannot be parsed; a position out of range
            // throws IndexOutOfBoundsException.
            return new JSONObject(imageObjects.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int i, View v, ViewGroup parent) {

        // parse the JSON object for this row
        try {
            imageObject = new JSONObject(imageObjects.get(i));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflates the listview items
        View listItemContainer = inflater.inflate(R.layout.gallery_item, null);
        // imageURL stays null when image_url is missing; then no load starts and the ImageView
        // keeps its layout default.
        String imageURL = null;
        ImageView imageItem = (ImageView)listItemContainer.findViewById(R.id.imageViewGalleryItem);

        try {
            imageURL = imageObject.getString("image_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(imageURL != null){

            ImageLoader imageLoader = ImageLoader.getInstance();
            // The shared ImageLoader must have been set up with init before displayImage runs.
            imageLoader.displayImage(imageURL, imageItem);
        }

        return listItemContainer;
    }
}
