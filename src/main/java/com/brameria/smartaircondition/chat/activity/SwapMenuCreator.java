/*
 * Swipe-menu factory for list rows: every menu gets two 90 dp items in a fixed order, first a
 * titled change item and then a delete item with an icon.
 */
package com.brameria.smartaircondition.chat.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.brameria.smartaircondition.util.DensityUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenu;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuCreator;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuItem;

final class SwapMenuCreator
  implements SwipeMenuCreator
{
  final ModelActivity activity;

  SwapMenuCreator(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onCreateMenu(SwipeMenu paramSwipeMenu)
  {
    // The order of adding sets each item's index: this one is 0 and the delete item is 1, matching
    // the cases in SwapMenuItemListener.
    SwipeMenuItem localSwipeMenuItem = new SwipeMenuItem(this.activity.getApplicationContext());
    localSwipeMenuItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
    // dpToPx turns the 90 dp width into pixels for the screen density, so the item keeps the same
    // physical width on any screen.
    localSwipeMenuItem.setWidth(DensityUtil.dpToPx(this.activity.getApplicationContext(), 90.0F));
    localSwipeMenuItem.setTitle(this.activity.getString(R.string._change));
    localSwipeMenuItem.setDefaultTitleSize();
    localSwipeMenuItem.setDefaultTitleColor();
    paramSwipeMenu.addMenuItem(localSwipeMenuItem);
    SwipeMenuItem localSwipeMenuItem1 = new SwipeMenuItem(this.activity.getApplicationContext());
    localSwipeMenuItem1.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
    localSwipeMenuItem1.setWidth(DensityUtil.dpToPx(this.activity.application, 90.0F));
    localSwipeMenuItem1.setDeleteIcon();
    paramSwipeMenu.addMenuItem(localSwipeMenuItem1);
  }
}
