/*
 * Shows a full-screen, non-cancelable dialog holding the splash image and posts a delayed task
 * that closes it after SPLASH_MILLIS.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.ImageView;

import com.renvato.mvb.R;

/**
 * A full-screen splash image over the activity, dismissed by itself after a few seconds.
 */
public class SplashScreen {
	
	static final int SPLASH_MILLIS = 3000;
	
	Activity activity;
	
	public SplashScreen(Activity activity){
		this.activity = activity;
	}
	
	public void showSplashScreen(){
		final Dialog splash = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(activity);
		image.setImageResource(R.drawable.splash);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		splash.setContentView(image);
		// Back cannot close the splash, so only the delayed task dismisses it.
		splash.setCancelable(false);
		splash.show();
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Dismissal is skipped once the activity is finishing or the dialog is already
				// closed.
				if(splash.isShowing() && !activity.isFinishing()){
					splash.dismiss();
				}
			}
		}, SPLASH_MILLIS);
	}
}
