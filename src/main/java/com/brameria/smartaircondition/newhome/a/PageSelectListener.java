/*
 * Callback for page selection; TabPagerAdapter passes it each newly selected position, and this
 * default body ignores it.
 */
package com.brameria.smartaircondition.newhome.a;

public class PageSelectListener {

	public void onPageSelected(int position) {
	}
}
