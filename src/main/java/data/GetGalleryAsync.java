/*
 * Downloads a JSON array of gallery entries, fills a grid with it and opens a popup for a tapped
 * image. doInBackground returns the array from Utilities.getJSON. onPostExecute swaps in a new
 * GalleryAdapter and installs a click listener that shows the entry's title, description and
 * picture in an AlertDialog. getJSON is a separate blocking reader that fetches a URL and parses
 * it directly.
 */
package data;

import adapters.GalleryAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvato.mvb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

public class GetGalleryAsync extends AsyncTask<String, Void, JSONArray> {
	
	GalleryAdapter galleryAdapter;
	Context context;
	GridView gridView;
	/**
	 * Defaults to true, so the three-argument constructor always shows the loading dialog.
	 */
	boolean showProgress = true;
	
	ProgressDialog progressDialog;
	
	public static int lastID = 0;
	
	/**
	 * The adapter given here is kept only until onPostExecute receives a non-null array, which
	 * replaces it.
	 */
	public GetGalleryAsync(Context context, GridView gridView, GalleryAdapter gridViewAdapter){
		this.context = context;
		this.gridView = gridView;
		this.galleryAdapter = gridViewAdapter;
	}
	
	public GetGalleryAsync(Context context, GridView gridView, GalleryAdapter gridViewAdapter, boolean progress){
		this.context = context;
		this.gridView = gridView;
		this.galleryAdapter = gridViewAdapter;
		this.showProgress = progress;
	}
	
	@Override
	protected void onPreExecute(){
		if(showProgress){
			progressDialog = ProgressDialog.show(this.context, "Please Wait", "Loading images...");
			progressDialog.setCancelable(true);
		}else{
			progressDialog = null;
		}
	}
	
	@Override
	protected JSONArray doInBackground(String... api_url) {
		return Utilities.getJSON(this.context, api_url[0], "gallery", 3600000);
	}
	
	@Override
	protected void onPostExecute(final JSONArray json) {
		// A null array or a missing grid leaves the grid's current adapter and listener in place,
		// but the dialog below is still dismissed.
		if(json != null && gridView != null){
			/*Create a new gallery adapter for the downloaded data*/
			galleryAdapter = new GalleryAdapter(this.context, json);
			gridView.setAdapter(galleryAdapter);

			// A tapped position is read through the adapter, which skipped any entry that is not an
			// object.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override 
			    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			    	String imageURL = "";
			    	String imageName = "";
			    	String imageDescription = "";
			    	// Fields are read in order, so when "description" is missing, the URL and
			    	// title already read are kept and the description shows empty.
			    	try {
						JSONObject item = (JSONObject) galleryAdapter.getItem(position);
						imageURL = item.getString("image_url");
						imageName = item.getString("title");
						imageDescription = item.getString("description");
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	
			    	LinearLayout popupLayout = (LinearLayout)(LayoutInflater.from(context).inflate(R.layout.gallery_popup_item, null));
			    	
			    	ImageView imageView = (ImageView) popupLayout.findViewById(R.id.imageViewGalleryItem);
			    	TextView textViewName = (TextView) popupLayout.findViewById(R.id.textViewItemName);
			    	textViewName.setText(imageName);
			    	
			    	TextView textViewDescription = (TextView) popupLayout.findViewById(R.id.textViewItemDescription);
			    	textViewDescription.setText(imageDescription);
			    	
			    	// This is the singleton that MainActivity.onCreate initializes. displayImage
			    	// fills imageView asynchronously, so the dialog can appear before the picture
			    	// does.
			    	ImageLoader imageLoader = ImageLoader.getInstance();
			    	imageLoader.displayImage(imageURL, imageView);
			    	
			    	new AlertDialog.Builder(context)
			    	.setView(popupLayout)
			    	.setNeutralButton("Ok", new DialogInterface.OnClickListener(){
			    	    public void onClick(DialogInterface dialog, int id){
			    	    
			    	    }
			    	}).show();
			    }
			});
		}
		
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	
	/**
	 * Does its network work on the calling thread, so it must run off the UI thread. It returns
	 * null on any exception, including a body that is not a JSON array.
	 */
	public JSONArray getJSON(String api_url){
		JSONArray json = null;
		
		try {
            URL url = new URL(api_url);
            URLConnection jsonData = url.openConnection();
            // The 3000 ms limit covers only opening the connection.
            jsonData.setConnectTimeout(3000);
            
            InputStream jsonIS = jsonData.getInputStream();
            
            // Read the whole response body
            Scanner scanner = new Scanner(jsonIS, "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            
            json = new JSONArray(body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
		
        return json;
	}

}
