/*
 * Drives MainActivity under Robolectric against the stub server. It checks the start-up splash,
 * the home page, the closed side menu and the update offer, menu toggling, share and back. The
 * static helpers launch the activity, read the page in the fragment container, build the options
 * menu and pick side-menu entries. Each helper runs the main looper, so queued transactions and
 * posted results are applied before the assertions. PagesTest reuses these helpers.
 */
package com.renvato.mvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.Menu;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pages.ContactPage;
import pages.HomePage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Rule
    public final StubServer server = new StubServer();

    /**
     * setup() takes the activity through create, start and resume, and the idle then runs the work
     * it posted to the main looper.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles first so a pending fragment transaction is committed before the container is read.
     */
    static Object page(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The action bar's menu, as the activity fills it. */
    static Menu optionsMenu(MainActivity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Picks the side menu's entry at position, as a tap on it does. */
    static void pick(MainActivity activity, int position) {
        // The side menu's first child is the entry list. The click passes position as both
        // position and id, with no row view.
        ListView list = (ListView) activity.sideNav.getChildAt(0);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsSplashHomeAndClosedMenu() throws Exception {
        activity = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Four seconds is past SplashScreen's 3000 ms delay, so the splash dialog is dismissed by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(page(activity) instanceof HomePage);
        assertEquals("", activity.getSupportActionBar().getTitle());
        assertTrue(((MenuItemImpl) optionsMenu(activity).findItem(R.id.share_button)).requiresActionButton());
        assertEquals(8, ((ListView) activity.sideNav.getChildAt(0)).getAdapter().getCount());
        assertFalse(activity.sideNav.isShown());
        // The stub server names this very version: no update is offered.
        StubServer.await(() -> StubServer.served.contains("updates"));
        // The server records a name only after sending the response. This pause lets the
        // background task parse it and post its result, which the idle runs, so a missing dialog
        // means no offer rather than a slow one.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeIconMenuKeyAndHomeButtonToggleTheMenuAndAnEntrySwapsThePage() {
        activity = launch();
        // The home icon, the menu key and the home page's button each toggle the side menu: open,
        // closed, open again.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.sideNav.isShown());
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.sideNav.isShown());
        activity.findViewById(R.id.buttonOpenMenu).performClick();
        assertTrue(activity.sideNav.isShown());

        // Entry 7 is the contact page, and picking an entry also closes the menu.
        pick(activity, 7);
        assertTrue(page(activity) instanceof ContactPage);
        assertFalse(activity.sideNav.isShown());
    }

    @Test
    public void shareClosesTheMenuAndOpensAChooser() {
        activity = launch();
        activity.sideNav.toggleMenu();
        activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.share_button));
        assertFalse(activity.sideNav.isShown());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, so type and text are checked on
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheMenuGoesHomeFromAPageAndExitsFromHome() {
        activity = launch();
        activity.sideNav.toggleMenu();
        // Back with the menu open only closes it. From another page, back returns home and opens
        // the menu. On home with the menu closed, back finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.sideNav.isShown());
        assertTrue(page(activity) instanceof HomePage);

        pick(activity, 7);
        activity.onBackPressed();
        assertTrue(page(activity) instanceof HomePage);
        assertTrue(activity.sideNav.isShown());
        assertFalse(activity.isFinishing());

        activity.sideNav.toggleMenu();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        // Set before launch, because start-up requests "updates". A version_code of 2 is taken as
        // newer than the app's.
        StubServer.bodies.put("updates", "[{\"version_code\": 2, \"link\": \"http://127.0.0.1/new.apk\"}]");
        activity = launch();
        StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/new.apk", view.getDataString());
    }
}
