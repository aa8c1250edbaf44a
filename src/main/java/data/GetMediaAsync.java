/*
 * Loads media JSON in the background and binds it to a grid through a MediaAdapter, with the same
 * timed progress-dialog flow as GetCalendarAsync. The task's result type is Void, so
 * onPostExecute(Void) is the AsyncTask callback that binds the adapter. A second onPostExecute,
 * which takes a JSONArray, builds an adapter and an image popup from the array passed in. getJSON
 * reads a URL and parses it on the caller's thread.
 */
package data;

import adapters.MediaAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvato.mvb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

import utils.Utilities;

public class GetMediaAsync extends AsyncTask<String, Void, Void> {
	
	MediaAdapter mediaAdapter;
	Context context;
	GridView gridView;
	
	boolean showProgress = false;
	ProgressDialog progressDialog = null;
    
	/**
	 * Key suffix for Utilities.getJSON: num 1 gives "media1", and the three-argument constructor
	 * uses 0.
	 */
	int num;
	
	public static int lastID = 0;

	long startTime = 0;
	
	public GetMediaAsync(Context context, GridView view, boolean progress){
		this.context = context;
		this.gridView = view;
		this.showProgress = progress;
		this.num = 0;
	}
	
	public GetMediaAsync(Context context, GridView view, boolean progress, int num){
		this.context = context;
		this.gridView = view;
		this.showProgress = progress;
		this.num = num;
	}
	
	@Override
	protected void onPreExecute() {
		startTime = System.nanoTime();
		
		if(showProgress){
			progressDialog = ProgressDialog.show(this.context, "Please Wait", "Loading...");
			progressDialog.setCancelable(true);
		}else{
			progressDialog = null;
		}
	}
	
	@Override
	protected Void doInBackground(String... api_url) {
		// Built off the UI thread and handed to the grid later by onPostExecute. Only api_url[0]
		// is read.
		mediaAdapter = new MediaAdapter(this.context, Utilities.getJSON(this.context, api_url[0], "media"+this.num, 1));
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// With no grid, the adapter is built but never shown, and only a warning is logged.
		if(gridView != null){
			Log.w("onPostExecute", "set media adapter");
			gridView.setAdapter(mediaAdapter);
		}else{
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		
		long elapsedTime = System.nanoTime() - startTime;
		
        Log.w("Get JSON time", (elapsedTime / 1000000000.0) + "seconds");
	}
	
	/**
	 * Unlike the gallery popup, this reads the URL straight from json by position, so that
	 * position must hold an object. Otherwise getJSONObject throws, the exception is printed and
	 * imageURL stays empty.
	 */
	protected void onPostExecute(final JSONArray json) {
		if(json != null && gridView != null){
			/*Create a new media adapter for the downloaded data*/
			mediaAdapter = new MediaAdapter(this.context, json);
			gridView.setAdapter(mediaAdapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override 
			    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			    	String imageURL = "";
			    	try {
						imageURL = json.getJSONObject(position).getString("image_url");
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	
			    	LinearLayout popupLayout = (LinearLayout)(LayoutInflater.from(context).inflate(R.layout.gallery_popup_item, null));
			    	
			    	ImageView imageView = (ImageView) popupLayout.findViewById(R.id.imageViewGalleryItem);
			    	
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
	 * Blocking: opens the URL, reads the whole body and parses it as a JSON array, returning null
	 * on any exception.
	 */
	public JSONArray getJSON(String api_url){
		JSONArray json = null;
		
		try {
            URL url = new URL(api_url);
            URLConnection jsonData = url.openConnection();
            jsonData.setConnectTimeout(3000);
            
            InputStream jsonIS = jsonData.getInputStream();
            
            // Read the whole response body
            Scanner scanner = new Scanner(jsonIS, "UTF-8").useDelimiter("\\A");
            // An empty stream yields "", which JSONArray rejects, so the method then returns null.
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
