/*
 * Draws the theme's list divider under each RecyclerView child and reserves the same height
 * beneath each item, so the painted line lands in the gap getItemOffsets leaves. The orientation
 * field selects between this and a side-by-side variant that draws to the right of each child; the
 * constructor sets it to vertical.
 */
package com.brameria.smartaircondition.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LinearDividerItemDecoration extends RecyclerView.ItemDecoration
{
    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * Read by both onDraw and getItemOffsets, which must agree so each divider is drawn inside its
     * reserved space.
     */
    private int orientation;

    public LinearDividerItemDecoration(Context context)
    {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        orientation = LinearLayoutManager.VERTICAL;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent)
    {
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Vertical dividers span the parent's width minus its left and right padding, the same
            // for every child.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                final View child = parent.getChildAt(i);
                RecyclerView lv = new RecyclerView(parent.getContext());
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Placed just below the child's bottom margin, so margins stay clear of the line.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        else
        {
            // In the other orientation each divider spans the padded height and starts right of
            // the child's right margin.
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
    {
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Bottom gap equal to the divider height, matching the strip drawn in onDraw.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
        else
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
