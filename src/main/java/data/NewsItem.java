package data;

import android.text.Html;

/**
 * One news row: title, subtitle (the date), message and link. Fields are public and may be null.
 */
public class NewsItem {
	public String title;
	public String subtitle;
	public String message;
	public String link;
	
	/**
	 * Turns the message's HTML markup into plain text.
	 */
	public void fixMessage(){
		if(message != null){
			message = Html.fromHtml(message).toString().trim();
		}
	}
}
