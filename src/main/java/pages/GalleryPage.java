/*
 * Inflates the gallery layout and, once its views exist, hands the grid to a background task that
 * fills it from the gallery endpoint.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.mvb.R;

import data.GetGalleryAsync;

import utils.Utilities;

/**
 * The club's photos in a grid. Tapping one opens it in a popup.
 */
public class GalleryPage extends SherlockFragment {
	
	@Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

		return inflater.inflate(R.layout.gallery_page, container, false);
  	}
	
	/**
	 * The grid is looked up in the view that onCreateView returned, and a new task starts each
	 * time the view is created.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		GridView galleryGrid = (GridView)view.findViewById(R.id.galleryGrid);
		new GetGalleryAsync(getSherlockActivity(), galleryGrid, null).execute(Utilities.getApiEndpoint("gallery.json"));
	}
	
}
