package pages;

/**
 * The second varsity's calendar.
 */
public class Calendar2Page extends Calendar1Page {
	
	public Calendar2Page(){
		num = 2;
		titleText = "Varsity II Calendar";
	}
	
}
