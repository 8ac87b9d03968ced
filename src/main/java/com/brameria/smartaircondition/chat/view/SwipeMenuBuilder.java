/*
 * Builds the two-item swipe menu for each timing row: a grey item titled with the change text and
 * a red item showing the delete icon, each 90 dp wide converted to pixels. The order they are
 * added sets the indexes 0 and 1 that MenuItemClickHandler switches on, so reordering these blocks
 * swaps what edit and delete do.
 */
package com.brameria.smartaircondition.chat.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;

import com.brameria.smartaircondition.widget.swaplistview.SwipeMenu;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuCreator;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuItem;

final class SwipeMenuBuilder implements SwipeMenuCreator {
    final TimeListView timeListView;

    SwipeMenuBuilder(TimeListView ptimelistview) {
        timeListView = ptimelistview;
    }

    @Override
    public final void onCreateMenu(SwipeMenu swipemenu) {
        // Items are built on the application context rather than the view's own context.
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(timeListView.getContext().getApplicationContext());
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        swipemenuitem.setWidth(ScreenUtil.dip2px(timeListView.getContext().getApplicationContext(), 90F));
        swipemenuitem.setTitle(timeListView.getContext().getString(R.string._change));
        swipemenuitem.setDefaultTitleSize();
        swipemenuitem.setDefaultTitleColor();
        swipemenu.addMenuItem(swipemenuitem);
        // Reuses the same variable; the first item is already held by the menu.
        swipemenuitem = new SwipeMenuItem(timeListView.getContext().getApplicationContext());
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        swipemenuitem.setWidth(ScreenUtil.dip2px(timeListView.getContext().getApplicationContext(), 90F));
        swipemenuitem.setDeleteIcon();
        swipemenu.addMenuItem(swipemenuitem);
    }
}
