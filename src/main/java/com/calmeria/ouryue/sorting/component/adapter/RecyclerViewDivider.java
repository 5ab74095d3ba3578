/*
 * ItemDecoration that reserves dividerHeight pixels after each child and paints that space when a
 * non-transparent colour is given. getItemOffsets puts the gap below the child for HORIZONTAL and
 * to its right otherwise. onDraw fills a rectangle in the same place, starting past the child's
 * bottom or right margin.
 */
package com.calmeria.ouryue.sorting.component.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of dividerHeight px between rows. HORIZONTAL draws a horizontal line under each item,
 * VERTICAL a vertical line right of each item. Without a colour the divider is a transparent gap.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight) {
        // The short form passes Color.TRANSPARENT, which onDraw treats as "draw nothing", so the
        // divider is spacing only.
        this(context, orientation, dividerHeight, Color.TRANSPARENT);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation value other than LinearLayoutManager.HORIZONTAL takes the right-side
        // branch.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A transparent paint would draw nothing visible, so the loop is skipped.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        // Only the children currently attached are visited, so dividers are drawn for laid-out
        // rows only. They are painted beneath the children.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Starts past the child's bottom margin so the bar fills the offset reserved in
                // getItemOffsets. For example, bottom 100, margin 4 and height 2 give a bar from y
                // 104 to y 106.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
