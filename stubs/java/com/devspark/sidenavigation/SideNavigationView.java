/*
 * Stand-in for the side navigation library's menu view, which no package registry serves.
 * It lists the items of a menu resource, opens and closes, and hands a picked item's id to the
 * callback. Only the members that the app calls; isShown() (inherited from View) is true while
 * the menu is open, since a closed menu is GONE.
 */
package com.devspark.sidenavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class SideNavigationView extends LinearLayout {

    /** Which side the menu stands on; the app uses the left one alone. */
    public enum Mode { LEFT }

    private final ListView listView;
    private final List<Integer> itemIds = new ArrayList<Integer>();
    private ISideNavigationCallback callback;

    public SideNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.LTGRAY);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onSideNavigationItemClick(itemIds.get(position));
                }
                hideMenu();
            }
        });
        setVisibility(GONE);
    }

    /** Lists the ids and titles of the menu resource's items. */
    public void setMenuItems(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        List<CharSequence> titles = new ArrayList<CharSequence>();
        itemIds.clear();
        for (int i = 0; i < menu.size(); i++) {
            itemIds.add(menu.getItem(i).getItemId());
            titles.add(menu.getItem(i).getTitle());
        }
        listView.setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, titles));
    }

    /** The view stands where the layout puts it, on the left: LEFT is the one mode there is. */
    public void setMode(Mode mode) {
    }

    public void setMenuClickCallback(ISideNavigationCallback callback) {
        this.callback = callback;
    }

    public void toggleMenu() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void hideMenu() {
        setVisibility(GONE);
    }
}
