/*
 * Draws the theme's list divider around each RecyclerView child and reserves matching space in
 * grid and staggered-grid layouts. onDraw paints a horizontal line under every child and a
 * vertical line to its right. getItemOffsets uses the item's position, the span count and the item
 * count to decide whether the item is in the last row or last column, and trims the offset on that
 * side. Both methods read the same drawable, so its intrinsic width and height set both the
 * painted size and the reserved gap.
 */
package com.brameria.smartaircondition.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class GridDividerItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Resolves android.R.attr.listDivider from the context's theme, so the divider follows the
     * current theme.
     */
    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };

    private Drawable divider;

    public GridDividerItemDecoration(Context context)
    {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        styledAttributes.recycle();
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
        
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending the right edge by the divider width lets the horizontal line also cover
            // the corner under the vertical line drawn in the second loop.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
    {
        // Stays -1 when the layout manager is neither grid kind; then neither flag below is set
        // and the item gets both offsets.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        int itemCount = parent.getAdapter().getItemCount();

        boolean isLastRow = false;
        layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            // Items from the last multiple of spanCount onward form the last row; with 10 items
            // and 3 spans that is 10 - 1 = 9, so only position 9.
            isLastRow = itemPosition >= itemCount - itemCount % spanCount;
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // Orientation 1 is StaggeredGridLayoutManager.VERTICAL; in horizontal mode rows and
            // columns swap roles, so the two tests trade places.
            if (orientation == 1)
            {
                isLastRow = itemPosition >= itemCount - itemCount % spanCount;
            }
            else
            {
                isLastRow = (itemPosition + 1) % spanCount == 0;
            }
        }

        if (isLastRow)
        {
            // A last-row item reserves only the right gap.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        else
        {
            boolean isLastColumn = false;
            layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager)
            {
                // Every spanCount-th position ends a row: with 3 spans, position 5 gives 6 % 3 ==
                // 0 and so reserves only the bottom gap.
                isLastColumn = (itemPosition + 1) % spanCount == 0;
            }
            else if (layoutManager instanceof StaggeredGridLayoutManager)
            {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == 1)
                {
                    isLastColumn = (itemPosition + 1) % spanCount == 0;
                }
                else
                {
                    isLastColumn = itemPosition >= itemCount - itemCount % spanCount;
                }
            }

            if (isLastColumn)
            {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
            else
            {
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            }
        }
    }
}
