/*
 * Keeps the face pager's layout state in step with the selected page: it records the page index,
 * redraws the indicator points, and moves the selection off the first and last positions.
 */
package com.brameria.smartaircondition.chat.deviceface;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brameria.smartaircondition.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DeviceFaceRelativeLayout layout;

    PageChangeListener(DeviceFaceRelativeLayout deviceFaceRelativeLayout) {
        this.layout = deviceFaceRelativeLayout;
    }

    @Override
    public final void onPageSelected(int i) {
        // currentPage is one less than the pager position, so position 3 gives 2.
        this.layout.currentPage = i - 1;
        this.layout.drawPoint(i);
        // Reaching the first or last page moves back to the neighbouring page.
        if (i == this.layout.pointViews.size() - 1 || i == 0) {
            // With five points, selecting 0 jumps to 1 and selecting 4 jumps to 3, and that point
            // gets the d2 background.
            if (i == 0) {
                this.layout.viewPager.setCurrentItem(i + 1);
                ((ImageView) this.layout.pointViews.get(1)).setBackgroundResource(R.drawable.d2);
            } else {
                this.layout.viewPager.setCurrentItem(i - 1);
                ((ImageView) this.layout.pointViews.get(i - 1)).setBackgroundResource(R.drawable.d2);
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
