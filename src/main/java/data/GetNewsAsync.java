/*
 * Loads news JSON off the UI thread and shows it in a ListView. onPreExecute starts a timer and,
 * when asked, a cancelable progress dialog. doInBackground fetches the first given URL through
 * Utilities.getJSON and wraps the result in a new NewsAdapter. onPostExecute then runs on the UI
 * thread, sets that adapter on the list, dismisses the dialog and logs the elapsed time.
 */
package data;

import adapters.NewsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import utils.Utilities;

public class GetNewsAsync extends AsyncTask<String, Void, Void>{
    public static int lastID = 0;
    Context context;
    ListView listView;
    NewsAdapter newsAdapter;
    ProgressDialog progressDialog = null;
    boolean showProgress = false;
    long startTime = 0;
    /**
     * The adapter passed in is replaced in doInBackground before any list shows it.
     */
    public GetNewsAsync(Context context, ListView listView, NewsAdapter newsViewAdapter) {
		super();
		this.context = context;
		this.listView = listView;
		this.newsAdapter = newsViewAdapter;
	}
    public GetNewsAsync(Context context, ListView listView, NewsAdapter newsViewAdapter,boolean showProgress) {
		super();
		this.context = context;
		this.listView = listView;
		this.newsAdapter = newsViewAdapter;
		this.showProgress = showProgress;
	}
	public GetNewsAsync(Context context, ListView listView, boolean showProgress) {
			super();
			this.context = context;
			this.listView = listView;
			this.showProgress = showProgress;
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
		// Only url[0] is read, so execute needs at least one argument.
		newsAdapter = new NewsAdapter(context, Utilities.getJSON(context, url[0], "news", 600000));
		return null;
	}
	protected void onPostExecute(Void nothing){
		if(listView != null){
			Log.w("onPostExecute", "set news adapter");
			listView.setAdapter(newsAdapter);
		}
		else{
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		if(progressDialog != null){
			progressDialog.dismiss();
		}
        long elapsedTime = System.nanoTime() - startTime;
        // Nanoseconds become seconds here: 2,500,000,000 ns logs as 2.5seconds.
        Log.w("Get JSON time", elapsedTime/1000000000.0  + "seconds");
	}
}
