package pages;

import com.renvato.mvb.MainActivity;

/**
 * Shows the second varsity roster. Back from its PlayerPage returns here.
 */
public class Roster2Page extends Roster1Page {
	
	public Roster2Page(){
		num = 2;
		titleText = "Varsity II";
	}
	
	@Override
	void enterPlayerPage(MainActivity activity){
		activity.enterPlayer2Page();
	}
	
}
