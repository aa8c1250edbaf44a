package pages;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Detail screen for one event. Its values must be set through setEvent before the view is
 * created, because onViewCreated copies them into the views only once.
 */
public class EventPage extends SherlockFragment  {
	String name;
	String loc;
	String date;
	String description;
	String image_url;
	JSONObject event;
	TextView nameBox;
	TextView locBox;
	TextView dateBox;
	TextView infoBox;	
	ImageView image;
	Boolean created = false;
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

  		System.out.println("creating event page?");
		return inflater.inflate(R.layout.event_page, container, false);
  	}
	
	/**
	 * Reads only the fields set earlier, or kept by onSaveInstanceState when the page is rebuilt.
	 * Later calls to setEvent do not update views already shown.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		if(savedInstanceState != null){
			String[] saved = savedInstanceState.getStringArray("event");
			setEvent(saved[0], saved[1], saved[2], saved[3], saved[4]);
		}
		System.out.println("creating event page? part 2");
		nameBox = (TextView)view.findViewById(R.id.eventName);
		locBox = (TextView)view.findViewById(R.id.eventLoc);
		dateBox = (TextView)view.findViewById(R.id.eventDate);
		infoBox = (TextView)view.findViewById(R.id.eventInfo);
		image = (ImageView)view.findViewById(R.id.eventImage);
		created = true;
		nameBox.setText(name);
		locBox.setText(loc);
		locBox.setTextColor(Color.GRAY);
		dateBox.setText(date);
		dateBox.setTextColor(Color.GRAY);
		infoBox.setText(description);
		ImageLoader.getInstance().displayImage(image_url, image);
	}
	
	/**
	 * Argument order is name, date, location, description, image URL. Date comes before location,
	 * and callers must match that order.
	 */
	public void setEvent(String n, String d, String l, String desc, String url){
		name = n;
		loc = l;
		date = d;
		description = desc;
		image_url = url;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putStringArray("event", new String[]{name, date, loc, description, image_url});
	}
}
