package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;

/**
 * The start page. Its button calls MainActivity.buttonClick, which opens the side menu.
 */
public class HomePage extends SherlockFragment {
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.home_page, container, false);
  	}
	
}
