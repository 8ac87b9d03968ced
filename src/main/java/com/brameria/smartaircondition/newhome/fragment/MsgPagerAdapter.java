/*
 * Pager adapter over a fixed list of ready-made views: each page is the view at its position,
 * added to the container when the page is created and removed when it is destroyed.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class MsgPagerAdapter extends PagerAdapter {
    private List<View> views;

    public MsgPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public final int getCount() {
        // The list is kept as given and not copied, so the page count follows whatever size it has
        // when the pager asks.
        return this.views.size();
    }
}
