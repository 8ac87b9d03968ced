package com.brameria.smartaircondition.newhome.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bj;
import android.support.v4.view.dk;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器（里面加了Fragment的声明周期的处理）
 */
public final class TabPagerAdapter extends bj implements dk {
    private List<Fragment> fragments;
    private r fragmentManager;
    private PageSelectListener pageSelectListener;
    private ViewPager viewPager;
    private int currentPosition = 0;

    /**
     * Registers itself with the pager both as adapter and as page-change listener, so the pager
     * drives instantiation and selection callbacks here. The list is held as given, and page
     * positions index straight into it.
     */
    public TabPagerAdapter(r fm, ViewPager vp, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = vp;
        this.viewPager.a((bj) this);
        this.viewPager.a((dk) this);
    }

    @Override
    public final boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // Removes only the fragment's view from the container; the fragment stays added to the
        // manager and is reused when the page comes back.
        container.removeView(fragments.get(position).k());
    }

    @Override
    public final int b() {
        return fragments.size();
    }


    @Override
    public final Object a(ViewGroup container, int position) {
        // A fragment is added once, tagged with its class simple name, and the pending transaction
        // is executed at once so its view exists before it is read below.
        Fragment f = fragments.get(position);
        if(!f.e()){
            ae ft = fragmentManager.a();
            ft.a(f, f.getClass().getSimpleName());
            ft.b();
            fragmentManager.b();
        }
        View v = f.k();
        // The view may still be attached after a quick swipe back, and adding a view that already
        // has a parent throws, so it is added only when detached.
        if(v.getParent() == null){
            container.addView(f.k());
        }
        // The returned key is the view itself, which is why the view check compares by identity.
        return f.k();
    }

    @Override
    public final void a_(int arg0) {

    }

    @Override
    public final void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void a(int position) {
        // Notifies the outgoing page first, then the incoming one only if it is already added; the
        // stored position starts at 0, so the first switch leaves page 0.
        fragments.get(currentPosition).m();
        if(fragments.get(position).e()){
            fragments.get(position).l();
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
