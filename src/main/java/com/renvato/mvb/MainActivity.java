package com.renvato.mvb;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pages.Calendar1Page;
import pages.Calendar2Page;
import pages.ContactPage;
import pages.EventsPage;
import pages.GalleryPage;
import pages.HomePage;
import pages.NewsPage;
import pages.NewsRSSPage;
import pages.Roster1Page;
import pages.Roster2Page;

import utils.SplashScreen;
import utils.UpdateChecker;
import utils.Utilities;

/**
 * Hosts one fragment container and a left side menu. Each menu entry swaps a page into the
 * container, and Back is routed by hand in onBackPressed rather than through the fragment back
 * stack.
 */
public class MainActivity extends SherlockFragmentActivity { 
	private ISideNavigationCallback sideNavCallback; //Create Side Nav on Click Listener
    /**
     * This activity's own menu view, let go with the activity.
     */
    public SideNavigationView sideNav; //Create Side Navigation Object
    ActionBar actionBar; //Create Action Bar item
    
    /**
     * Set through enterPlayer1Page/enterPlayer2Page/enterEventPage when a detail page opens.
     * onBackPressed clears them as it returns to the matching list, and a side menu pick clears
     * them all.
     */
    boolean inPlayer1Page;
    boolean inPlayer2Page;
    boolean inEventPage;
    boolean doneLoading;
    
    boolean eventShow1; //show only the next event or all events calendar 1
    boolean eventShow2; //show only the next event or all events calendar 2
    int eventCount1;
    int eventCount2;
    
    //Home Page Fragment
    Fragment HomeFragment = new HomePage();
    
    //Daily Fragment
    Fragment NewsFragment = new NewsPage();
    /**
     * Each page is built once per activity and reused on every switch, so a fragment object keeps
     * its fields between visits.
     */
    Fragment NewsRSSFragment = new NewsRSSPage();
    
    //Team 1 Fragments
    Fragment Calendar1Fragment = new Calendar1Page();
    Fragment Roster1Fragment = new Roster1Page();
    
    //Team 2 Fragments
    Fragment Calendar2Fragment = new Calendar2Page();
    Fragment Roster2Fragment = new Roster2Page();
    
    //World Event Fragments
    Fragment EventsFragment = new EventsPage();
    
    //Gallery Fragment
    Fragment GalleryFragment = new GalleryPage();
    
    //Contact Fragment
    Fragment ContactFragment = new ContactPage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Every list and detail page displays its images through the one ImageLoader.
		if(!ImageLoader.getInstance().isInited()){
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		
		//Initialize Variables
		inPlayer1Page = false;
		inPlayer2Page = false;
		inEventPage = false;
		doneLoading = false;
		eventShow1 = false;
		eventShow2 = false;
		
		SplashScreen splashScreen = new SplashScreen(this);
		splashScreen.showSplashScreen();
		
		new UpdateChecker(this, Utilities.getApiEndpoint("updates"));
		
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        Drawable banner = getResources().getDrawable(R.drawable.banner);
        
        actionBar.setTitle(""); //The banner carries the title
        actionBar.setBackgroundDrawable(banner);
        actionBar.setIcon(R.drawable.ic_menu);
        
        // Get the action bar title view and change its text color
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

        // getIdentifier returns 0 when the platform has no action_bar_title id, and the
        // recolouring is then skipped.
        if (titleId != 0){
        	TextView titleView = (TextView) findViewById(titleId);

        	titleView.setTextColor(Color.WHITE);
        }
        
        /*Create New Fragment Manager for new fragments*/
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace because the container is still empty here. The "Home" tag
        // names this first page. A recreated activity gets its shown page back instead, and takes
        // a restored Home as its own.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.fragment_container, HomeFragment, "Home");
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomePage) {
            HomeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        fragmentTransaction.commit();
		
        sideNav = (SideNavigationView) findViewById(R.id.side_navigation_view);

        sideNav.setMenuItems(R.menu.side_navigation); // add menu items
        sideNav.setMode(SideNavigationView.Mode.LEFT); // set menu mode

        //Create Side Nav Click Listener
        sideNavCallback = new ISideNavigationCallback(){
            @Override
            public void onSideNavigationItemClick(int itemId) {
            	//Create a new fragment to take out and replace in our Container Fragment
            	FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            	inPlayer1Page = inPlayer2Page = inEventPage = false;
            	
                // No transaction here is added to the back stack. An id not listed falls to
                // default, its transaction is never committed, and the page stays as it is.
                switch (itemId) {
                	case R.id.side_nav_news: //On News Click
                		fragmentTransaction.replace(R.id.fragment_container, NewsRSSFragment);
                        fragmentTransaction.commit();
                        break;
                		
                    case R.id.side_nav_cal1: //On Calendar 1 Page Click
                    	fragmentTransaction.replace(R.id.fragment_container, Calendar1Fragment);
                        fragmentTransaction.commit();
                        
                        break;
                        
                    case R.id.side_nav_roster1: //On Roster 1 Click
                    	fragmentTransaction.replace(R.id.fragment_container, Roster1Fragment);
                        fragmentTransaction.commit();
                    	
                    	break;
                        
                    case R.id.side_nav_cal2: //On Calendar 2 Page Click
                            	
                    	fragmentTransaction.replace(R.id.fragment_container, Calendar2Fragment);
                        fragmentTransaction.commit();
                        
                    	break;
                		
                    case R.id.side_nav_roster2: //On Roster 2 Click
                    	fragmentTransaction.replace(R.id.fragment_container, Roster2Fragment);
                        fragmentTransaction.commit();
                        
                    	break;
                		
                    case R.id.side_nav_events: //On Events Click
                    	fragmentTransaction.replace(R.id.fragment_container, EventsFragment);
                        fragmentTransaction.commit();
                    	break;
                        
                    case R.id.side_nav_media:
                    	fragmentTransaction.replace(R.id.fragment_container, GalleryFragment);
                        fragmentTransaction.commit();
                    	break;
                		
                    case R.id.side_nav_contact:
                    	fragmentTransaction.replace(R.id.fragment_container, ContactFragment);
                        fragmentTransaction.commit();
                    	break;
                		
                    default:
                    	break;
                }
            }
        };
        
        sideNav.setMenuClickCallback(sideNavCallback); // add click callback
    }
    
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOpenMenu:
                sideNav.toggleMenu();
                break;

