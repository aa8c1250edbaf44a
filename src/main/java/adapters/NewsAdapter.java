/*
 * Turns a JSON array of messages into news rows, each with an optional link button. addMessages
 * stores each object's text in newsObjects. getView parses a row's text again, inflates news_item,
 * fills the title, time and body, and wires the button to open the link in PushWebViewer. getItem
 * parses the entry at a position on its own, so it does not depend on which row was drawn last.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvato.mvb.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import push.PushWebViewer;

public class NewsAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Holds the row object getView is building.
	 */
	JSONObject newsObject = null;
    private ArrayList<String> newsObjects;


	
	// CONSTRUCTOR
	public NewsAdapter(Context applicationsContext, JSONArray json) {
		
		context = applicationsContext;
		newsObjects = new ArrayList<String>();

		
		if(json != null){
			// A null array leaves newsObjects empty, so the list shows no rows.
			addMessages(json);
		}
		else{
			Log.w("NewsAdapter", "No JSON returned... Empty...");
		}
		
		
	}
	
	
	/**
	 * Appends each object's text to newsObjects; an entry that is not an object is logged and
	 * skipped, and repeat calls add to the existing rows.
	 */
	public void addMessages(JSONArray json){
		
		// store each JSON object as a string
		for(int i = 0; i < json.length(); i++) {
			try {
				JSONObject eachObject = json.getJSONObject(i);
				newsObjects.add(eachObject.toString());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
	}

    @Override
    public int getCount() {
        return newsObjects.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // Returns a fresh parse, or null if the text cannot be parsed; a position out of range
            // throws IndexOutOfBoundsException.
            return new JSONObject(newsObjects.get(position));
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
            newsObject = new JSONObject(newsObjects.get(i));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflates the listview items
        View listItemContainer = inflater.inflate(R.layout.news_item, null);

        // One try covers every field, so a missing key stops filling the row there and later views
        // keep their layout defaults.
        try {
            TextView newsTitle = (TextView) listItemContainer.findViewById(R.id.news_item_title);
            newsTitle.setText(newsObject.getString("message"));
            newsTitle.setTextColor(Color.BLACK);

            TextView subheading = (TextView) listItemContainer.findViewById(R.id.news_item_subheading);
            subheading.setText(newsObject.getString("time_sent"));
            subheading.setTextColor(Color.GRAY);

            TextView message = (TextView) listItemContainer.findViewById(R.id.news_item_text);
            message.setText(newsObject.getString("message"));
            message.setTextColor(Color.BLACK);

            // Final so the click listener can capture it; a JSON null link reads back as the text
            // "null".
            final String linkURL = newsObject.getString("link");

            Button buttonViewNewsItem = (Button)listItemContainer.findViewById(R.id.buttonViewNewsItem);
            // Only a link other than the text "null" gets a click handler; otherwise the button is
            // hidden. A missing link key throws earlier, leaving the button as the layout defines
            // it.
            if(!"null".equals(linkURL)){

                buttonViewNewsItem.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // create new intent and start activity
                        Intent newsItemViewIntent = new Intent(context, PushWebViewer.class);
                        // PushWebViewer receives the link under the extra key "website".
                        newsItemViewIntent.putExtra("website", linkURL);
                        context.startActivity(newsItemViewIntent);
                    }
                });
            }
            else{
                buttonViewNewsItem.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listItemContainer;
    }

}
