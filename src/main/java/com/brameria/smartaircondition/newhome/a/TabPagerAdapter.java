/*
 * Shows a fixed list of fragments as ViewPager pages. Each fragment is added to the
 * FragmentManager the first time its page is needed, and its root view is placed into the pager.
 * The constructor registers the adapter as both the pager's adapter and its page-change listener,
 * so creating it is enough to set up the pager. On each selection it calls onPause on the
 * previously current fragment and onResume on the new one if it is added, then forwards the
 * position to an optional PageSelectListener.
 */
package com.brameria.smartaircondition.newhome.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器（里面加了Fragment的声明周期的处理）
 */
public final class TabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private PageSelectListener pageSelectListener;
    private ViewPager viewPager;
    /**
     * Index of the page last selected; it starts at 0, the pager's first page.
     */
    private int currentPosition = 0;

    public TabPagerAdapter(FragmentManager fm, ViewPager vp, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = vp;
        this.viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the fragment's view, so each page key is the view itself.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. The fragment stays added to the manager and is reused on the
        // next instantiateItem.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment f = fragments.get(position);
        if(!f.isAdded()){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(f, f.getClass().getSimpleName());
            ft.commit();
            // Runs the add at once, so the fragment's view can be read below in this same call.
            fragmentManager.executePendingTransactions();
        }
        View v = f.getView();
        // A view that already has a parent is not added again, because adding a view that has a
        // parent throws IllegalStateException.
        if(v.getParent() == null){
            container.addView(f.getView());
        }
        return f.getView();
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int position) {
        // currentPosition still holds the old page here, and it changes only after both lifecycle
        // calls.
        fragments.get(currentPosition).onPause();
        if(fragments.get(position).isAdded()){
            fragments.get(position).onResume();
        }
        currentPosition = position;
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position);
        }
    }

    public final void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }
}
