/*
 * Draws a divider drawable under each visible row of a RecyclerView, spanning the width inside the
 * list's left and right padding.
 */
package com.tellalia.longridedriver.SupportingMaterial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellalia.longridedriver.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds are the same for every row; only the vertical position changes per
        // child.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)  child.getLayoutParams();

    // The divider starts just below the child's bottom margin: bottom 200, margin 8 and a 2-pixel
    // drawable give bounds from 208 to 210.
    int top = child.getBottom() + params.bottomMargin;
    int bottom = top + mDivider.getIntrinsicHeight();

    mDivider.setBounds(left, top, right, bottom);
    
            mDivider.draw(c);
        }
    }
}
