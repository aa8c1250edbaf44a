/*
 * Fragment that only inflates the contact_page layout, passing false so that the fragment
 * framework, not inflate, attaches the view to the container.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;

public class ContactPage extends SherlockFragment {
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.contact_page, container, false);
  	}
	
	public void onViewCreated(View view, Bundle savedInstanceState){
	}
	
}
