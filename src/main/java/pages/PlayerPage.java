/*
 * Shows one player's details. When the fragment is rebuilt, onViewCreated first restores the five
 * saved strings. It then finds the views, fills the name, position, height and description text,
 * grays the position and height, and has the shared ImageLoader load the image URL into the image
 * view.
 */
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
 * Detail screen for one player. setPlayer must run before onViewCreated, which copies the values
 * into the views only once.
 */
public class PlayerPage extends SherlockFragment  {
	String name;
	String position;
	String height;
	String description;
	String image_url;
	JSONObject player;
	TextView nameBox;
	TextView posBox;
	TextView heightBox;
	TextView infoBox;	
	ImageView image;
	Boolean created = false;
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

  		System.out.println("creating player page?");
		return inflater.inflate(R.layout.player_page, container, false);
  	}
	
	/**
	 * Reads only the fields set earlier, or kept by onSaveInstanceState when the page is rebuilt.
	 * Later calls to setPlayer do not update views already shown.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		if(savedInstanceState != null){
			String[] saved = savedInstanceState.getStringArray("player");
			// The indexes follow the order written in onSaveInstanceState, which matches
			// setPlayer's parameters; changing one order means changing the other.
			setPlayer(saved[0], saved[1], saved[2], saved[3], saved[4]);
		}
		System.out.println("creating player page? part 2");
		nameBox = (TextView)view.findViewById(R.id.playerName);
		posBox = (TextView)view.findViewById(R.id.playerPosition);
		heightBox = (TextView)view.findViewById(R.id.playerHeight);
		infoBox = (TextView)view.findViewById(R.id.playerInfo);
		image = (ImageView)view.findViewById(R.id.playerImage);
		created = true;
		nameBox.setText(name);
		posBox.setText(position);
		posBox.setTextColor(Color.GRAY);
		heightBox.setText(height);
		heightBox.setTextColor(Color.GRAY);
		infoBox.setText(description);
		// ImageLoader.getInstance returns one shared loader, which fetches the image and sets it
		// on the view after this method returns.
		ImageLoader.getInstance().displayImage(image_url, image);
	}
	
	public void setPlayer(String n, String p, String h, String desc, String url){
		name = n;
		position = p;
		height = h;
		description = desc;
		image_url = url;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saving here lets a page rebuilt without a setPlayer call still show the same player.
		outState.putStringArray("player", new String[]{name, position, height, description, image_url});
	}
}
