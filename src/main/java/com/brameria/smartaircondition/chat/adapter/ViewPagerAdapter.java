/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each page's view is added to the container
 * when the page is created and removed when it is destroyed. The view itself is the page key, so
 * isViewFromObject is a plain identity check.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    public ViewPagerAdapter(List<View> views2) {
        this.views = views2;
    }

    private List<View> views;

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

}
