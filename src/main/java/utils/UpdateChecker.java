/*
 * Downloads the update list in the background. Back on the UI thread, it compares the first
 * entry's version_code with the app's own versionCode. When the server's is higher, it shows a
 * dialog whose positive button opens the entry's link.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.renvato.mvb.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the updates endpoint off the UI thread. When its first entry names a version_code higher
 * than the app's own, a dialog offers the entry's link.
 */
public class UpdateChecker extends AsyncTask<String, Void, JSONArray> {
	
	Context context;
	
	public UpdateChecker(Context context, String url){
		this.context = context;
		// The task starts as soon as it is built, so callers only construct it, since AsyncTask
		// rejects a second execute.
		execute(url);
	}
	
	@Override
	protected JSONArray doInBackground(String... url) {
		return Utilities.download(url[0]);
	}
	
	@Override
	protected void onPostExecute(JSONArray json) {
		JSONObject update = json == null ? null : json.optJSONObject(0);
		if(update == null){
			return;
		}
		
		int ownVersion;
		try {
			ownVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		
		final String link = update.optString("link");
		// A missing version_code reads as 0. With version_code 2 and an own versionCode of 1, the
		// dialog is shown.
		if(update.optInt("version_code") > ownVersion){
			new AlertDialog.Builder(context)
			.setTitle(R.string.update_title)
			.setMessage(R.string.update_message)
			.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int id){
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			})
			.setNegativeButton(R.string.update_later, null)
			.show();
		}
	}
}
