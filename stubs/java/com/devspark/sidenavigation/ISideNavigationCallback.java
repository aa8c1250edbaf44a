/*
 * Stand-in for the side navigation library's callback, which no package registry serves.
 * Only what the app calls.
 */
package com.devspark.sidenavigation;

public interface ISideNavigationCallback {

    /** Called with the id of the picked menu item. */
    void onSideNavigationItemClick(int itemId);
}
