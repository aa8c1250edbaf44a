/*
 * Loads calendar JSON on a background thread and shows it in a list. onPreExecute starts a timer
 * and, if asked, opens a cancelable progress dialog. doInBackground wraps the data returned by
 * Utilities.getJSON in a CalendarAdapter, and onPostExecute, back on the UI thread, attaches that
 * adapter, closes the dialog and logs the elapsed seconds.
 */
package data;

import adapters.CalendarAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import utils.Utilities;

public class GetCalendarAsync extends AsyncTask<String, Void, Void> {
	
	CalendarAdapter calendarAdapter;
	Context context;
	ListView listView;
	
	boolean showProgress = false;
	ProgressDialog progressDialog = null;
    
	/**
	 * Suffix of the key passed to Utilities.getJSON: num 2 gives "calendar2", and the
	 * three-argument constructor gives "calendar0".
	 */
	int num;
	
	public static int lastID = 0;

	long startTime = 0;
	
	public GetCalendarAsync(Context context, ListView view, boolean progress){
		this.context = context;
		this.listView = view;
		this.showProgress = progress;
		this.num = 0;
	}
	
	public GetCalendarAsync(Context context, ListView view, boolean progress, int num){
		this.context = context;
		this.listView = view;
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
		// Only the first execute argument is read; calling execute with none makes api_url[0]
		// throw ArrayIndexOutOfBoundsException.
		calendarAdapter = new CalendarAdapter(this.context, Utilities.getJSON(this.context, api_url[0], "calendar"+this.num, 1));
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(listView != null){
			Log.w("onPostExecute", "set calendar adapter");
			listView.setAdapter(calendarAdapter);
		}else{
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		
		long elapsedTime = System.nanoTime() - startTime;
		
        Log.w("Get JSON time", (elapsedTime / 1000000000.0) + "seconds");
	}

}
