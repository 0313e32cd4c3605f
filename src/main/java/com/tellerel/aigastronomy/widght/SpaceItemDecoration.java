/*
 * Reserves height pixels above every row except adapter position 0 in getItemOffsets and paints
 * that gap in onDraw, so each divider sits between two rows. The paint starts as a #DDDDDD fill
 * and height as 1 px; setColor and setHeight change them.
 */
package com.tellerel.aigastronomy.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal divider of the given colour and height (px) between the rows of a vertical list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int height = 1;
    private Paint paint = new Paint();

    public SpaceItemDecoration(Context context) {
        this.context = context;
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first adapter position gets no gap, so nothing is reserved or drawn above the list.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rectangle fills exactly the gap reserved above the child. For example, a
                // child top of 200 with height 2 gives a divider from 198 to 200.
                int bottom = child.getTop();
                c.drawRect(left, bottom - height, right, bottom, paint);
            }
        }
    }
}
