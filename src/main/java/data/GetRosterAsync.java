/*
 * Loads one roster's JSON off the UI thread and shows it in a ListView through a RosterAdapter,
 * using the same pre, background and post steps as the news task. It also exposes the loaded rows
 * through getItem, so click handlers can read the tapped player's JSON.
 */
package data;

import adapters.RosterAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import utils.Utilities;

public class GetRosterAsync extends AsyncTask<String, Void, Void>{
	public static int lastID = 0;
    int num;
    Context context;
    ListView listView;
    RosterAdapter rosterAdapter;
    ProgressDialog progressDialog = null;
    boolean showProgress = false;
    long startTime = 0;
    public GetRosterAsync(Context context, ListView listView, boolean showProgress) {
			super();
			this.context = context;
			this.listView = listView;
			this.showProgress = showProgress;
			this.num = 0;
		}
    public GetRosterAsync(Context context, ListView listView, boolean showProgress, int num) {
		super();
		this.context = context;
		this.listView = listView;
		this.showProgress = showProgress;
		this.num = num;
	}
	protected void onPreExecute() {
		startTime = System.nanoTime();
		if(showProgress){
			progressDialog = ProgressDialog.show(context, "Please Wait", "Loading...");
			progressDialog.setCancelable(true);
		}else{
			progressDialog = null;
		}
	}
	protected Void doInBackground(String... url) {
		// The key is built from num: num 2 gives roster2, and the three-argument constructor's 0
		// gives roster0.
		rosterAdapter = new RosterAdapter(context, Utilities.getJSON(context, url[0], "roster"+num, 1));
		return null;
	}
	/**
	 * rosterAdapter is null until doInBackground finishes, so calling this earlier throws. List
	 * taps come later, since rows appear only once onPostExecute sets the adapter.
	 */
	public Object getItem(int pos){
		return rosterAdapter.getItem(pos);
	}
	protected void onPostExecute(Void nothing){
		if(listView != null){
			Log.w("onPostExecute", "set calendar adapter");
			listView.setAdapter(rosterAdapter);
		}
		else{
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		if(progressDialog != null){
			progressDialog.dismiss();
		}
        long elapsedTime = System.nanoTime() - startTime;
        Log.w("Get JSON time", elapsedTime/1000000000.0  + "seconds");
	}
}
