/*
 * Runs each app page under Robolectric against the stub server: RSS and JSON news, calendars,
 * rosters and player pages, events, gallery, contact, the web viewer and the media task. Every
 * test starts from a fresh launch. rows waits for a list's adapter to fill, then builds every row.
 * tap clicks an entry and runs the looper so the resulting page change is applied. Tests override
 * server bodies or stop the server to cover missing, unreadable and odd data and the kept copies,
 * and they check back navigation and recreation.
 */
package com.renvato.mvb;

import static com.renvato.mvb.MainActivityTest.launch;
import static com.renvato.mvb.MainActivityTest.page;
import static com.renvato.mvb.MainActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import data.GetMediaAsync;
import pages.ContactPage;
import pages.EventPage;
import pages.EventsPage;
import pages.HomePage;
import pages.PlayerPage;
import push.PushWebViewer;
import utils.Utilities;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    MainActivity activity;

    @Rule
    public final StubServer server = new StubServer();

    /**
     * The StubServer rule starts before this method runs, so apiBase already points at it when the
     * activity launches and makes its first requests.
     */
    @Before
    public void start() {
        activity = launch();
    }

    /** Waits until the list has rows, then builds each row as the list does. */
    View[] rows(int listId) throws Exception {
        AbsListView list = (AbsListView) activity.findViewById(listId);
        // Pages fill their lists from background tasks, so the adapter may be null or empty until
        // their results are posted and the looper runs them.
        StubServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View[] rows = new View[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            // A null convert view makes the adapter build each row fresh, so every row can be
            // checked even if the list never laid it out.
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void tap(int listId, int position) {
        AbsListView list = (AbsListView) activity.findViewById(listId);
        // As in pick, position doubles as the id and no row view is passed.
        list.performItemClick(null, position, position);
        // Called only for its idle, which commits the page change the tap started.
        MainActivityTest.page(activity);
    }

    @Test
    public void rssNewsRowsHaveTitleDatePlainTextAndALinkButton() throws Exception {
        pick(activity, 0);
        View[] rows = rows(R.id.newsList);
        assertEquals(2, rows.length);
        assertEquals("Varsity I wins the derby", text(rows[0], R.id.news_item_title));
        assertTrue(text(rows[0], R.id.news_item_subheading).contains("2026"));
        assertEquals("A 3-1 win in front of a full hall.", text(rows[0], R.id.news_item_text));
        assertEquals("Welcome to our new coach.", text(rows[1], R.id.news_item_text));

        // The link button opens PushWebViewer with the item's link in the "website" extra. The
        // expected URL is a literal with port 8000, not the stub server's port.
        rows[0].findViewById(R.id.buttonViewNewsItem).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushWebViewer.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8000/news.json", web.getStringExtra("website"));
        assertEquals(View.GONE, rows[1].findViewById(R.id.buttonViewNewsItem).getVisibility());
    }

    @Test
    public void aFeedItemWithoutDateOrLinkShowsNeitherAndNoButton() throws Exception {
        // An item without pubDate or link gets an empty subheading and a hidden button.
        StubServer.bodies.put("news.rss", "<rss version=\"2.0\"><channel><item><title>Short note</title>"
                + "<description>No date, no link.</description></item></channel></rss>");
        pick(activity, 0);
        View row = rows(R.id.newsList)[0];
        assertEquals("Short note", text(row, R.id.news_item_title));
        assertEquals("", text(row, R.id.news_item_subheading));
        assertEquals(View.GONE, row.findViewById(R.id.buttonViewNewsItem).getVisibility());
    }

    @Test
    public void aMissingFeedGivesAnEmptyNewsListAndNoDialog() throws Exception {
        // A null body makes the stub answer 404, so the feed cannot be read and the list gets an
        // adapter with no rows.
        StubServer.bodies.put("news.rss", null);
        pick(activity, 0);
        ListView list = (ListView) activity.findViewById(R.id.newsList);
        StubServer.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webViewerLoadsTheWebsiteExtra() {
        Intent intent = new Intent(activity, PushWebViewer.class).putExtra("website", "http://127.0.0.1:8000/news.json");
        PushWebViewer viewer = Robolectric.buildActivity(PushWebViewer.class, intent).setup().get();
        // setContentView placed the WebView directly in the content frame, so it is that frame's
        // first child.
        WebView webView = (WebView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8000/news.json", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void calendarsListTheirEventsAndHideAMissingPlace() throws Exception {
        pick(activity, 1);
        View[] rows = rows(R.id.calendarList);
        assertEquals("Home game vs. Eagles", text(rows[0], R.id.calendar_item_message));
        assertEquals("2027-01-09 18:00", text(rows[0], R.id.calendar_item_date));
        assertEquals("Club hall", text(rows[0], R.id.calendar_item_place));
        // The second event has no place, so its place view is gone.
        assertEquals(View.GONE, rows[1].findViewById(R.id.calendar_item_place).getVisibility());

        pick(activity, 3);
        assertEquals("Varsity II Calendar", ((TextView) activity.findViewById(R.id.titleBox)).getText().toString());
        assertEquals("Away game at Hawks", text(rows(R.id.calendarList)[0], R.id.calendar_item_message));
    }

    @Test
    public void aCalendarThatCannotBeReadShowsNoRows() throws Exception {
        // An HTML body is not a JSON array, so the calendar cannot be read and ends with an empty
        // adapter.
        StubServer.bodies.put("calendar1.json", "<html>Server error</html>");
        pick(activity, 1);
        ListView list = (ListView) activity.findViewById(R.id.calendarList);
        StubServer.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void calendarAndEventsKeepTheirOwnCopyWhenTheServerIsDown() throws Exception {
        pick(activity, 1);
        // These first visits fetch both lists while the server is up, so each is kept. After the
        // stop, the same rows must come from the kept copies.
        rows(R.id.calendarList);
        pick(activity, 5);
        rows(R.id.upcomingEventsList);
        StubServer.stop();

        pick(activity, 1);
        assertEquals("Home game vs. Eagles", text(rows(R.id.calendarList)[0], R.id.calendar_item_message));
        pick(activity, 5);
        assertEquals("Season opener party", text(rows(R.id.upcomingEventsList)[0], R.id.calendar_item_message));
    }

    @Test
    public void pickingTheShownPageAgainKeepsIt() throws Exception {
        pick(activity, 1);
        Object calendar = page(activity);
        rows(R.id.calendarList);
        // Picking the shown entry again keeps the same fragment instance and its two rows rather
        // than building a new page.
        pick(activity, 1);
        assertSame(calendar, page(activity));
        assertEquals(2, rows(R.id.calendarList).length);
    }

    /**
     * Picks a roster entry and checks its title and second row. It then opens that player, checks
     * name and height, presses back and expects the very same roster fragment.
     */
    void openPlayerAndGoBack(int entry, String title, String name, String height) throws Exception {
        pick(activity, entry);
        Object roster = page(activity);
        assertEquals(title, ((TextView) activity.findViewById(R.id.titleBox)).getText().toString());
        assertEquals(name, text(rows(R.id.playerList)[1], R.id.roster_item_name));

        tap(R.id.playerList, 1);
        assertTrue(page(activity) instanceof PlayerPage);
        assertEquals(name, ((TextView) activity.findViewById(R.id.playerName)).getText().toString());
        assertEquals(height, ((TextView) activity.findViewById(R.id.playerHeight)).getText().toString());

        activity.onBackPressed();
        assertSame(roster, page(activity));
    }

    @Test
    public void rostersOpenAPlayerAndBackReturnsToThatRoster() throws Exception {
        openPlayerAndGoBack(2, "Varsity I", "Sam Ortiz", "5'9\"");
        // Roster2Page routes to enterPlayer2Page, so back from its player returns to the Varsity
        // II roster, not the first.
        openPlayerAndGoBack(4, "Varsity II", "Lee Moss", "6'4\"");
    }

    @Test
    public void backAfterLeavingAPlayerByTheMenuGoesHome() throws Exception {
        pick(activity, 2);
        rows(R.id.playerList);
        tap(R.id.playerList, 0);
        // Once the player page is left through the menu, back goes home rather than to the roster.
        pick(activity, 7);
        activity.onBackPressed();
        assertTrue(page(activity) instanceof HomePage);
    }

    @Test
    public void aRecreatedActivityShowsOnlyItsRestoredPage() throws Exception {
        // A controller of its own lets the same activity be recreated, as on a configuration
        // change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pick(activity, 2);
        rows(R.id.playerList);
        tap(R.id.playerList, 0);
        activity = controller.recreate().get();
        // After recreation the container holds one child: the restored player page, with no second
        // page added on top.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
        assertEquals("Alex Berg", ((TextView) activity.findViewById(R.id.playerName)).getText().toString());

        activity.onBackPressed();
        // After back and a menu toggle, a second recreation shows the home page, and back from it
        // finishes the activity.
        activity.sideNav.toggleMenu();
        activity = controller.recreate().get();
        assertTrue(page(activity) instanceof HomePage);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entriesThatAreNotObjectsAreSkippedAndATapOpensTheRowShown() throws Exception {
        for (String name : new String[] {"calendar1.json", "roster1.json", "events_upcoming.json", "gallery.json"}) {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server", name)), "UTF-8");
            // replaceFirst puts "gone" before the first element, so [{...}] becomes
            // ["gone",{...}]. The files are read from stubs/server relative to the working
            // directory, as StubServer does.
            StubServer.bodies.put(name, json.replaceFirst("\\[", "[\"gone\","));
        }
        pick(activity, 1);
        // The string entry is skipped, so the calendar still has its two rows.
        assertEquals(2, rows(R.id.calendarList).length);
        pick(activity, 2);
        rows(R.id.playerList);
        // Position 0 opens the first object, not the skipped string, so taps map to the rows
        // shown.
        tap(R.id.playerList, 0);
        assertEquals("Alex Berg", ((TextView) activity.findViewById(R.id.playerName)).getText().toString());
        pick(activity, 5);
        assertEquals(2, rows(R.id.upcomingEventsList).length);
        tap(R.id.upcomingEventsList, 0);
        assertEquals("Season opener party", ((TextView) activity.findViewById(R.id.eventName)).getText().toString());
        pick(activity, 6);
        rows(R.id.galleryGrid);
        tap(R.id.galleryGrid, 0);
        assertEquals("Team photo", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textViewItemName)).getText().toString());
    }

    @Test
    public void eventListsToggleAndAnEventOpensItsPage() throws Exception {
        pick(activity, 5);
        rows(R.id.pastEventsList);
        assertEquals(2, rows(R.id.upcomingEventsList).length);
        ListView upcoming = (ListView) activity.findViewById(R.id.upcomingEventsList);
        ListView past = (ListView) activity.findViewById(R.id.pastEventsList);
        assertEquals(View.GONE, upcoming.getVisibility());

        activity.findViewById(R.id.upcomingBtn).performClick();
        assertEquals(View.VISIBLE, upcoming.getVisibility());
        // Opening sets the list's height to 160 per row, so two rows give 320.
        assertEquals(2 * 160, upcoming.getLayoutParams().height);
        activity.findViewById(R.id.upcomingBtn).performClick();
        assertEquals(View.GONE, upcoming.getVisibility());
        activity.findViewById(R.id.pastBtn).performClick();
        assertEquals(View.VISIBLE, past.getVisibility());
        activity.findViewById(R.id.pastBtn).performClick();
        assertEquals(View.GONE, past.getVisibility());

        // The tap works on the list while it is hidden. Row 1 opens that event's page, and back
        // returns to the events page.
        tap(R.id.upcomingEventsList, 1);
        assertTrue(page(activity) instanceof EventPage);
        assertEquals("Junior tryouts", ((TextView) activity.findViewById(R.id.eventName)).getText().toString());
        assertEquals("Club hall", ((TextView) activity.findViewById(R.id.eventLoc)).getText().toString());
        activity.onBackPressed();
        assertTrue(page(activity) instanceof EventsPage);
    }

    @Test
    public void galleryCellOpensThePopup() throws Exception {
        pick(activity, 6);
        assertEquals(3, rows(R.id.galleryGrid).length);
        tap(R.id.galleryGrid, 1);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals("Cup win", ((TextView) popup.findViewById(R.id.textViewItemName)).getText().toString());
        assertEquals("Lifting the trophy.", ((TextView) popup.findViewById(R.id.textViewItemDescription)).getText().toString());
    }

    @Test
    public void contactPageShowsTheClubsDetails() {
        pick(activity, 7);
        assertTrue(page(activity) instanceof ContactPage);
        // The page's root is a ViewGroup whose first child is the text with the club's details.
        assertTrue(((TextView) ((android.view.ViewGroup) ((ContactPage) page(activity)).getView()).getChildAt(0)).getText().toString().contains("Phone"));
    }

    @Test
    public void newsPageListsTheJsonNews() throws Exception {
        // The JSON news page is not picked from the menu here. The activity's NewsFragment is put
        // in the container by hand, and page() commits the transaction.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, activity.NewsFragment).commit();
        page(activity);
        View[] rows = rows(R.id.newsList);
        assertEquals("Tickets for the derby are on sale now.", text(rows[0], R.id.news_item_text));
        assertEquals("2026-12-14 10:30", text(rows[0], R.id.news_item_subheading));
        assertEquals(View.GONE, rows[1].findViewById(R.id.buttonViewNewsItem).getVisibility());
    }

    @Test
    public void mediaTaskFillsAGrid() throws Exception {
        GridView grid = new GridView(activity);
        // The grid is never attached to the activity, yet the task still sets its adapter from
        // gallery.json, giving three cells with thumbnails.
        new GetMediaAsync(activity, grid, false, 1).execute(Utilities.getApiEndpoint("gallery.json"));
        StubServer.await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageViewThumbnail) != null);
    }
}
