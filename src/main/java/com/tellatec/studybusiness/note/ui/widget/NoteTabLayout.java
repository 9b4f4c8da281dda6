/*
 * Lays children out left to right and wraps them onto a new row when the next one would pass the
 * view's measured width. onMeasure measures every child, works out a {left, top, right, bottom}
 * rectangle for each from its measured size plus margins, and stores them in childRects. onLayout
 * then places each child at its stored rectangle, so a measure pass must run before layout for the
 * same set of children.
 */
package com.tellatec.studybusiness.note.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NoteTabLayout extends LinearLayout {
    /**
     * Holds one rectangle per child, indexed in child order; onMeasure rebuilds it and onLayout
     * reads it.
     */
    private List<int[]> childRects;

    public NoteTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRects();
    }

    private void initRects() {
        childRects = new ArrayList<>();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Entry i is the rectangle computed for child i in the last measure pass.
            int[] rect = childRects.get(i);

            View childView = getChildAt(i);
            childView.layout(rect[0], rect[1], rect[2], rect[3]);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // rects are rebuilt on every measure pass
        childRects.clear();

        int childCount = getChildCount();

        int measuredWidth = 0, measuredHeight = 0;
        int lineWidth = 0;
        // The row width limit is the width super.onMeasure has just set.
        int maxWidth = getMeasuredWidth();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

            // Example with a width of 300 and three margin-free children 120 wide and 40 high: the
            // first two sit at 0..120 and 120..240, then 240+120 > 300 puts the third at x 0, y
            // 40..80.
            if (lineWidth + childWidth > maxWidth) {
                measuredHeight += childHeight;

                lineWidth = 0;
            }

            // The child's slot starts at lineWidth on the current row, and its margins inset the
            // child inside that slot.
            int[] rect = new int[4];
            rect[0] = lineWidth + layoutParams.leftMargin;
            rect[1] = measuredHeight + layoutParams.topMargin;
            lineWidth += childWidth;
            rect[2] = lineWidth - layoutParams.rightMargin;
            int lineBottom = measuredHeight + childHeight;
            rect[3] = lineBottom - layoutParams.bottomMargin;
            childRects.add(rect);

            // The widest row seen so far becomes the content width.
            if (lineWidth > measuredWidth)
                measuredWidth = lineWidth;

            // Dimensions are set on every iteration, so the last child's row bottom gives the
            // height unless the spec is EXACTLY; with no children, only the size from
            // super.onMeasure stands.
            int height = lineBottom;
            int modeH = MeasureSpec.getMode(heightMeasureSpec);
            if (modeH == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            }
            int width = measuredWidth;
            int modeW = MeasureSpec.getMode(widthMeasureSpec);
            if (modeW == MeasureSpec.EXACTLY) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            setMeasuredDimension(width, height);
        }
    }
}
