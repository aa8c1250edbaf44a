package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.renvato.mvb.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Server endpoints, the JSON download with its kept copy, and sharing the app.
 */
public class Utilities {
	
	/**
	 * The club's web server. It points at this machine, where stubs/server is served.
	 */
	public static String apiBase = "http://127.0.0.1:8000/";
	
	private static final String CACHE_PREFS = "JSONCache";
	
	public static String getApiEndpoint(String name){
		return apiBase + name;
	}
	
	/**
	 * Downloads the JSON array at url and keeps it under name with the time it was fetched. A kept
	 * copy younger than cacheMillis is returned without downloading; when the download fails the
	 * kept copy is returned, or null when there is none.
	 */
	public static JSONArray getJSON(Context context, String url, String name, int cacheMillis){
		SharedPreferences cache = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
		String kept = cache.getString(name, null);
		long age = System.currentTimeMillis() - cache.getLong(name + "_time", 0);
		
		if(kept == null || age >= cacheMillis){
			JSONArray json = download(url);
			if(json != null){
				cache.edit().putString(name, json.toString()).putLong(name + "_time", System.currentTimeMillis()).commit();
				return json;
			}
		}
		
		try {
			return kept == null ? null : new JSONArray(kept);
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * The JSON array at url, or null when it can't be read or is not an array.
	 */
	public static JSONArray download(String url){
		try {
			URLConnection jsonData = new URL(url).openConnection();
			jsonData.setConnectTimeout(3000);
			InputStream jsonIS = jsonData.getInputStream();
			Scanner scanner = new Scanner(jsonIS, "UTF-8").useDelimiter("\\A");
			String body = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return new JSONArray(body);
		} catch (Exception e) {
			Log.w("download", "Could not read " + url, e);
			return null;
		}
	}
	
	/**
	 * Opens a chooser to send the app's share text.
	 */
	public static void share(Activity activity){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
		activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));
	}
}
