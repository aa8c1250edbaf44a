/*
 * Fetches event JSON off the UI thread and binds it to a list, in the same three steps as
 * GetCalendarAsync. onPreExecute starts a timer and may show a dialog, doInBackground builds an
 * EventsAdapter, and onPostExecute sets it on the list. getSize and getItem let a caller that
 * holds the task read the built adapter.
 */
package data;

import adapters.EventsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import utils.Utilities;

public class GetEventsAsync extends AsyncTask<String, Void, Void> {
	
	EventsAdapter eventsAdapter;
	Context context;
	ListView listView;
	
	boolean showProgress = false;
	ProgressDialog progressDialog = null;
    
	/**
	 * Key suffix for Utilities.getJSON; the three-argument constructor leaves it 0, which gives
	 * "events0".
	 */
	int num;
	
	public static int lastID = 0;

	long startTime = 0;
	
	public GetEventsAsync(Context context, ListView view, boolean progress){
		this.context = context;
		this.listView = view;
		this.showProgress = progress;
		this.num = 0;
	}
	
	public GetEventsAsync(Context context, ListView view, boolean progress, int num){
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
		// Keeps its copy under "events"+num, apart from GetCalendarAsync's "calendar"+num.
		eventsAdapter = new EventsAdapter(this.context, Utilities.getJSON(this.context, api_url[0], "events"+this.num, 1));
		
		return null;
	}
	
	/**
	 * Valid only after doInBackground has run. Before that eventsAdapter is null and this throws
	 * NullPointerException.
	 */
	public int getSize(){
		return eventsAdapter.getCount();
	}
	
	/**
	 * Has the same precondition as getSize: eventsAdapter stays null until doInBackground assigns
	 * it.
	 */
	public Object getItem(int pos){
		return eventsAdapter.getItemAt(pos);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(listView != null){
			Log.w("onPostExecute", "set calendar adapter");
			listView.setAdapter(eventsAdapter);
		}else{
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		
		// The dialog exists only when showProgress was true. It is dismissed here whether or not
		// the list was bound.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		
		long elapsedTime = System.nanoTime() - startTime;
		
        // The nanoTime difference divided by 1e9 gives seconds, so 1,500,000,000 ns logs
        // "1.5seconds".
        Log.w("Get JSON time", (elapsedTime / 1000000000.0) + "seconds");
	}

}
