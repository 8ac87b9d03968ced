/*
 * A single-method callback; HomeFragmentActivity hands the bar a HomeViewPagerListener through
 * setListener.
 */
package com.brameria.smartaircondition.newhome.view;

/**
 * Told which tab of the HomeNavigationView was chosen: talk 0, list 1, power 2, mime 3.
 */
public interface NavigationListener {
    void onTabSelected(int index);
}