            default:
                // Any other view routed to this handler only shows its numeric id.
                Toast.makeText(this, "Clicked on id: " + v.getId(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        
        switch(keyCode){
        // The hardware menu key opens or closes the side menu and consumes the event.
        case KeyEvent.KEYCODE_MENU:
            sideNav.toggleMenu();
            result = true;
            break;
        default:
            result = super.onKeyUp(keyCode, event);
        }
        
        return result;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        
        switch(item.getItemId()){
        // The home icon is set to the menu drawable above, so tapping it toggles the side menu.
        case android.R.id.home:
            sideNav.toggleMenu();
            result = true;
            break;
        case R.id.share_button:
            // Close the side menu before the share dialog opens, so it is not left over the page.
            if (sideNav.isShown()) {
                sideNav.hideMenu();
            }
            
            Utilities.share(this);
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
    
    public void enterPlayer1Page(){
    	inPlayer1Page = true;
    }
    
    public void enterPlayer2Page(){
    	inPlayer2Page = true;
    }
    
    public void enterEventPage(){
    	inEventPage = true;
    }
    
    public void setEventCounts(int count1, int count2){
    	this.eventCount1 = count1;
    	this.eventCount2 = count2;
    }
    
    /**
     * which is 1 or 2. Any other value yields 0.
     */
    public int getEventCount(int which){
    	if(which == 1){
    		return eventCount1;
    	}else if(which == 2){
    		return eventCount2;
    	}else{
    		return 0;
    	}
    }
    
    public void setEventShown(boolean show1, boolean show2){
    	this.eventShow1 = show1;
    	this.eventShow2 = show2;
    }
    
    /**
     * which is 1 or 2. Any other value yields false.
     */
    public boolean getEventShown(int which){
    	if(which == 1){
    		return eventShow1;
    	}else if(which == 2){
    		return eventShow2;
    	}else{
    		return false;
    	}
    }
    
    /*Don't allow the user to exit app once the side menu is up.*/
    @Override
    public void onBackPressed() {
        // Order matters. An open menu is closed first, Home exits the app, a detail page returns
        // to its list, and any other page goes to Home.
        if (sideNav.isShown()) {
           sideNav.toggleMenu(); //close the menu
        }else if(HomeFragment.isVisible()){
         // Reached only with the menu closed and Home on screen, so Back leaves the app from the
         // start page alone.
         super.onBackPressed(); //exit the app
        }else if(inPlayer1Page){
            inPlayer1Page = false;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, Roster1Fragment);
            fragmentTransaction.commit();
            
         }
        else if(inPlayer2Page){
            inPlayer2Page = false;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, Roster2Fragment);
            fragmentTransaction.commit();
            
         }else if(inEventPage){
        	 inEventPage = false;
        	 FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        	 fragmentTransaction.replace(R.id.fragment_container, EventsFragment);
             fragmentTransaction.commit();
         }else{
             FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
             fragmentTransaction.replace(R.id.fragment_container, HomeFragment);
             fragmentTransaction.commit();
             // The menu is known to be closed in this branch, so toggling here opens it over Home.
             sideNav.toggleMenu();
         }
    }
}
